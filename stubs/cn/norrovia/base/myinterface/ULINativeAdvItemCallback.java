// Stand-in for the SDK's host framework (not here): how a native ad item tells ULNativeAdvItemCacher its load ended.
package cn.norrovia.base.myinterface;

public interface ULINativeAdvItemCallback {
    void onLoaded(ULINativeAdvItem item, Object response);

    void onFailed(ULINativeAdvItem item, String error);
}
