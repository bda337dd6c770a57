// Stand-in for the SDK's host framework (not here): resource ids looked up by name in the app's package.
package cn.norrovia.utils;

import android.content.Context;

public class CPResourceUtil {
    /** 0 when the layout is missing. */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
