// Stand-in for the TW game SDK (outside code): resource ids by "R.type.name".
package com.eltator.game.sdk.utils;

import android.content.Context;

public class TWResourceHelper {

    public static int getIdentifier(Context context, String rName) {
        String[] parts = rName.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
