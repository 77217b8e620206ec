// Stand-in for the TW game SDK (outside code): the SDK settings, read from the manifest's meta-data.
package com.eltator.game.sdk;

import android.os.Bundle;

public class TWSDKParams {

    private final Bundle values;

    public TWSDKParams(Bundle values) {
        this.values = values == null ? new Bundle() : values;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public int getInt(String key) {
        String value = getString(key);
        return value == null ? 0 : Integer.parseInt(value);
    }
}
