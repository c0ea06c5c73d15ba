// Stand-in for the changeskin library's log helper: only L.e(String), which the app calls.
package cn.lewish.changeskin.utils;

import android.util.Log;

public class L {
    public static void e(String msg) {
        Log.e("changeskin", msg);
    }
}
