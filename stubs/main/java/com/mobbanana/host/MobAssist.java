// Stand-in for the host app's MobAssist: records and logs each call.
package com.mobbanana.host;

import android.util.Log;

public class MobAssist {
    public static int otherInserts;

    public static void showOtherInsert() {
        otherInserts++;
        Log.i("MobAssist", "showOtherInsert()");
    }
}
