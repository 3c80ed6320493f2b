package com.evsanor.singapore.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.evsanor.singapore.R;

/**
 * Share sheet for a page: QQ (params handed to the callback), Weibo (the callback shares) and
 * copying the link. setShareContent must be called before the dialog is shown.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * onShare gets the QQ share params (title, summary, targetUrl), onShareWeibo is
     * called for Weibo, which the host shares itself.
     */
    public interface ShareCallback {
        void onShare(Bundle params);

        void onShareWeibo();
    }

    private ShareCallback shareCallback;
    private String title;
    private String content;
    private String url;

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_weibo).setOnClickListener(this);
        findViewById(R.id.tv_share_copy).setOnClickListener(this);
    }

    /**
     * fid and wxappShareUrl (the WeChat mini-program page) are taken for the callers' sake; this
     * sheet offers no WeChat target, so neither is used.
     */
    public void setShareContent(int fid, String title, String content, String url, String wxappShareUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_qq) {
            if (shareCallback != null) {
                Bundle params = new Bundle();
                params.putString("title", title);
                params.putString("summary", content);
                params.putString("targetUrl", url);
                shareCallback.onShare(params);
            }
        } else if (id == R.id.tv_share_weibo) {
            if (shareCallback != null) shareCallback.onShareWeibo();
        } else if (id == R.id.tv_share_copy) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
            Toast.makeText(getContext(), R.string.share_copy_done, Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }
}
