/* Stand-in for Umeng push's UMessage (the served 6.0.1 API does not fit the app): a push message read from its raw JSON
   ({"display_type":..., "body":{"after_open":...}, "extra":{...}}). */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public final String display_type;
    public final String after_open;
    public final Map<String, String> extra = new HashMap<>();
    private final JSONObject mRaw;

    public UMessage(JSONObject raw) {
        mRaw = raw;
        display_type = raw.optString("display_type");
        JSONObject body = raw.optJSONObject("body");
        after_open = body == null ? "" : body.optString("after_open");
        JSONObject extras = raw.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
