// Stand-in for the SDK's host framework (not here): picks a group's native code id, loads an item for it and keeps the item in use.
package cn.norrovia.base;

import android.app.Activity;

import cn.norrovia.base.myinterface.ULINativeAdvItem;
import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;
import cn.norrovia.base.myinterface.ULINativeAdvItemProvider;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ULNativeAdvItemCacher {
    private final JsonObject paramList;
    private final JsonObject probabilityList;
    private final ULINativeAdvItemProvider provider;
    private Activity activity;
    private final Map<String, ULNativeAdvResponseDataItem> usingItems = new HashMap<>();
    /** Response item to the code id it was loaded with. */
    public final Map<ULNativeAdvResponseDataItem, String> nativeItemParamsMap = new HashMap<>();

    public ULNativeAdvItemCacher(JsonObject advInfo, JsonObject paramList, JsonObject probabilityList, ULINativeAdvItemProvider provider) {
        this.paramList = paramList;
        this.probabilityList = probabilityList;
        this.provider = provider;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void getAdvItem(final String groupId, final JsonObject request, final CacheCallback callback) {
        final String param = ULTool.getProbabilityParamBySplit(ULTool.GetJsonVal(paramList, groupId, ""),
                ULTool.GetJsonVal(probabilityList, groupId, ""), "\\|");
        if (param.isEmpty()) {
            callback.onGetAdItemFailed(request, null, "no native parameter for group " + groupId);
            return;
        }
        provider.getItem(activity, param, new ULINativeAdvItemCallback() {
            @Override
            public void onLoaded(ULINativeAdvItem item, Object response) {
                ULNativeAdvResponseDataItem responseItem = new ULNativeAdvResponseDataItem(item, response);
                nativeItemParamsMap.put(responseItem, param);
                usingItems.put(groupId, responseItem);
                callback.onGetAdItem(request, responseItem);
            }

            @Override
            public void onFailed(ULINativeAdvItem item, String error) {
                callback.onGetAdItemFailed(request, null, error);
            }
        }).load();
    }

    /** Removes and returns the group's item in use, null when there is none. */
    public ULNativeAdvResponseDataItem pollUsingItem(String groupId) {
        return usingItems.remove(groupId);
    }

    public interface CacheCallback {
        void onGetAdItem(JsonObject request, Object response);

        void onGetAdItemFailed(JsonObject request, Object response, Object error);
    }
}
