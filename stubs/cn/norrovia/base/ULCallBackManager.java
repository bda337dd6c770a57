// Stand-in for the SDK's host framework (not here): the click answer to the game.
package cn.norrovia.base;

import com.eclipsesource.json.JsonValue;

public class ULCallBackManager {
    private static final ULCallBackManager instance = new ULCallBackManager();

    public static ULCallBackManager getInstance() {
        return instance;
    }

    public void clickCallBack(int code, String msg, JsonValue json) {
        ULModuleBaseAdv.answer("/c/openAdv", code, msg, json, null);
    }
}
