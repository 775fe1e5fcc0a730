/*
 * Stand-in for the AR module's entry screen (com.max.ar.ArEnterMainActivity): a plain screen that shows it was
 * entered, the scene id, AR type and server it finds in AsyncHttpClientUtils, and the extras it was started with.
 */
package com.max.ar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.AsyncHttpClient.Utils.AsyncHttpClientUtils;

public class ArEnterMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("已进入AR\n场景：").append(AsyncHttpClientUtils.getSceneId())
                .append("\n类型：").append(AsyncHttpClientUtils.getArType())
                .append("\n服务器：").append(AsyncHttpClientUtils.getServerUrl());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append('：').append(extras.get(key));
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
