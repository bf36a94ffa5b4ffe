// Stand-in for the Umeng push SDK's com.umeng.message.entity.UMessage (as the app calls it).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A push message, read from its JSON:
 * {"msg_id", "body": {"title", "text", "after_open", "activity", "url", "custom"}, "extra": {key: value}}.
 */
public class UMessage {

    public String msg_id;
    public String title;
    public String text;
    /** What a click does: "go_app", "go_activity", "go_url" or "go_custom". */
    public String after_open;
    public String activity;
    public String url;
    public String custom;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id", null);
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
            after_open = body.optString("after_open", null);
            activity = body.optString("activity", null);
            url = body.optString("url", null);
            custom = body.optString("custom", null);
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
