// Stand-in for the SDK's host framework (not here): the SDK config that the host was started with.
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

public class ULConfig {
    static JsonObject config = new JsonObject();

    public static JsonObject getConfigJsonObject() {
        return config;
    }
}
