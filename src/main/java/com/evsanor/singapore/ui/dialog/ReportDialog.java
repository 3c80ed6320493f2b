/*
 * Builds an AlertDialog for reporting a post, thread or user and sends the report through
 * ApiClient.report. create() gathers an optional picked reason plus free text. send() turns rtype
 * and rid into the forum, thread, post and user ids the API takes, then shows the server's message
 * as a toast. The listeners must be set before create(): the shield button is only added if a
 * shield listener exists at that point. The report listener is read when the response arrives.
 */
package com.evsanor.singapore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.listener.PageLoadListener;
import com.evsanor.singapore.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

/**
 * Report dialog for a post, thread or user: pick a reason (or write one) and send it with ApiClient
 * report. For a user it also offers to shield him (setOnShieldListener).
 */
public class ReportDialog {
    /**
     * The four fixed reasons shown as single-choice items. The index of the picked item selects
     * the text prefixed to the message.
     */
    private static final String[] REASONS = {"广告垃圾", "违规内容", "恶意灌水", "重复发帖"};
    private PageLoadListener reportListener;
    private PageLoadListener shieldListener;

    public void setOnReportListener(PageLoadListener listener) {
        this.reportListener = listener;
    }

    public void setOnShieldListener(PageLoadListener listener) {
        this.shieldListener = listener;
    }

    /**
     * @param rtype "post", "thread" or "user": what rid is
     * @param fid   forum of the post or thread (0 for a user)
     * @param tid   thread of the post, when known
     * @param opuid author of the reported content (0 when not known)
     * @param href  the page the report is made from
     */
    public Dialog create(final Context context, final String rtype, final long rid, final int fid, final long tid,
                         final long opuid, final String href) {
        // A one-element array so that the anonymous listener can write the choice back. -1 means
        // nothing is picked.
        final int[] checked = {-1};
        final EditText input = new EditText(context);
        input.setHint(R.string.report_hint);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.report)
                .setSingleChoiceItems(REASONS, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checked[0] = which;
                    }
                })
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.report, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String message = input.getText().toString().trim();
                        // A picked reason comes first. For example, reason 0 with typed text
                        // "link" sends REASONS[0] + " link", and reason 0 with no text sends
                        // REASONS[0] alone.
                        if (checked[0] >= 0) {
                            message = TextUtils.isEmpty(message) ? REASONS[checked[0]] : REASONS[checked[0]] + " " + message;
                        }
                        // With no reason picked and only blank text, nothing is sent. AlertDialog
                        // still dismisses on any button click, so the user must open the dialog
                        // again.
                        if (TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(context, R.string.report_reason_empty);
                            return;
                        }
                        send(context, rtype, rid, fid, tid, opuid, message, href);
                    }
                });
        // Shielding only applies to users. The button appears only when a shield listener exists
        // at creation time.
        if ("user".equals(rtype) && shieldListener != null) {
            builder.setNeutralButton(R.string.report_shield, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    shieldListener.onShield(rtype, rid);
                }
            });
        }
        return builder.create();
    }

    private void send(final Context context, final String rtype, final long rid, int fid, long tid, long opuid,
                      String message, String href) {
        // For example, a post with rid 55 sends pid 55 and the given tid. A thread with rid 9
        // sends tid 9 and pid 0. A user with rid 7 sends uid 7 and pid 0. For posts and threads,
        // the uid is the opuid passed in.
        long pid = "post".equals(rtype) ? rid : 0;
        long uid = "user".equals(rtype) ? rid : opuid;
        if ("thread".equals(rtype)) {
            tid = rid;
        }
        ApiClient.report(fid, tid, pid, uid, message, href, "1", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultBean<MsgBean> resultBean = JsonParser.getGson().fromJson(responseString,
                            new TypeToken<ResultBean<MsgBean>>() {
                            }.getType());
                    // Both the outer envelope and the inner message must report success before the
                    // listener is told. Otherwise the server's inner message is shown, or the
                    // outer one if the inner is missing. A null parse shows nothing.
                    if (resultBean != null && resultBean.isSuccess() && resultBean.getResult() != null
                            && resultBean.getResult().isSuccess()) {
                        ToastUtils.showToast(context, resultBean.getResult().getMsg());
                        if (reportListener != null) {
                            reportListener.onReportSuccess(rtype, rid);
                        }
                    } else if (resultBean != null) {
                        ToastUtils.showToast(context, resultBean.getResult() != null
                                ? resultBean.getResult().getMsg() : resultBean.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors are sent to onFailure, so the user sees the generic
                    // report-failed toast.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtils.showToast(context, R.string.report_failed);
            }
        });
    }
}
