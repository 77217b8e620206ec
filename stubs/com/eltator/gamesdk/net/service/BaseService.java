// Stand-in for the TW game SDK (outside code): the TW server's addresses, under the base
// address that the TW_SERVER_URL setting gives.
package com.eltator.gamesdk.net.service;

public class BaseService {

    public static String BASE_URL;
    public static String GETTOKEN;
    public static String SDK_UP_DATA;

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        GETTOKEN = baseUrl + "/user/getToken";
        SDK_UP_DATA = baseUrl + "/sdk/upData";
    }
}
