// Stand-in for the Umeng push SDK's com.umeng.message.entity.UMessage (as the app calls it).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message, read from its JSON: {"body": {"after_open", "activity", "url"}, "extra": {key: value}}
 * (the parts the click handler and the app read).
 */
public class UMessage {

    /** What a click does: "go_app", "go_activity", "go_url" or "go_custom". */
    public String after_open;
    public String activity;
    public String url;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            after_open = body.optString("after_open", null);
            activity = body.optString("activity", null);
            url = body.optString("url", null);
        }
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
