/*
 * Mutable holder for the parameters of one payment. It carries tokens, platform fields, open id
 * and key, account type, zone, query and pay URLs, a ratio, a fixed-pay flag, a coin icon name and
 * the game's TWPayParams. The accessors read and write the fields directly and do no checks. Any
 * field that has not been set stays null, 0 or false.
 */
package com.a.b.c.a.bean;

import com.eltator.game.sdk.TWPayParams;

//应用宝支付参数
public class YsdkPayBean {

    /**
     * The accessor names keep the field spellings as they stand, such as getAccesstoken and
     * getOpenID, and callers must match them exactly.
     */
    private String accesstoken;
    private String paytoken;
    private String pf;
    private String pfkey;
    private String openID;
    private String openKey;
    /**
     * Stays 0 until setRatio is called; nothing here rejects a zero or negative ratio.
     */
    private int ratio;
    private String accountType;
    private String zoneid;
    private String queryUrl;
    private String payUrl;
    private boolean fixedPay;
    private String coinIconName;
    private TWPayParams twPayParams;

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getPaytoken() {
        return paytoken;
    }

    public void setPaytoken(String paytoken) {
        this.paytoken = paytoken;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getOpenKey() {
        return openKey;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public String getQueryUrl() {
        return queryUrl;
    }

    public void setQueryUrl(String queryUrl) {
        this.queryUrl = queryUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public boolean isFixedPay() {
        return fixedPay;
    }

    public void setFixedPay(boolean fixedPay) {
        this.fixedPay = fixedPay;
    }

    public String getCoinIconName() {
        return coinIconName;
    }

    public void setCoinIconName(String coinIconName) {
        this.coinIconName = coinIconName;
    }

    public TWPayParams getTwPayParams() {
        return twPayParams;
    }

    /**
     * Stores the given object itself rather than a copy, so later changes to it are seen through
     * getTwPayParams.
     */
    public void setTwPayParams(TWPayParams twPayParams) {
        this.twPayParams = twPayParams;
    }
}
