/*
 * Wraps private SharedPreferences. Every call opens the named file. Objects are stored as JSON
 * text and parsed back by fastjson into the class the caller asks for.
 */
package com.ixlaza.quanliangpromote.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * SharedPreferences 存取，file 为文件名，对象以 JSON 文本保存
 */
public class SpUtils {

    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static <T> T getObject(Context context, String file, String key, Class<T> clazz) {
        String json = sp(context, file).getString(key, null);
        // A missing key gives null rather than an empty object, and the sign-in and VIP checks
        // rely on exactly that.
        return json == null ? null : JSON.parseObject(json, clazz);
    }

    public static void putInt(Context context, String file, String key, int value) {
        // apply() writes to disk in the background, but the new value is visible to the next read
        // from the same preferences at once.
        sp(context, file).edit().putInt(key, value).apply();
    }

    public static void putJsonObject(Context context, String file, String key, JSONObject value) {
        sp(context, file).edit().putString(key, value.toJSONString()).apply();
    }

    public static void remove(Context context, String file, String key) {
        sp(context, file).edit().remove(key).apply();
    }
}
