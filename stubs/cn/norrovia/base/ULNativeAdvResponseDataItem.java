// Stand-in for the SDK's host framework (not here): a loaded native ad and the item that loaded it.
package cn.norrovia.base;

import cn.norrovia.base.myinterface.ULINativeAdvItem;

public class ULNativeAdvResponseDataItem {
    private final ULINativeAdvItem item;
    private final Object response;

    ULNativeAdvResponseDataItem(ULINativeAdvItem item, Object response) {
        this.item = item;
        this.response = response;
    }

    public Object getResponse() {
        return response;
    }

    public void onClick() {
        item.click();
    }

    public void onDispose() {
        item.dispose();
    }
}
