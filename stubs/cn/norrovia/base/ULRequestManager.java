// Stand-in for the SDK's host framework (not here): the game's requests that are being served, by command and ad id.
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonValue;

import java.util.HashSet;
import java.util.Set;

public class ULRequestManager {
    private static final Set<String> tasks = new HashSet<>();

    private static String key(String cmd, JsonValue request) {
        return cmd + ":" + (request == null ? "" : ULTool.GetJsonVal(request.asObject(), "advId", ""));
    }

    public static synchronized boolean getRequestTaskState(String cmd, JsonValue request) {
        return tasks.contains(key(cmd, request));
    }

    static synchronized void startTask(String cmd, JsonValue request) {
        tasks.add(key(cmd, request));
    }

    static synchronized void endTask(String cmd, JsonValue request) {
        tasks.remove(key(cmd, request));
    }

    static synchronized void clear() {
        tasks.clear();
    }
}
