// Stand-in for the SDK's host framework (not here): config look-ups, JSON helpers and screen facts.
package cn.norrovia.utils;

import android.app.Activity;
import android.content.res.Configuration;

import cn.norrovia.base.ULConfig;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULTool {
    /** There are no online parameters here, so the value comes from the config alone. */
    public static String getCopOrConfigString(String key, String def) {
        return GetJsonVal(ULConfig.getConfigJsonObject(), key, def);
    }

    public static JsonObject getCopOrConfigObject(String key, JsonObject def) {
        return GetJsonValObject(ULConfig.getConfigJsonObject(), key, def);
    }

    /**
     * Splits both lists by regex and picks one candidate at random, weighted by the probability at
     * its position. A single candidate is returned as it is; with no usable weights, the first.
     */
    public static String getProbabilityParamBySplit(String params, String probabilities, String regex) {
        String[] candidates = params.split(regex);
        if (candidates.length == 1) {
            return candidates[0];
        }
        String[] weightTexts = probabilities.split(regex);
        double[] weights = new double[candidates.length];
        double total = 0;
        for (int i = 0; i < candidates.length && i < weightTexts.length; i++) {
            try {
                weights[i] = Math.max(0, Double.parseDouble(weightTexts[i].trim()));
            } catch (NumberFormatException e) {
                weights[i] = 0;
            }
            total += weights[i];
        }
        if (total <= 0) {
            return candidates[0];
        }
        double pick = Math.random() * total;
        String chosen = candidates[0];
        for (int i = 0; i < candidates.length; i++) {
            if (weights[i] > 0) {
                chosen = candidates[i];
                pick -= weights[i];
                if (pick < 0) {
                    break;
                }
            }
        }
        return chosen;
    }

    public static String GetJsonVal(JsonObject obj, String key, String def) {
        JsonValue value = obj == null ? null : obj.get(key);
        if (value == null || value.isNull()) {
            return def;
        }
        return value.isString() ? value.asString() : value.toString();
    }

    public static boolean GetJsonValBoolean(JsonObject obj, String key, boolean def) {
        JsonValue value = obj == null ? null : obj.get(key);
        return value != null && value.isBoolean() ? value.asBoolean() : def;
    }

    public static JsonObject GetJsonValObject(JsonObject obj, String key, JsonObject def) {
        JsonValue value = obj == null ? null : obj.get(key);
        return value != null && value.isObject() ? value.asObject() : def;
    }

    public static String[] getStrArray(String... values) {
        return values;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
