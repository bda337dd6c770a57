// Stand-in for the SDK's host framework (not here): makes a module's native ad item for ULNativeAdvItemCacher.
package cn.norrovia.base.myinterface;

import android.app.Activity;

public interface ULINativeAdvItemProvider {
    ULINativeAdvItem getItem(Activity activity, String advParam, ULINativeAdvItemCallback callback);
}
