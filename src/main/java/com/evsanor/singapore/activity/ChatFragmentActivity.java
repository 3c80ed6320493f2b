/*
 * Shows the name of the current chat partner above a back button. The partner id is read from the
 * "Config" shared preferences under "Targetid" and turned into a display name through DemoContext.
 */
package com.evsanor.singapore.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evsanor.singapore.R;
import com.evsanor.singapore.constant.DemoContext;

public class ChatFragmentActivity extends FragmentActivity {

    private String username;
    private SharedPreferences sp;
    private TextView peoplename;
    private TextView tv_livelydetailback;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.text);

        tv_livelydetailback = (TextView)findViewById(R.id.tv_livelydetailback);
        peoplename = (TextView) findViewById(R.id.peoplename);

        sp = getSharedPreferences("Config", MODE_PRIVATE);

        // An absent or empty Targetid shows a blank name instead of looking up an empty id.
        // Otherwise the lookup result is shown as it is returned.
        if(!sp.getString("Targetid", "").equals("")) {
            username = DemoContext.getInstance().getUserInfoById(sp.getString("Targetid", ""));
        }else{
            username ="";
        }

        peoplename.setText(username);
        tv_livelydetailback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
