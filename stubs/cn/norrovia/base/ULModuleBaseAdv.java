// Stand-in for the SDK's host framework (not here): the base of an ad module, with its answers to the game.
package cn.norrovia.base;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public abstract class ULModuleBaseAdv {
    public enum advType {
        typeSplash, typeVideo, typeBanner, typeInterstitial, typeEmbedded, typeGift, typeIcon, typeUrl
    }

    final Set<advType> disabledTypes = EnumSet.noneOf(advType.class);

    public abstract void initModuleAdv();

    public abstract void onConstructorAdv();

    public abstract void showSplashAdv(JsonValue json);

    public abstract void showVideoAdv(JsonValue json);

    public abstract void showGiftAdv(JsonValue json);

    public abstract void showIconAdv(JsonValue json);

    public abstract void showUrlAdv(JsonValue json);

    public abstract void showBannerAdv(JsonValue json);

    public abstract void showInterstitialAdv(JsonValue json);

    public abstract void showEmbeddedAdv(JsonValue json);

    public abstract void closeAdv(JsonValue json);

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    public abstract String onJsonAPI(String paramInJson);

    public abstract JsonObject onResultChannelInfo(JsonObject baseChannelInfo);

    public abstract String onJsonRpcCall(String jsonRpcCallStr);

    public abstract void onShowSuccess(advType type);

    public abstract void onShowFailed(advType type);

    public abstract void onShowCancel(advType type);

    /** Types this module leaves out of the host's priority dispatch. */
    public void setDisableAdvPriority(advType... types) {
        disabledTypes.addAll(Arrays.asList(types));
    }

    void show(advType type, JsonValue json) {
        switch (type) {
            case typeSplash: showSplashAdv(json); break;
            case typeVideo: showVideoAdv(json); break;
            case typeBanner: showBannerAdv(json); break;
            case typeInterstitial: showInterstitialAdv(json); break;
            case typeEmbedded: showEmbeddedAdv(json); break;
            case typeGift: showGiftAdv(json); break;
            case typeIcon: showIconAdv(json); break;
            default: showUrlAdv(json); break;
        }
    }

    /** "banner" gives typeBanner; null when no type matches. */
    static advType typeOf(String name) {
        for (advType type : advType.values()) {
            if (type.name().substring(4).toLowerCase().equals(name)) {
                return type;
            }
        }
        return null;
    }

    public static JsonObject getBaseAdvInfoObjById(String advId) {
        return ULTool.GetJsonValObject(ULTool.getCopOrConfigObject("s_sdk_common_base_adv_info", null), advId, null);
    }

    public static String getBaseAdvInfoGroupIdById(String advId) {
        return ULTool.GetJsonVal(getBaseAdvInfoObjById(advId), "groupId", "");
    }

    public static String getBaseAdvInfoTypeById(String advId) {
        return ULTool.GetJsonVal(getBaseAdvInfoObjById(advId), "type", "");
    }

    /** Sends the game the answer to cmd: {"code", "msg", "userData": the request, "nativeData" if given}. */
    static void answer(String cmd, int code, String msg, JsonValue request, JsonObject nativeData) {
        JsonObject result = new JsonObject().add("code", code).add("msg", msg)
                .add("userData", request == null ? Json.NULL : request);
        if (nativeData != null) {
            result.add("nativeData", nativeData);
        }
        ULEventDispatcher.getInstance().dispatchEventWith(cmd + "Result", result);
    }

    static void answerOpenFailed(JsonValue request) {
        ULRequestManager.endTask("/c/openAdv", request);
        answer("/c/openAdv", 0, "show adv failed", request, null);
    }

    public void showAdv(advType type, JsonValue request) {
        ULRequestManager.endTask("/c/openAdv", request);
        answer("/c/openAdv", 1, "show adv success", request, null);
    }

    public void showFailed(advType type, JsonValue request) {
        answerOpenFailed(request);
    }

    public void showClicked(advType type, JsonValue request) {
        ULCallBackManager.getInstance().clickCallBack(1, "show adv clicked", request);
    }

    public void showClose(advType type, JsonValue request) {
        answer("/c/openAdv", 1, "show adv closed", request, null);
    }

    public void showNativeAdvResultSuccess(JsonObject nativeData, JsonValue request) {
        answer("/c/openAdv", 1, "show native adv success", request, nativeData);
    }

    public void showNativeAdvResultFailed(JsonObject nativeData, JsonValue request) {
        answer("/c/openAdv", 0, "show native adv failed", request, nativeData);
    }

    public void showCloseResultSuccess(JsonValue request) {
        answer("/c/closeAdv", 1, "close adv success", request, null);
    }

    public void showCloseResultFailed(JsonValue request) {
        answer("/c/closeAdv", 0, "close adv failed", request, null);
    }

    public void showNativeClickResultSuccess(JsonValue request) {
        answer("/c/clickNativeAdv", 1, "click native adv success", request, null);
    }

    public void showNativeClickResultFailed(JsonValue request) {
        answer("/c/clickNativeAdv", 0, "click native adv failed", request, null);
    }

    public void showNativeCloseResultSuccess(JsonValue request) {
        answer("/c/closeNativeAdv", 1, "close native adv success", request, null);
    }

    /** Hands the request on to the next module of the priority dispatch, or answers failed. */
    public void showNextAdv(advType type, JsonValue request, boolean isStopDispatch) {
        if (isStopDispatch) {
            answerOpenFailed(request);
        } else {
            NorroViaManager.dispatchAdv(type, request, this);
        }
    }
}
