// Stand-in for the chat demo's ChatActivity: a plain chat screen over the stand-in chat service.
// Shows who you chat with (extra "userName", else "userId": a user or, with chatType 2, a group),
// lists the conversation's messages and sends what is typed.
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import cn.obvato.manmanapp.stkt.R;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_chat);
        final String to = getIntent().getStringExtra("userId");
        String name = getIntent().getStringExtra("userName");
        ((TextView) findViewById(R.id.chat_title)).setText(name != null ? name : to);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, EMClient.getInstance().chatManager().getMessages(to));
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
        final EditText input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    EMClient.getInstance().chatManager().sendMessage(to, text);
                    adapter.notifyDataSetChanged();
                    input.setText("");
                }
            }
        });
    }
}
