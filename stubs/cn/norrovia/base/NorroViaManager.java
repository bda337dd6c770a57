// Stand-in for the SDK's host framework (not here): starts the modules and serves the game's "/c/openAdv" by priority.
package cn.norrovia.base;

import android.app.Activity;

import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.timer.schedule.ScheduledManager;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class NorroViaManager {
    private static final String TAG = "NorroViaManager";
    private static Activity gameActivity;
    private static final List<ULModuleBaseAdv> modules = new ArrayList<>();

    public static Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * The host's start: drops what an earlier start left, then sets the config and the game
     * activity and starts the modules, whose order is their priority.
     */
    public static void start(Activity activity, JsonObject config, ULModuleBaseAdv... advModules) {
        for (ULModuleBaseAdv module : modules) {
            module.onDisposeModule();
        }
        modules.clear();
        ULSplashActivity.lifeCycles.clear();
        ULEventDispatcher.getInstance().removeAllEventListeners();
        ULRequestManager.clear();
        ScheduledManager.getInstance().cancelAll();

        ULConfig.config = config;
        gameActivity = activity;
        ULEventDispatcher.getInstance().addEventListener("eventULAccountTask", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                ULAccountTask.postData((String[]) event.data);
            }
        });
        ULEventDispatcher.getInstance().addEventListener("/c/openAdv", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                openAdv((JsonValue) event.data);
            }
        });
        for (ULModuleBaseAdv module : advModules) {
            modules.add(module);
            module.onConstructorAdv();
            module.initModuleAdv();
            if (module instanceof ULISplashLifeCycle) {
                ULSplashActivity.lifeCycles.add((ULISplashLifeCycle) module);
            }
        }
        ULLog.i(TAG, "start: " + modules.size() + " modules");
    }

    private static void openAdv(JsonValue request) {
        String advId = ULTool.GetJsonVal(request.asObject(), "advId", "");
        ULModuleBaseAdv.advType type = ULModuleBaseAdv.typeOf(ULModuleBaseAdv.getBaseAdvInfoTypeById(advId));
        ULLog.i(TAG, "openAdv: " + advId + " " + type);
        ULRequestManager.startTask("/c/openAdv", request);
        dispatchAdv(type, request, null);
    }

    /** Shows the request on the first module after `after` that serves its type, else answers failed. */
    static void dispatchAdv(ULModuleBaseAdv.advType type, JsonValue request, ULModuleBaseAdv after) {
        for (int i = modules.indexOf(after) + 1; type != null && i < modules.size(); i++) {
            if (!modules.get(i).disabledTypes.contains(type)) {
                modules.get(i).show(type, request);
                return;
            }
        }
        ULLog.e(TAG, "dispatchAdv: no module left for " + type);
        ULModuleBaseAdv.answerOpenFailed(request);
    }
}
