// Stand-in for the SDK's host framework (not here): one native ad of a module, as ULNativeAdvItemCacher drives it.
package cn.norrovia.base.myinterface;

public interface ULINativeAdvItem {
    void load();

    void click();

    void dispose();
}
