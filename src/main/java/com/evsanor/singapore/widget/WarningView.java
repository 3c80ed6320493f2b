package com.evsanor.singapore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A warning line over a form: setWarnMsg shows the message and hides it again after 3 s.
 */
public class WarningView extends AppCompatTextView {
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public WarningView(Context context) {
        super(context);
    }

    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWarnMsg(int msgId) {
        setText(msgId);
        setVisibility(View.VISIBLE);
        removeCallbacks(hideTask);
        postDelayed(hideTask, 3000);
    }
}
