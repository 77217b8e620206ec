// Stand-in for the TW game SDK (outside code): the SDK's globals, set when it starts.
package com.eltator.gamesdk.net.status;

import android.content.Context;

public class TwBaseInfo {

    public static final String gTencentMtype = "tencent";
    public static Context gContext;
    public static int gAppId;
    public static String gAppKey;
    public static String gChannelId;
    public static String gQQAppId;
    public static String gWXAppId;
    public static int gTencentLoginType;
}
