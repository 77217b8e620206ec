/*
 * Bridges game lifecycle events to the GDT action SDK, gating each one on a check by the TW
 * backend. initLogReport must run first, since it decides IS_GDT_SET, and every report method
 * returns early while that flag is false. Each report goes through postEltaTor to
 * BaseService.SDK_UP_DATA as a "do" action, and only its callback, on ret == 1, forwards the
 * matching GDT action. The uname field is shared: login and retention reports store it, and
 * payment reports send it. Install is remembered in SPUtils, so the install check is posted only
 * until one such callback succeeds.
 */
package com.eltator.logreport.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qq.gdt.action.GDTAction;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.CommomCallBack;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.logreport.impl.AbstractReporter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports install, register, retention and payment events to GDT once the TW system allows it.
 */
public final class MediaChannel extends AbstractReporter {

    /**
     * Id of this media in the TW system
     */
    private final String AD_ID_VALUE = "1";

    /**
     * Last user name passed to onLoginResult or onRetainedReport; onPayReport sends it with every
     * payment post and it stays null until one of them has run.
     */
    private String uname;

    /**
     * These three values serve as both the "do" action sent to the TW system and, for
     * INSTALL_ACTION, the SPUtils key and stored value that mark install as done.
     */
    private final String INSTALL_ACTION = "install";//activation
    private final String REGISTER_ACTION = "game_reg";//registration
    private final String RETAINED_ACTION = "retained";//next-day retention

    /**
     * Payment actions, one per GDT event in onPayReport: PURCHASE uses GDTREGPAYMON,
     * COMPLETE_ORDER uses GDTREGPAYDY, ADD_TO_CART uses GDTREPAYNUMS, and APPLY/REG_PAY_NUM use
     * GDTREPAYNUMSDAY.
     */
    private final String GDTREPAYNUMS_ACTION = "gdtRegPayNums";
    private final String GDTREGPAYMON_ACTION = "getRegPayMon";
    private final String GDTREGPAYDY_ACTION = "getRegPayDay";
    private final String GDTREPAYNUMSDAY_ACTION = "getRegPayNumsDay";

    //GDT id read from the manifest meta-data
    String appId;
    /**
     * Set once in initLogReport and read as the gate by every report method, so reports made
     * before initLogReport are silently dropped.
     */
    private boolean IS_GDT_SET = false;

    public MediaChannel() {
    }

    /**
     * Reads the app id and key from manifest meta-data and initialises GDTAction only when both
     * look configured; the site id becomes the GDT channel.
     */
    @Override
    public void initLogReport(Context context) {
        // Meta-data key names, passed as they are to TWHttpUtils.getStringFromMateData.
        String set_id = "R0RUX1NFUl9BQ1RJT05fU0VUX0lE";
        String set_key = "R0RUX0FQUF9TRUNSRVRfS0VZ";
        appId = TWHttpUtils.getStringFromMateData(context, set_id);
        String appKey = TWHttpUtils.getStringFromMateData(context, set_key);
        // The literals "1000" and "null" are treated as unconfigured values, the same as an empty
        // app id, so GDT stays off for them.
        if(!TextUtils.isEmpty(appId) && !appId.equals("1000") && !appKey.equals("1000") && !appId.equals("null") && !appKey.equals("null")){
            IS_GDT_SET = true;
        }
        if(IS_GDT_SET){
            String channel = CommonFunctionUtils.getSiteId(context);
            GDTAction.init(context, appId, appKey, channel);
            Log.i("eltator", "GDTReporter : initLogReport");
        }
    }

    /**
     * On every creation, logs exactly one START_APP: without parameters if install is already
     * recorded, otherwise after the TW install check, with audience_type 0 only when that check
     * returns ret == 1.
     */
    @Override
    public void onCreateReport(final Context context, Bundle savedInstanceState) {
        if (!IS_GDT_SET) return;
        // An empty string (also the default when the key is absent) means no install has been
        // confirmed yet, so the device params are posted again.
        String install_val = (String) SPUtils.get(context, INSTALL_ACTION, "");
        if (install_val != null && !install_val.equals("")) {
            Log.i("eltator", "GDTReporter: TW\u5a92\u4f53 \u542f\u52a8\u65e5\u8bb0");
            GDTAction.logAction("START_APP");
        } else {
            String uuid = Util.getDeviceParams(context);
            //Upload to the TW system and remember locally once it passes
            postEltaTor(INSTALL_ACTION, uuid, new Callback<BaseData>(BaseData.class) {
                @Override
                protected void onNext(BaseData baseData) {
                    // A null body, a ret other than 1, or onError each still log a plain
                    // START_APP, and none stores the flag, so the install check is retried on the
                    // next create.
                    if (baseData!= null) {
                        if (baseData.getRet() == 1) {
                            // Persisting the flag before logging makes this branch run only once
                            // per install; later launches take the plain START_APP path.
                            SPUtils.put(context, INSTALL_ACTION, INSTALL_ACTION);
                            JSONObject actionParam = new JSONObject();
                            try {
                                actionParam.put("audience_type", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GDTAction.logAction("START_APP", actionParam);
                            Log.i("eltator", "GDTReporter: GDT INSTALL_ACTION \u6fc0\u6d3b\u4e0a\u62a5\u65e5\u8bb0 : " + actionParam.toString());

                        } else {
                            GDTAction.logAction("START_APP");
                            Log.i("eltator", "GDTReporter: TW\u5a92\u4f53 \u6fc0\u6d3b \u4e0d\u4e0a\u62a5 : ret : " + baseData.getRet() + ", msg" + baseData.getMsg());
                        }
                    }else{
                        GDTAction.logAction("START_APP");
                        Log.i("eltator", "GDTReporter: TW\u5a92\u4f53 \u6fc0\u6d3b \u4e0d\u4e0a\u62a5: \u5b9e\u4f53\u4e3a\u7a7a");
                    }
                }

                @Override
                protected void onError(int ret, String msg) {
                    GDTAction.logAction("START_APP");
                    Log.i("eltator", "GDTReporter: TW\u5a92\u4f53 \u6fc0\u6d3b \u4e0d\u4e0a\u62a5: " + msg);
                }
            });

        }
    }

    /**
     * super.onLoginResult runs before the IS_GDT_SET gate, so the base reporter gets every login
     * even when GDT is off; the rest posts REGISTER_ACTION and forwards REGISTER on ret == 1.
     */
    @Override
    public void onLoginResult(String uname, String userid) {
        super.onLoginResult(uname, userid);
        if (!IS_GDT_SET) return;
        Log.i("eltator", "GDTReporter: onRegisterReport");
        // Stays 0 if formatting or parsing fails, which later makes the REGISTER payload an empty
        // JSON object.
        Long registerTime = 0L;
        try {
            // The yyyyMMddHHmmss pattern yields a 14-digit number that fits in a Long, so
            // Long.valueOf parses it directly.
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            String dateName = df.format(date);
            registerTime = Long.valueOf(dateName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored for later payment posts; the callback below uses the uname parameter, not this
        // field.
        this.uname = uname;
        Log.i("eltator", "GDTReporter: onRegisterReport time " + registerTime + ", uname: " + uname + ",userID: " + userid);
        final Long finalRegisterTime = registerTime;
        postEltaTor(REGISTER_ACTION, uname, new Callback<BaseData>(BaseData.class) {
            @Override
            protected void onNext(BaseData baseData) {
                if (baseData != null) {
                    if (baseData.getRet() == 1) {
                        JSONObject actionParam = new JSONObject();
                        // Registration time, uname and userID are added together or not at all;
                        // REGISTER is still logged when the time is 0.
                        if (finalRegisterTime != 0) {
                            try {
                                actionParam.put("registeration_time", finalRegisterTime);
                                actionParam.put("uname", uname);
                                actionParam.put("userID", userid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        GDTAction.logAction("REGISTER", actionParam);
                        String js = actionParam.toString();
                        Log.i("eltator", "GDTReporter: GDT REGISTER \u6ce8\u518c\u6210\u529f \u65e5\u8bb0 : " + js);
                    } else {
                        Log.i("eltator", "GDTReporter: TW\u5a92\u4f53 \u6ce8\u518c \u4e0d\u4e0a\u62a5 : ret : " + baseData.getRet() + ", msg" + baseData.getMsg());
                    }
                }else{
                    Log.i("eltator", "GDTReporter: TW\u5a92\u4f53 \u6ce8\u518c \u4e0d\u4e0a\u62a5: \u5b9e\u4f53\u4e3a\u7a7a");
                }
            }

            @Override
            protected void onError(int ret, String msg) {
                Log.i("eltator", "GDTReporter: TW\u5a92\u4f53 \u6ce8\u518c \u4e0d\u4e0a\u62a5: " + msg);
            }
        });
    }


    /**
     * Posts RETAINED_ACTION with the user name and, only on ret == 1, logs START_APP with
     * length_of_stay 1; unlike onCreateReport, failures log nothing to GDT.
     */
    @Override
    public void onRetainedReport(String uname, String userid) {
        if (!IS_GDT_SET) return;
        // Updating the field here means payments after a retention report carry this user name
        // even without a login in the same session.
        this.uname = uname;
        Log.i("eltator","GDTReporter: TW\u5a92\u4f53 \u6b21\u7559 uname : "+uname);
        postEltaTor(RETAINED_ACTION, uname, new Callback<BaseData>(BaseData.class) {
            @Override
            protected void onNext(BaseData baseData) {
                if (baseData != null && baseData.getRet() == 1) {
                    JSONObject actionParam = new JSONObject();
                    try {
                        actionParam.put("length_of_stay", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GDTAction.logAction("START_APP", actionParam);
                    String js = actionParam.toString();
                    Log.i("eltator", "GDTReporter: GDT START_APP \u7559\u5b58\u4e0a\u62a5\u65e5\u8bb0 : " + js);
                }else{
                    String js = (baseData == null) ? "\u5b9e\u4f53\u4e3a\u7a7a" : "ret : " + baseData.getRet() + ", msg" + baseData.getMsg();
                    Log.i("eltator", "GDTReporter: TW\u5a92\u4f53 \u6b21\u7559  \u4e0d\u4e0a\u62a5  :" + js);
                }
            }

            @Override
            protected void onError(int i, String s) {
                Log.i("eltator","GDTReporter: TW\u5a92\u4f53 \u6b21\u7559 \u4e0d\u4e0a\u62a5 : " + s);
            }
        });

    }

    /**
     * Only successful payments are reported: four separate TW posts share the order id, stored
     * uname and price, and each callback independently decides whether its GDT action is logged.
     */
    @Override
    public void onPayReport(final TWPayParams mPayParams, String payChannel,boolean is_success) {
        if(is_success&&IS_GDT_SET){
            //purchase
            Log.i("eltator", "GDTReporter onPayReport TW\u5a92\u4f53 ========== \u91d1\u989d\uff1a"+mPayParams.getPrice());
            postEltaTor(GDTREGPAYMON_ACTION, mPayParams.getOrderID(), uname, mPayParams.getPrice(), new Callback<TWGDT>(TWGDT.class) {
                @Override
                protected void onNext(TWGDT twgdt) {
                    if(twgdt != null){
                        if(twgdt.getRet() == 1){
                            TWGDT.Data data = twgdt.getData();
                            JSONObject actionParam = new JSONObject();
                            try {
                                actionParam.put("orderID", mPayParams.getOrderID());
                                actionParam.put("name",mPayParams.getProductName());
                                // Server money is preferred over the local price when the response
                                // has data, then converted to cents with rounding, e.g. 6.0 gives
                                // 600 and 0.99f*100, which is just under 99, rounds to 99.
                                actionParam.put("value", Math.round((data == null ? mPayParams.getPrice() : data.getMoney()) * 100)); // order total in cents
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GDTAction.logAction("PURCHASE", actionParam);
                            String js = actionParam.toString();
                            Log.i("eltator", "GDTReporter GDT \u8d2d\u4e70 PURCHASE \u4e0a\u62a5\u65e5\u8bb0 : " + js);
                        }
                        Log.i("eltator", "GDTReporter TW\u5a92\u4f53 \u8d2d\u4e70 PURCHASE \u7ed3\u679c : " + twgdt.toString());
                    }else{
                        Log.i("eltator", "GDTReporter TW\u5a92\u4f53 \u8d2d\u4e70 PURCHASE \u7ed3\u679c : \u5b9e\u4f53\u4e3a\u7a7a");
                    }
                }

                @Override
                protected void onError(int ret, String msg) {
                    Log.i("eltator", "GDTReporter TW\u5a92\u4f53 \u8d2d\u4e70 PURCHASE \u7ed3\u679c \u4e0d\u4e0a\u62a5: " + msg);
                }
            });

            //order
            postEltaTor(GDTREGPAYDY_ACTION, mPayParams.getOrderID(), uname, mPayParams.getPrice(), new Callback<TWGDT>(TWGDT.class) {
                @Override
                protected void onNext(TWGDT twgdt) {
                    if(twgdt != null){
                        if(twgdt.getRet() == 1){
                            TWGDT.Data data = twgdt.getData();
                            JSONObject actionParam = new JSONObject();
                            try {
                                actionParam.put("orderID", mPayParams.getOrderID()); // unique order id
                                actionParam.put("name", mPayParams.getProductName()); // product name
                                // Same cents rule as PURCHASE: data.getMoney() when present, else
                                // mPayParams.getPrice(), times 100 and rounded.
                                actionParam.put("value", Math.round((data == null ? mPayParams.getPrice() : data.getMoney()) * 100)); // order total in cents
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GDTAction.logAction("COMPLETE_ORDER", actionParam);
                            String js = actionParam.toString();
                            Log.i("eltator", "GDTReporter GDT \u4e0b\u5355 COMPLETE_ORDER \u4e0a\u62a5\u65e5\u8bb0 : " + js);
                        }
                        Log.i("eltator", "GDTReporter  TW\u5a92\u4f53 \u4e0b\u5355 COMPLETE_ORDER \u7ed3\u679c : " + twgdt.toString());

                    }else{
                        Log.i("eltator", "GDTReporter TW\u5a92\u4f53 \u4e0b\u5355 COMPLETE_ORDER \u7ed3\u679c : \u5b9e\u4f53\u4e3a\u7a7a");

                    }

                }

                @Override
                protected void onError(int ret, String msg) {
                    Log.i("eltator", "GDTReporter TW\u5a92\u4f53 \u4e0b\u5355 COMPLETE_ORDER \u7ed3\u679c \u4e0d\u4e0a\u62a5 : " + msg);
                }
            });

            //cart
            postEltaTor(GDTREPAYNUMS_ACTION, mPayParams.getOrderID(), uname, mPayParams.getPrice(), new Callback<TWGDT>(TWGDT.class) {
                @Override
                protected void onNext(TWGDT twgdt) {
                    if(twgdt != null){
                        if(twgdt.getRet() == 1){
                            JSONObject actionParam = new JSONObject();
                            try {
                                actionParam.put("orderID", mPayParams.getOrderID()); // unique order id
                                actionParam.put("name", mPayParams.getProductName()); // product name
                                // Fixed at 1 per successful payment, independent of the price.
                                actionParam.put("value", 1); // quantity added
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GDTAction.logAction("ADD_TO_CART", actionParam);
                            String js = actionParam.toString();
                            Log.i("eltator", "GDTReporter GDT \u8d2d\u7269\u8f66 ADD_TO_CART \u4e0a\u62a5\u65e5\u8bb0 : " + js);
                        }
                        Log.i("eltator", "GDTReporter TW\u5a92\u4f53\u8d2d\u7269\u8f66 ADD_TO_CART \u7ed3\u679c : " + twgdt.toString());
                    }else{
                        Log.i("eltator", "GDTReporter TW\u5a92\u4f53\u8d2d\u7269\u8f66 ADD_TO_CART \u7ed3\u679c : \u5b9e\u4f53\u4e3a\u7a7a");
                    }
                }

                @Override
                protected void onError(int ret, String msg) {
                    Log.i("eltator", "GDTReporter TW\u5a92\u4f53\u8d2d\u7269\u8f66 ADD_TO_CART \u4e0d\u4e0a\u62a5: " + msg);
                }
            });

            //apply
            postEltaTor(GDTREPAYNUMSDAY_ACTION, mPayParams.getOrderID(), uname, mPayParams.getPrice(), new Callback<BaseData>(BaseData.class) {
                // Parsed as BaseData rather than TWGDT, so no money is read and both GDT actions
                // below carry only value 1.
                @Override
                protected void onNext(BaseData twgdt) {

                    if(twgdt != null){
                        if(twgdt.getRet() == 1){
                            JSONObject actionParam = new JSONObject();
                            // Separate object for the REG_PAY_NUM action so each logAction call
                            // gets its own payload.
                            JSONObject test = new JSONObject();
                            try {
                                actionParam.put("value", 1);
                                test.put("value", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            GDTAction.logAction("APPLY", actionParam);
                            String js = actionParam.toString();
                            Log.i("eltator", "GDTReporter GDT \u7533\u8bf7 Apply \u4e0a\u62a5\u65e5\u8bb0 : " + js);
                            GDTAction.logAction("REG_PAY_NUM", test);
                        }
                        Log.i("eltator", "GDTReporter TW\u5a92\u4f53 \u7533\u8bf7 Apply \u7ed3\u679c : " + twgdt.getRet()+", msg :"+twgdt.getMsg());
                    }else{
                        Log.i("eltator", "GDTReporter TW\u5a92\u4f53 \u7533\u8bf7 Apply \u7ed3\u679c : \u5b9e\u4f53\u4e3a\u7a7a");
                    }

                }

                @Override
                protected void onError(int ret, String msg) {
                    Log.i("eltator", "GDTReporter TW\u5a92\u4f53 \u7533\u8bf7 Apply  \u4e0d\u4e0a\u62a5: " + msg);
                }
            });

        }
    }



    /**
     * Posts an action with user name and amount to the TW system
     *
     * @param addDo    action
     * @param ext      order id for payments
     * @param uname    user name
     * @param money    pay amount
     * @param callback callback
     */
    private void postEltaTor(String addDo, String ext, String uname, float money, CommomCallBack callback) {
        // Five-parameter variant for payments: adds uname and money, with the float turned into
        // text by string concatenation, e.g. 6.0f is sent as "6.0".
        TwHttpUtils.getInstance().post().url(BaseService.SDK_UP_DATA)
                .addDo(addDo)
                .addParams("ad_id", AD_ID_VALUE)
                .addParams("ad_appid", appId)
                .addParams("ext", ext)
                .addParams("uname", uname)
                .addParams("money", money + "")
                .build()
                .execute(callback);
    }


    /**
     * Response shape for payment posts: ret and msg from BaseData plus an optional data object
     * with the amount the server reports.
     */
    public class TWGDT extends BaseData {

        private Data data;

        public Data getData() {
            return data;
        }

        @Override
        public String toString() {
            // A missing data object prints as money 0.0 instead of throwing, so the result logs in
            // onPayReport are safe when data is absent.
            return "{ ret: " + getRet() + ", money: " + (data == null ? 0.00f : data.getMoney()) + ", msg: " + getMsg() + "}";
        }

        /**
         * Holds only the money amount; a null Data makes callers fall back to the local price.
         */
        public class Data {
            private float money;

            public float getMoney() {
                return money;
            }
        }
    }

    /**
     * Posts an action to the TW system
     *
     * @param addDo    action
     * @param ext      user name for register and retention, device params for install
     * @param callback callback
     */
    private void postEltaTor(String addDo, String ext, CommomCallBack callback) {
        // Three-parameter variant for install, register and retention: only ad_id, ad_appid and
        // ext are sent, so appId is the value read in initLogReport.
        TwHttpUtils.getInstance().post().url(BaseService.SDK_UP_DATA)
                .addDo(addDo)
                .addParams("ad_id", AD_ID_VALUE)
                .addParams("ad_appid", appId)
                .addParams("ext", ext)
                .build()
                .execute(callback);
    }


}
