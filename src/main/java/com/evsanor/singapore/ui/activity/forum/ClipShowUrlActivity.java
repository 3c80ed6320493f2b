/*
 * Shows the url passed in the start extra and offers a share button that hands it to a text share
 * chooser; every click handled here closes the screen.
 */
package com.evsanor.singapore.ui.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.evsanor.singapore.R;

/**
 * Shows a link found on the clipboard and offers to share it; a tap outside or on cancel closes
 * it.
 */
public class ClipShowUrlActivity extends AppCompatActivity {
    private static final String KEY_URL = "url";
    TextView mTextUrl;

    /**
     * The url travels as the "url" extra, which onCreate puts into mTextUrl.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ClipShowUrlActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_show_url);
        ButterKnife.bind(this);
        mTextUrl.setText(getIntent().getStringExtra(KEY_URL));
    }

    /**
     * Every view routed here finishes the activity; btn_share first sends the shown text as a
     * plain-text ACTION_SEND through a chooser titled share_to.
     */
    void onClick(View view) {
        if (view.getId() == R.id.btn_share) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, mTextUrl.getText().toString());
            startActivity(Intent.createChooser(send, getString(R.string.share_to)));
        }
        finish();
    }
}
