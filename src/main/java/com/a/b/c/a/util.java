package com.a.b.c.a;

import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import java.util.Map;
import java.util.TreeMap;

//签名工具类
public class util {

    /**
     * Signed like Tsdk.initVerify: "key=value" pairs in key order with no separators, then the
     * app key, MD5 in lowercase.
     */
    public static String generateSign(Map<String, String> params) {
        StringBuilder signInfo = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            signInfo.append(entry.getKey()).append("=").append(entry.getValue());
        }
        signInfo.append(TwBaseInfo.gAppKey);
        return TWEncryptUtils.md5(signInfo.toString()).toLowerCase();
    }
}
