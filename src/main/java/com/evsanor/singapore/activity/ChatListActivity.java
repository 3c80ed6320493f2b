/*
 * Inflates the chat_list layout and adds no logic of its own. The public no-argument constructor
 * lets the system create the activity.
 */
package com.evsanor.singapore.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evsanor.singapore.R;

public class ChatListActivity extends FragmentActivity {

    public ChatListActivity() {}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_list);
    }
}
