/*
 * Activity that receives a Umeng notification click, parses the JSON message from the intent's
 * "body" extra, routes it through BusHelper.pushJump and then closes itself.
 */
package com.wellatro.ydstore.push;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;
import com.wellatro.ydstore.R;
import com.wellatro.ydstore.helper.BusHelper;
import com.wellatro.ydstore.helper.UIHelper;
import com.wellatro.ydstore.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UPushActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_push);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        if (StringUtils.isNotEmpty(body)) {
            UMessage msg = null;
            try {
                // A body that is not valid JSON falls back to the main screen; either way finish
                // runs, but only when the body extra was non-empty.
                msg = new UMessage(new JSONObject(body));
                BusHelper.pushJump(UPushActivity.this, msg);
            } catch (JSONException e) {
                e.printStackTrace();
                UIHelper.showMain(this);
            }
            finish();
        }
    }
}
