// Stand-in for the TW game SDK (outside code): the TW server's answer to a login check.
package com.eltator.game.sdk.verify;

public class GetTokenResult {

    private int userID;
    private String username;

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }
}
