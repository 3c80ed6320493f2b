/*
 * Shows a conversation of PmBean messages in a RecyclerView, with one row layout per message kind
 * and direction. getItemViewType maps each bean's type and direction to a view type,
 * onCreateDefaultViewHolder inflates the matching row, and bindViewHolder fills it and wires
 * avatar, preview, voice playback and long-press menus. Images go through loadImage, which copies
 * or downloads a thumbnail and shares bitmaps decoded at 160, 160 through ImageCache. Voice clips
 * use the shared VoicePlayer and one shared animation field. Recall and delete call the server
 * and, on success, turn the message into a notification row.
 */
package com.evsanor.singapore.ui.adapter.member;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.bean.MsgBean;
import com.evsanor.singapore.bean.PmBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.helper.ImagePreviewHelper;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter;
import com.evsanor.singapore.im.chat.ImageCache;
import com.evsanor.singapore.im.chat.core.BitmapDecoder;
import com.evsanor.singapore.im.chat.core.ChatMediaPaths;
import com.evsanor.singapore.im.chat.core.ChatSessionManager;
import com.evsanor.singapore.im.chat.core.VoicePlayer;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.utils.HtmlUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.PopupMenuBuilder;
import com.evsanor.singapore.util.ScreenUtils;
import com.evsanor.singapore.util.StringUtils;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.widget.AvatarView;
import com.evsanor.singapore.widget.LinkMovementHelper;
import com.evsanor.singapore.widget.ToastUtils;
import com.evsanor.singapore.widget.TweetTextView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.oschina.common.utils.StreamUtil;

/**
 * 聊天消息列表适配器
 */
public class ChatMessageListAdapter extends BaseRecyclerAdapter<PmBean> {
    /**
     * View types come from getItemViewType. Only text, image, voice and notification get their own
     * layout and binding. File, share and link rows use the received text layout and are bound as
     * received text. getItemViewType never returns card types 12 and 13.
     */
    private static final int VIEW_TYPE_RECV_TEXT = 0;
    private static final int VIEW_TYPE_SENT_TEXT = 1;
    private static final int VIEW_TYPE_SENT_IMAGE = 2;
    private static final int VIEW_TYPE_SENT_FILE = 3;
    private static final int VIEW_TYPE_RECV_FILE = 4;
    private static final int VIEW_TYPE_RECV_IMAGE = 5;
    private static final int VIEW_TYPE_SENT_VOICE = 6;
    private static final int VIEW_TYPE_RECV_VOICE = 7;
    private static final int VIEW_TYPE_SENT_SHARE = 8;
    private static final int VIEW_TYPE_RECV_SHARE = 9;
    private static final int VIEW_TYPE_SENT_LINK = 10;
    private static final int VIEW_TYPE_RECV_LINK = 11;
    private static final int VIEW_TYPE_RECV_CARD = 12;
    private static final int VIEW_TYPE_SENT_CARD = 13;
    //通知类型，不区分收发
    private static final int VIEW_TYPE_NOTIFICATION = 99;

    /**
     * Compared with PmBean.getDirect(); getItemViewType treats any direction other than 1 as sent.
     */
    private static final int DIRECTION_SENT = 0; //我发送的消息
    private static final int DIRECTION_RECV = 1; //收到别人的消息
    /**
     * Status 2 matches the branch in bindViewHolder that shows the sending progress bar; the other
     * status values appear only as bare literals.
     */
    private static final int STATUS_SENDING = 2;
    /**
     * Stays null until the first voice tap, which assigns it from VoicePlayer.getInstance;
     * stopVoicePlayback checks for that null.
     */
    private VoicePlayer mVoicePlayer;
    /**
     * One field shared by all rows: each start overwrites it, so stopAnimation can only stop the
     * animation started most recently.
     */
    private AnimationDrawable mVoiceAnimation = null;  //播放动画

    /**
     * The callback and the NEITHER flag go straight to BaseRecyclerAdapter; construction adds no
     * other state.
     */
    public ChatMessageListAdapter(BaseRecyclerAdapter.AdapterCallback callback) {
        super(callback, NEITHER);
    }

    /**
     * Receives the what 0 and what 1 messages that scheduleAnimationTick posts; the no-argument
     * Handler uses the looper of the thread that creates the adapter, and handleMessage has an
     * empty body.
     */
    Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }

        private void refresh() {
            notifyDataSetChanged();
        }
    };

    /**
     * Returns -1 for a null item or an unknown type; onCreateDefaultViewHolder then falls back to
     * the received text row, and bindViewHolder has no case for -1, so it leaves that row
     * unfilled. For example, type 4 with direct 0 gives VIEW_TYPE_SENT_VOICE, and type 4 with
     * direct 1 gives VIEW_TYPE_RECV_VOICE.
     */
    @Override
    public int getItemViewType(int position) {
        PmBean item = getItem(position);
        if (item == null) {
            return -1;
        }

        // 文本消息
        if (item.getType() == 0) {
            return item.getDirect() == DIRECTION_RECV ? VIEW_TYPE_RECV_TEXT : VIEW_TYPE_SENT_TEXT;
        }

        // 图片消息
        if (item.getType() == 1) {
            return item.getDirect() == DIRECTION_RECV ? VIEW_TYPE_RECV_IMAGE : VIEW_TYPE_SENT_IMAGE;
        }

        if (item.getType() == 3) {
            return item.getDirect() == DIRECTION_RECV ? VIEW_TYPE_RECV_FILE : VIEW_TYPE_SENT_FILE;
        }

        // 语音消息
        if (item.getType() == 4) {
            return item.getDirect() == DIRECTION_RECV ? VIEW_TYPE_RECV_VOICE : VIEW_TYPE_SENT_VOICE;
        }

        if (item.getType() == 2) {
            return item.getDirect() == DIRECTION_RECV ? VIEW_TYPE_RECV_SHARE : VIEW_TYPE_SENT_SHARE;
        }

        if (item.getType() == 5) {
            return item.getDirect() == DIRECTION_RECV ? VIEW_TYPE_RECV_LINK : VIEW_TYPE_SENT_LINK;
        }

        //通知消息，不需要进行收发判断
        if (item.getType() == 99) {
            // Type 99 ignores direction; recallOrDeleteMessage sets this type after a successful
            // recall or delete.
            return VIEW_TYPE_NOTIFICATION;
        }
        return -1;
    }

    /**
     * Inflates with attachToRoot false so RecyclerView can attach the row itself. Only seven view
     * types get their own layout; file, share, link and -1 reach the fallback below.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_SENT_TEXT:
                return new SentTextViewHolder(mInflater.inflate(R.layout.row_sent_message, parent, false));
            case VIEW_TYPE_RECV_TEXT:
                return new RecvTextViewHolder(mInflater.inflate(R.layout.row_received_message, parent, false));
            case VIEW_TYPE_SENT_IMAGE:
                return new SentImageViewHolder(mInflater.inflate(R.layout.row_sent_picture, parent, false));
            case VIEW_TYPE_RECV_IMAGE:
                return new RecvImageViewHolder(mInflater.inflate(R.layout.row_received_picture, parent, false));
            case VIEW_TYPE_SENT_VOICE:
                return new SentVoiceViewHolder(mInflater.inflate(R.layout.row_sent_voice, parent, false));
            case VIEW_TYPE_RECV_VOICE:
                return new RecvVoiceViewHolder(mInflater.inflate(R.layout.row_received_voice, parent, false));
            case VIEW_TYPE_NOTIFICATION:
                return new NotificationViewHolder(mInflater.inflate(R.layout.row_notification, parent, false));
        }
        // Every type not listed above, including -1, gets a received text row, which matches the
        // RecvTextViewHolder cast that bindViewHolder applies to the file, share and link types.
        return new RecvTextViewHolder(mInflater.inflate(R.layout.row_received_message, parent, false));
    }

    boolean mEnabled = true;

    /**
     * Every bind sets each listener again, closing over the final item, so a recycled holder
     * always acts on the item it now shows. The view type is recomputed from the position, not
     * read from the holder, so the holder's class must match what getItemViewType returns for that
     * position.
     */
    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, final PmBean item, int position) {

        // Position 0 has no previous message, which makes updateTimeVisibility always show its
        // time.
        PmBean prevItem = position != 0 ? getItem(position - 1) : null;
        // Maximum voice bubble width: screen width minus 2 x 12dp, 2 x 40dp and one more 40dp,
        // each dp term cut to int before subtracting. If dpToPx(12) were 36 and dpToPx(40) were
        // 120, a 1080 px screen would give 1080 - 72 - 240 - 120 = 648.
        int left = ScreenUtils.getScreenWidth(mContext) - (int) NetworkUtils.dpToPx(12) * 2 - (int) NetworkUtils.dpToPx(40) * 2 - (int) NetworkUtils.dpToPx(40);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_SENT_TEXT:
                SentTextViewHolder sth = (SentTextViewHolder) holder;
                sth.mAvatar.setAuthorInfo(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                // Tapping the avatar opens that author's space by uid; because the listener is
                // rebuilt on each bind, it never points at a previous item.
                sth.mAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startByUid(mContext, item.getAuthorid());
                    }
                });
                //使Html中的链接可以点击
                sth.mTvChatContent.setMovementMethod(LinkMovementHelper.getInstance());
                //解析html内容
                sth.mTvChatContent.setText(Html.fromHtml(item.getMessage()));
                // Hides the timestamp, then shows it again only for the first row or when more
                // than five minutes passed since the previous message.
                updateTimeVisibility(prevItem, item, sth.mTime);
                //判断当前消息发送状态
                switch (item.getStatus()) {
                    // Status 2 (STATUS_SENDING) shows only the progress bar, 1 shows only the
                    // status icon, and 0 and 3 hide both; any other value leaves the recycled
                    // views as they were.
                    case 0:
                        sth.mIvMsgStatus.setVisibility(View.GONE);
                        sth.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        sth.mIvMsgStatus.setVisibility(View.GONE);
                        sth.mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        sth.mIvMsgStatus.setVisibility(View.VISIBLE);
                        sth.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        sth.mIvMsgStatus.setVisibility(View.GONE);
                        sth.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                }
                // Returning true marks the long press as handled once the menu is shown.
                sth.mTvChatContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });

                break;
            // File, share and link rows all arrive here with the RecvTextViewHolder from the
            // fallback in onCreateDefaultViewHolder, so they render as received text showing the
            // message HTML, whatever their direction.
            case VIEW_TYPE_SENT_FILE:
            case VIEW_TYPE_RECV_FILE:
            case VIEW_TYPE_SENT_SHARE:
            case VIEW_TYPE_RECV_SHARE:
            case VIEW_TYPE_SENT_LINK:
            case VIEW_TYPE_RECV_LINK:
            case VIEW_TYPE_RECV_TEXT:
                RecvTextViewHolder rth = (RecvTextViewHolder) holder;
                rth.mAvatar.setAuthorInfo(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                rth.mAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startByUid(mContext, item.getAuthorid());
                    }
                });
                //使Html中的链接可以点击
                rth.mTvChatContent.setMovementMethod(LinkMovementHelper.getInstance());
                //解析html内容
                rth.mTvChatContent.setText(Html.fromHtml(item.getMessage()));
                updateTimeVisibility(prevItem, item, rth.mTime);
                rth.mTvChatContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });

                break;
            case VIEW_TYPE_SENT_IMAGE:
                SentImageViewHolder sih = (SentImageViewHolder) holder;
                sih.mAvatar.setAuthorInfo(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                sih.mAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startByUid(mContext, item.getAuthorid());
                    }
                });
                updateTimeVisibility(prevItem, item, sih.mTime);
                // Runs on every bind; when a local file is set, that includes copying it to its
                // save path again.
                loadImage(sih, item);
                sih.mIvImagePicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Previews the local file when the local URL is non-empty, otherwise the
                        // remote URL; the URLs are read at tap time, so a value set after binding
                        // is used.
                        String downloadUri = item.getImage().getRemoteUrl();
                        String localUri = (item.getImage().getLocalUrl() == null || TextUtils.isEmpty(item.getImage().getLocalUrl())) ? downloadUri : item.getImage().getLocalUrl();
                        ImagePreviewHelper.preview(mContext, localUri, v);
                    }
                });
                // The status icon serves as a retry: downloadImage's failure callback shows it,
                // and tapping hides it and runs loadImage again.
                sih.mIvMsgStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sih.mIvMsgStatus.setVisibility(View.GONE);
                        loadImage(sih, item);
                    }
                });
                sih.mIvImagePicture.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });

                break;
            case VIEW_TYPE_RECV_IMAGE:
                RecvImageViewHolder rih = (RecvImageViewHolder) holder;
                rih.mAvatar.setAuthorInfo(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                rih.mAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startByUid(mContext, item.getAuthorid());
                    }
                });
                updateTimeVisibility(prevItem, item, rih.mTime);
                loadImage(rih, item);
                rih.mIvImagePicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String downloadUri = item.getImage().getRemoteUrl();
                        String localUri = (item.getImage().getLocalUrl() == null || TextUtils.isEmpty(item.getImage().getLocalUrl())) ? downloadUri : item.getImage().getLocalUrl();
                        ImagePreviewHelper.preview(mContext, localUri, v);
                    }
                });
                // Same retry path as for sent images: a failed thumbnail download shows this icon.
                rih.mIvMsgStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rih.mIvMsgStatus.setVisibility(View.GONE);
                        loadImage(rih, item);
                    }
                });
                rih.mIvImagePicture.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });
                break;
            case VIEW_TYPE_RECV_VOICE:
                final RecvVoiceViewHolder rvh = (RecvVoiceViewHolder) holder;
                rvh.mAvatar.setAuthorInfo(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                rvh.mAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startByUid(mContext, item.getAuthorid());
                    }
                });
                // The sender name stays hidden in received voice rows, although the layout has it.
                rvh.mTvReceiveName.setVisibility(View.GONE);
                // The length shows as seconds with a trailing double quote, so 7 seconds shows 7";
                // zero or a negative value uses INVISIBLE, so the label still takes up its space
                // in the layout.
                if (item.getVoice().getSeconds() > 0) {
                    rvh.mTvLength.setText(item.getVoice().getSeconds() + "\"");
                    rvh.mTvLength.setVisibility(View.VISIBLE);
                } else {
                    rvh.mTvLength.setVisibility(View.INVISIBLE);
                }
                ViewGroup.LayoutParams layoutParams = rvh.mRlVoice.getLayoutParams();
                // The bubble width grows with the clip length up to 60 seconds and never drops
                // below 30% of left: 30 s gives 0.5 x left, 90 s is capped at 1.0 x left, and 10 s
                // (0.167) is raised to 0.3 x left.
                float percentage = (float) item.getVoice().getSeconds() > 60 ? 60 : (float) item.getVoice().getSeconds();
                percentage = percentage / 60;
                layoutParams.width = (int) (left * (percentage < 0.3 ? 0.3 : percentage));
                rvh.mRlVoice.setLayoutParams(layoutParams);
                updateTimeVisibility(prevItem, item, rvh.mTime);

                // The unread marker is always hidden when a received voice row is bound.
                rvh.mIvUnreadVoices.setVisibility(View.INVISIBLE);
                //正在发送缓冲动画
                switch (item.getStatus()) {
                    // For received voice only the progress bar reacts: it is visible for status 2
                    // and invisible for 0, 1 and 3.
                    case 1:
                        rvh.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        rvh.mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        rvh.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 0:
                        rvh.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                }

                // 播放音频
                rvh.mRlVoice.setOnClickListener(new View.OnClickListener() {
                    // Starts the clip through the shared player; the completion listener resets
                    // this row's icon when playback ends.
                    void playMessage(PmBean msg) {
                        mVoicePlayer.play(msg, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                //当音频播放完毕后的处理
                                stopAnimation();
                            }
                        });
                    }

                    // voice_from_icon must be an animation list, since getDrawable() is cast to
                    // AnimationDrawable; the instance goes into the shared field so a later
                    // stopAnimation can stop it.
                    void showPlayingAnimation() {
                        rvh.mIvVoice.setImageResource(R.drawable.voice_from_icon);
                        mVoiceAnimation = (AnimationDrawable) rvh.mIvVoice.getDrawable();
                        mVoiceAnimation.start();
                    }

                    // Fetches the clip from the remote URL. On success the item's local URL points
                    // to the downloaded file and playOrDownload runs again, which now finds the
                    // file and plays it. The failure callback is empty, so a failed download
                    // leaves the row unchanged.
                    private void downloadVoice() {
                        String path = item.getVoice().getRemoteUrl();
                        ApiClient.downloadFile(path, "1", new FileAsyncHttpResponseHandler(mContext) {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, File file) {
                                Time now = new Time();
                                now.setToNow();
                                String localSavePath = ChatSessionManager.getInstance().getVoiceDir() + "/" + now.toString().substring(0, 15) + ".amr";
                                LogUtils.d("downloadChatMedia-fle", file.getAbsolutePath());
                                item.getVoice().setDownloadStatus(true);
                                item.getVoice().setLocalUrl(file.getAbsolutePath());
                                playOrDownload();
                            }
                        });
                    }

                    // Plays when the local URL names an existing regular file; otherwise it
                    // downloads the clip, and the download callback comes back here.
                    private void playOrDownload() {
                        String path = item.getVoice().getLocalUrl();
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            playMessage(item);
                            showPlayingAnimation();
                        } else
                            downloadVoice();
                    }

                    // Stops whichever animation was started last and resets this row's icon to the
                    // still image icon_voice_chatfrom_playing_03.
                    void stopAnimation() {
                        if (mVoiceAnimation != null)
                            mVoiceAnimation.stop();
                        rvh.mIvVoice.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
                    }

                    // If something is playing, it is stopped first. When the player's current
                    // message id equals this message's pmid the tap ends there, so tapping the
                    // playing row stops it and tapping another row switches playback to that row.
                    @Override
                    public void onClick(View v) {
                        // Fetched again on each tap; this is what sets the adapter field that
                        // stopVoicePlayback checks.
                        mVoicePlayer = VoicePlayer.getInstance(mContext);
                        // 当前消息的 id
                        String currentMsgId = "" + item.getPmid();
                        // 判断是否是在播放中
                        if (mVoicePlayer.isPlaying()) {
                            //点击的播放和现在播放的是同一个，结束播放。否则打开播放新点击的。
                            mVoicePlayer.stop();
                            stopAnimation();
                            if (currentMsgId.equals(mVoicePlayer.getCurrentMessageId())) {
                                return;
                            }
                        }
                        playOrDownload();

                    }
                });
                rvh.mRlVoice.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });
                break;
            case VIEW_TYPE_SENT_VOICE:
                final SentVoiceViewHolder svh = (SentVoiceViewHolder) holder;
                svh.mAvatar.setAuthorInfo(item.getAuthorid(), item.getAuthor(), item.getAvatar());
                svh.mAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSpaceActivity.startByUid(mContext, item.getAuthorid());
                    }
                });
                if (item.getVoice().getSeconds() > 0) {
                    svh.mTvLength.setText(item.getVoice().getSeconds() + "\"");
                    svh.mTvLength.setVisibility(View.VISIBLE);
                } else {
                    svh.mTvLength.setVisibility(View.INVISIBLE);
                }
                ViewGroup.LayoutParams layoutParams1 = svh.mRlVoice.getLayoutParams();
                // Same width rule as for received voice, so 45 s gives 0.75 x left.
                float percentage1 = (float) item.getVoice().getSeconds() > 60 ? 60 : (float) item.getVoice().getSeconds();
                percentage1 = percentage1 / 60;
                layoutParams1.width = (int) (left * (percentage1 < 0.3 ? 0.3 : percentage1));
                svh.mRlVoice.setLayoutParams(layoutParams1);
                updateTimeVisibility(prevItem, item, svh.mTime);

                // Same mapping as for sent text: status 1 shows the status icon, 2 the progress
                // bar, and 0 and 3 neither.
                switch (item.getStatus()) {
                    case 1:
                        svh.mIvMsgStatus.setVisibility(View.VISIBLE);
                        svh.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        svh.mIvMsgStatus.setVisibility(View.GONE);
                        svh.mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        svh.mIvMsgStatus.setVisibility(View.GONE);
                        svh.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                    case 0:
                        svh.mIvMsgStatus.setVisibility(View.GONE);
                        svh.mProgressBar.setVisibility(View.INVISIBLE);
                        break;
                }

                // 播放音频
                svh.mRlVoice.setOnClickListener(new View.OnClickListener() {
                    void playMessage(PmBean msg) {
                        mVoicePlayer.play(msg, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                //当音频播放完毕后的处理
                                stopAnimation();
                            }
                        });
                    }

                    void showPlayingAnimation() {
                        // voice_to_icon must likewise be an AnimationDrawable for the cast to
                        // succeed.
                        svh.mIvVoice.setImageResource(R.drawable.voice_to_icon);
                        mVoiceAnimation = (AnimationDrawable) svh.mIvVoice.getDrawable();
                        mVoiceAnimation.start();
                    }

                    private void downloadVoice() {
                        String path = item.getVoice().getRemoteUrl();
                        ApiClient.downloadFile(path, "1", new FileAsyncHttpResponseHandler(mContext) {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, File file) {
                                Time now = new Time();
                                now.setToNow();
                                String localSavePath = ChatSessionManager.getInstance().getVoiceDir() + "/" + now.toString().substring(0, 15) + ".amr";
                                LogUtils.d("downloadChatMedia-fle", file.getAbsolutePath());
                                item.getVoice().setDownloadStatus(true);
                                item.getVoice().setLocalUrl(file.getAbsolutePath());
                                playOrDownload();
                            }
                        });
                    }

                    // Same play-or-download flow as in the received row; the download callback
                    // stores the new local path before calling back in.
                    private void playOrDownload() {
                        String path = item.getVoice().getLocalUrl();
                        File file = new File(path);
                        if (new File(path).exists() && file.isFile()) {
                            playMessage(item);
                            showPlayingAnimation();
                        } else
                            downloadVoice();
                    }

                    void stopAnimation() {
                        if (mVoiceAnimation != null)
                            mVoiceAnimation.stop();
                        svh.mIvVoice.setImageResource(R.mipmap.icon_voice_chatto_playing_03);
                    }

                    @Override
                    public void onClick(View v) {
                        mVoicePlayer = VoicePlayer.getInstance(mContext);
                        // 当前消息的 id
                        String currentMsgId = "" + item.getPmid();
                        // 判断是否是在播放中
                        if (mVoicePlayer.isPlaying()) {
                            //点击的播放和现在播放的是同一个，结束播放。否则打开播放新点击的。
                            mVoicePlayer.stop();
                            stopAnimation();
                            if (currentMsgId.equals(mVoicePlayer.getCurrentMessageId())) {
                                return;
                            }
                        }
                        playOrDownload();
                    }
                });
                svh.mRlVoice.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(v, item);
                        return true;
                    }
                });
                break;

            // Notification text is set as plain text, not parsed as HTML like chat messages, and
            // the row gets no avatar, time or menu.
            case VIEW_TYPE_NOTIFICATION:
                NotificationViewHolder nh = (NotificationViewHolder) holder;
                nh.mTvMessage.setText(item.getMessage());
                break;
        }
    }

    /**
     * Inserts the new batch at index 0, ahead of the existing rows, keeping the batch's own order;
     * a null list is ignored. All rows are redrawn, and because time visibility depends on the
     * previous row, the old first row may lose its timestamp.
     */
    @Override
    public void addAll(List<PmBean> items) {
        if (items != null) {
            mItems.addAll(0, items);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新时间显示
     *
     * @param prevItem 上一条消息
     * @param item     当前消息
     * @param tv_time  TextView
     */
    private void updateTimeVisibility(PmBean prevItem, PmBean item, TextView tv_time) {
        // Starts hidden so a recycled view never keeps the timestamp of its earlier item.
        tv_time.setVisibility(View.GONE);
        if (prevItem == null) {
            setTimeText(tv_time, item.getDateline());
            tv_time.setVisibility(View.VISIBLE);
        } else {
            // Compares previous then current, so only a forward gap counts; a current date earlier
            // than the previous one never shows a time.
            boolean isOverFiveMinutes = isOverFiveMinutes(prevItem.getDateline(), item.getDateline());
            if (isOverFiveMinutes) {
                setTimeText(tv_time, item.getDateline());
                tv_time.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Parses both values as yyyy-MM-dd HH:mm:ss in the default time zone and returns true only for
     * a gap strictly above 300000 ms: 10:00:00 to 10:05:01 gives true, and exactly five minutes
     * gives false. A null or unparseable value goes to the catch and yields false.
     */
    private boolean isOverFiveMinutes(String dateline1, String dateline2) {
        boolean flag = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long ms1 = sdf.parse(dateline1).getTime();
            long ms2 = sdf.parse(dateline2).getTime();
            if ((ms2 - ms1) > 1000 * 60 * 5) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 设置时间，显示为 星期, 月日, 时分
     */
    private void setTimeText(TextView tv_time, String dateline) {
        // An empty dateline leaves the text unchanged; the caller still sets the visibility.
        if (TextUtils.isEmpty(dateline)) {
            return;
        }
        // The parts are joined with a comma and space in the order weekday, month-day,
        // hour:minute; HH gives a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = StringUtils.parseDate(dateline);
        tv_time.setText(getWeekDay(date) + ", " + formatMonthDay(date) + ", " + sdf.format(date));
    }

    /**
     * 星期几
     */
    private String getWeekDay(Date date) {
        // Locale.CHINESE fixes the language of the weekday name whatever the device locale.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.CHINESE);
        return formatter.format(date);
    }

    /**
     * 月日
     */
    private String formatMonthDay(Date date) {
        // Uses the default locale; the pattern's literal characters surround the two-digit month
        // and day.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(date);
    }

    /**
     * Takes one of three paths. A non-empty local URL is copied to ChatMediaPaths' local save path
     * and shown from there, with the original file as fallback. Without a local URL, an already
     * saved thumbnail for the remote URL is shown. Otherwise the thumbnail is downloaded. Copy
     * failures are only printed, and loadThumbnail then falls back to the original file.
     */
    private void loadImage(RecyclerView.ViewHolder holder, final PmBean item) {
        // 有本地文件就复制后直接读取，没有就检查是否有缩略图，没有就下载
        if (item.getImage().getLocalUrl() != null && !TextUtils.isEmpty(item.getImage().getLocalUrl())) {
            String localPath = item.getImage().getLocalUrl();
            String savePath = ChatMediaPaths.getLocalSavePath(item.getImage().getLocalUrl());
            try {
                StreamUtil.copyFile(new File(localPath), new File(savePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // savePath is also the ImageCache key, so once a bitmap is cached under it, later
            // binds skip decoding.
            loadThumbnail(holder, savePath, localPath, item);
        } else {
            String savePath = ChatMediaPaths.getThumbnailSavePath(item.getImage().getRemoteUrl());
            if (new File(savePath).exists()) {
                // Passes the local URL, which is null or empty on this branch, as loadThumbnail's
                // last fallback.
                loadThumbnail(holder, savePath, item.getImage().getLocalUrl(), item);
            } else {
                downloadImage(holder, item);
            }
        }
    }

    /**
     * Downloads the thumbnail, not the full image. The callbacks write to the holder captured
     * here while it still shows this item. Only the two image holders are updated; any other
     * holder is ignored.
     */
    private void downloadImage(final RecyclerView.ViewHolder holder, final PmBean item) {
        ApiClient.downloadFile(item.getImage().getThumbnailRemotePath(), "1", new FileAsyncHttpResponseHandler(mContext) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // Every UI callback checks isBoundTo first, so a holder that was recycled for
                // another row during the download is left alone.
                if (!isBoundTo(holder, item)) return;
                if (holder instanceof ChatMessageListAdapter.SentImageViewHolder) {
                    SentImageViewHolder sendHolder = (SentImageViewHolder) holder;
                    // Shows the status icon, which bindViewHolder made tappable as a retry, and a
                    // default placeholder decoded at 160, 160.
                    if (sendHolder.mIvMsgStatus != null) {
                        sendHolder.mIvMsgStatus.setVisibility(View.VISIBLE);
                        sendHolder.mIvImagePicture.setImageBitmap(BitmapDecoder.decodeResource(mContext, R.mipmap.chat_default_image, 160, 160));
                    }
                } else if (holder instanceof ChatMessageListAdapter.RecvImageViewHolder) {
                    RecvImageViewHolder recvHolder = (RecvImageViewHolder) holder;
                    if (recvHolder.mIvMsgStatus != null) {
                        recvHolder.mIvMsgStatus.setVisibility(View.VISIBLE);
                        recvHolder.mIvImagePicture.setImageBitmap(BitmapDecoder.decodeResource(mContext, R.mipmap.chat_default_image, 160, 160));
                    }
                }
            }

            @Override
            public void onProgress(long written, long totalSize) {
                if (!isBoundTo(holder, item)) return;

                if (holder instanceof ChatMessageListAdapter.SentImageViewHolder) {
                    SentImageViewHolder sendHolder = (SentImageViewHolder) holder;
                    sendHolder.mProgressBar.setVisibility(View.VISIBLE);
                    sendHolder.mPercentage.setVisibility(View.VISIBLE);
                    // The percentage uses integer division on longs: 512 written of 2048 gives
                    // 25%; totalSize must be positive.
                    sendHolder.mPercentage.setText((int) (written * 100 / totalSize) + "%");
                } else if (holder instanceof ChatMessageListAdapter.RecvImageViewHolder) {
                    RecvImageViewHolder recvHolder = (RecvImageViewHolder) holder;
                    recvHolder.mProgressBar.setVisibility(View.VISIBLE);
                    recvHolder.mPercentage.setVisibility(View.VISIBLE);
                    recvHolder.mPercentage.setText((int) (written * 100 / totalSize) + "%");
                }
            }

            @Override
            public void onStart() {
                if (!isBoundTo(holder, item)) return;
                if (holder instanceof ChatMessageListAdapter.SentImageViewHolder) {
                    SentImageViewHolder sendHolder = (SentImageViewHolder) holder;
                    // Shows a loading placeholder while the request runs.
                    sendHolder.mIvImagePicture.setImageBitmap(BitmapDecoder.decodeResource(mContext, R.mipmap.chat_loading_image, 160, 160));
                } else if (holder instanceof ChatMessageListAdapter.RecvImageViewHolder) {
                    RecvImageViewHolder recvHolder = (RecvImageViewHolder) holder;
                    recvHolder.mIvImagePicture.setImageBitmap(BitmapDecoder.decodeResource(mContext, R.mipmap.chat_loading_image, 160, 160));
                }
            }

            @Override
            public void onFinish() {
                if (!isBoundTo(holder, item)) return;
                if (holder instanceof ChatMessageListAdapter.SentImageViewHolder) {
                    SentImageViewHolder sendHolder = (SentImageViewHolder) holder;
                    // onFinish hides the progress views after either success or failure.
                    sendHolder.mProgressBar.setVisibility(View.GONE);
                    sendHolder.mPercentage.setVisibility(View.GONE);
                } else if (holder instanceof ChatMessageListAdapter.RecvImageViewHolder) {
                    RecvImageViewHolder recvHolder = (RecvImageViewHolder) holder;
                    recvHolder.mProgressBar.setVisibility(View.GONE);
                    recvHolder.mPercentage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // Has no isBoundTo check: the file is saved and the item updated even if the row
                // was recycled, so a later bind finds the thumbnail on disk.
                if (holder instanceof ChatMessageListAdapter.SentImageViewHolder || holder instanceof ChatMessageListAdapter.RecvImageViewHolder) {
                    String savePath = ChatMediaPaths.getThumbnailSavePath(item.getImage().getRemoteUrl());
                    // The temporary download is deleted only when the copy to the thumbnail path
                    // succeeded; otherwise it stays, and its own path is recorded as the
                    // thumbnail.
                    if (StreamUtil.copyFile(file, new File(savePath)))
                        file.delete();

                    LogUtils.d("item.getImage().getRemoteUrl()", item.getImage().getRemoteUrl());
                    LogUtils.d("downloadChatMedia-image", savePath);
                    if (new File(savePath).exists()) {
                        LogUtils.d("downloadChatMedia-savePath", "" + new File(savePath).exists());
                        item.getImage().setThumbnailDownloadStatus(1);
                        item.getImage().setThumbnailLocalPath(savePath);
                    } else {
                        item.getImage().setThumbnailDownloadStatus(1);
                        item.getImage().setThumbnailLocalPath(file.getAbsolutePath());
                    }
                    // If the recorded path is missing, this falls back to the local save path
                    // derived from the local URL.
                    String path = item.getImage().getThumbnailLocalPath();
                    if (!new File(path).exists())
                        path = ChatMediaPaths.getLocalSavePath(item.getImage().getLocalUrl());
                    // Caching under the same path that loadThumbnail receives makes its cache
                    // lookup hit at once.
                    ImageCache.getInstance().put(path, BitmapDecoder.decodeFile(path, 160, 160));
                    if (isBoundTo(holder, item))
                        loadThumbnail(holder, path, item.getImage().getLocalUrl(), item);
                }
            }
        });
    }

    /**
     * Shows a cached bitmap for localUri at once. On a miss it shows the default image and decodes
     * in the background, trying localUri, then the thumbnail local path, then remoteUri for sent
     * messages only; callers fill remoteUri with the item's local URL. Decoded results are cached
     * under localUri.
     */
    private void loadThumbnail(RecyclerView.ViewHolder holder, final String localUri, final String remoteUri, final PmBean msg) {
        // 本地缓存的图片，直接显示
        Bitmap bitmap = ImageCache.getInstance().get(localUri);
        if (bitmap != null) {
            if (holder instanceof SentImageViewHolder) {
                SentImageViewHolder sendHolder = (SentImageViewHolder) holder;
                sendHolder.mIvImagePicture.setImageBitmap(bitmap);
                sendHolder.mProgressBar.setVisibility(View.GONE);
                sendHolder.mPercentage.setVisibility(View.GONE);
                // A cache hit also hides the progress bar, percentage and status icon, clearing
                // any state a recycled holder carried.
                sendHolder.mIvMsgStatus.setVisibility(View.GONE);
            } else if (holder instanceof RecvImageViewHolder) {
                RecvImageViewHolder recvHolder = (RecvImageViewHolder) holder;
                recvHolder.mIvImagePicture.setImageBitmap(bitmap);
                recvHolder.mProgressBar.setVisibility(View.GONE);
                recvHolder.mPercentage.setVisibility(View.GONE);
                recvHolder.mIvMsgStatus.setVisibility(View.GONE);
            }
        } else {
            // 本地没有缓存，用默认图片显示
            if (holder instanceof ChatMessageListAdapter.SentImageViewHolder) {
                SentImageViewHolder sendHolder = (SentImageViewHolder) holder;
                sendHolder.mIvImagePicture.setImageBitmap(BitmapDecoder.decodeResource(mContext, R.mipmap.chat_default_image, 160, 160));
            } else if (holder instanceof RecvImageViewHolder) {
                RecvImageViewHolder recvHolder = (RecvImageViewHolder) holder;
                recvHolder.mIvImagePicture.setImageBitmap(BitmapDecoder.decodeResource(mContext, R.mipmap.chat_default_image, 160, 160));
            }
            new AsyncTask<Object, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Object... params) {
                    // Runs off the main thread; each candidate file is checked for existence
                    // before decoding at 160, 160.
                    if (new File(localUri).exists()) {
                        return BitmapDecoder.decodeFile(localUri, 160, 160);
                    } else if (new File(msg.getImage().getThumbnailLocalPath()).exists()) {
                        return BitmapDecoder.decodeFile(msg.getImage().getThumbnailLocalPath(), 160, 160);
                    } else {
                        if (msg.getDirect() == DIRECTION_SENT) {
                            if (remoteUri != null) {
                                File tempLoad = new File(remoteUri);
                                if (tempLoad.exists())
                                    return BitmapDecoder.decodeFile(remoteUri, 160, 160);
                            }
                        }
                        // null means no candidate file exists; onPostExecute then leaves the
                        // default image in place.
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(Bitmap image) {
                    // If the holder now shows another message, the bitmap is still cached under
                    // this message's key but not drawn.
                    if (image != null && !isBoundTo(holder, msg)) {
                        ImageCache.getInstance().put(localUri, image);
                        return;
                    }
                    if (image != null) {

                        if (holder instanceof SentImageViewHolder) {
                            SentImageViewHolder sendHolder = (SentImageViewHolder) holder;
                            sendHolder.mIvImagePicture.setImageBitmap(image);
                            sendHolder.mProgressBar.setVisibility(View.GONE);
                            sendHolder.mPercentage.setVisibility(View.GONE);
                            sendHolder.mIvMsgStatus.setVisibility(View.GONE);
                        } else if (holder instanceof RecvImageViewHolder) {
                            RecvImageViewHolder recvHolder = (RecvImageViewHolder) holder;

                            recvHolder.mIvImagePicture.setImageBitmap(image);
                            recvHolder.mProgressBar.setVisibility(View.GONE);
                            recvHolder.mPercentage.setVisibility(View.GONE);
                            recvHolder.mIvMsgStatus.setVisibility(View.GONE);
                        }
                        // Cached under localUri, the same key the lookup at the top of this method
                        // uses.
                        ImageCache.getInstance().put(localUri, image);
                    }
                }

            }.execute();
        }
    }


    /**
     * True only when the holder still sits at a valid adapter position whose item is this exact
     * bean, compared by reference. A holder moved to another position, a removed holder
     * (NO_POSITION), or a bean replaced by an equal copy all give false.
     */
    private boolean isBoundTo(RecyclerView.ViewHolder holder, PmBean item) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && getItem(pos) == item;
    }

    /**
     * Removes pending what 0 and what 1 messages before posting both again after 100 ms, so
     * repeated calls keep at most one of each in the queue.
     */
    public void scheduleAnimationTick() {
        mUiHandler.removeMessages(0);
        mUiHandler.removeMessages(1);
        mUiHandler.sendEmptyMessageDelayed(0, 100);
        mUiHandler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Does nothing before the first voice tap, while mVoicePlayer is still null; it stops the
     * player but leaves the row's animation and icon as they are.
     */
    public void stopVoicePlayback() {
        if (mVoicePlayer != null && mVoicePlayer.isPlaying()) {
            mVoicePlayer.stop();
        }
    }


    /**
     * 文字消息，接收
     */
    static class RecvTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_receive_name)
        TextView mTvReceiveName;
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_chatcontent)
        TweetTextView mTvChatContent;

        RecvTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 文字消息，发送
     */
    static class SentTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_chatcontent)
        TweetTextView mTvChatContent;
        @BindView(R.id.msg_status)
        ImageView mIvMsgStatus;
        @BindView(R.id.tv_ack)
        TextView mTvAck;
        @BindView(R.id.tv_delivered)
        TextView mTvDelivered;
        @BindView(R.id.pb_sending)
        ProgressBar mProgressBar;

        /**
         * Binding requires all seven ids in row_sent_message, the layout onCreateDefaultViewHolder
         * inflates for this holder.
         */
        SentTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Received image row; downloadImage and loadThumbnail write its picture, progress bar,
     * percentage and status views.
     */
    static class RecvImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_receive_name)
        TextView mTvReceiveName;
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.rl_picture)
        LinearLayout mRlPicture;
        @BindView(R.id.iv_receive_Picture)
        ImageView mIvImagePicture;
        @BindView(R.id.ll_loading)
        LinearLayout mLinerLoading;
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.percentage)
        TextView mPercentage;
        @BindView(R.id.msg_status)
        ImageView mIvMsgStatus;

        RecvImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sent image row: the same picture and progress fields as the received one plus ack and
     * delivered labels, with the picture under id iv_sendPicture.
     */
    static class SentImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.rl_picture)
        LinearLayout mRlPicture;
        @BindView(R.id.iv_sendPicture)
        ImageView mIvImagePicture;
        @BindView(R.id.ll_loading)
        LinearLayout mLinerLoading;
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.percentage)
        TextView mPercentage;
        @BindView(R.id.msg_status)
        ImageView mIvMsgStatus;
        @BindView(R.id.tv_ack)
        TextView mTvAck;
        @BindView(R.id.tv_delivered)
        TextView mTvDelivered;

        SentImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Received voice row; bindViewHolder resizes mRlVoice, fills mTvLength and switches mIvVoice
     * between the animation and its still icon.
     */
    static class RecvVoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.tv_receive_name)
        TextView mTvReceiveName;
        @BindView(R.id.ll_voice)
        RelativeLayout mRlVoice;
        @BindView(R.id.iv_voice)
        ImageView mIvVoice;
        @BindView(R.id.tv_length)
        TextView mTvLength;
        @BindView(R.id.iv_unread_voice)
        ImageView mIvUnreadVoices;
        @BindView(R.id.pb_sending)
        ProgressBar mProgressBar;

        RecvVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sent voice row; unlike the received one it has a status icon instead of an unread marker,
     * and no sender name.
     */
    static class SentVoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timestamp)
        TextView mTime;
        @BindView(R.id.iv_avatar)
        AvatarView mAvatar;
        @BindView(R.id.ll_voice)
        RelativeLayout mRlVoice;
        @BindView(R.id.iv_voice)
        ImageView mIvVoice;
        @BindView(R.id.tv_length)
        TextView mTvLength;
        @BindView(R.id.msg_status)
        ImageView mIvMsgStatus;
        @BindView(R.id.tv_ack)
        TextView mTvAck;
        @BindView(R.id.tv_delivered)
        TextView mTvDelivered;
        @BindView(R.id.pb_sending)
        ProgressBar mProgressBar;

        SentVoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Notification row with a single text view, used for type 99 regardless of direction.
     */
    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message)
        TextView mTvMessage;

        NotificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Builds a popup of three entries, each paired with a condition. Copy needs a text message
     * (type 0). Recall needs a sent message whose timestamp in seconds is less than 120 before
     * now, so 100 s qualifies and 120 s does not. Delete is always offered.
     */
    private void showMessageMenu(View anchor, final PmBean msg) {
        PopupMenuBuilder.from(mContext)
                .addItem(msg.getType() == 0, R.string.copy_text, new Runnable() {
                    @Override
                    public void run() {
                        // Copies the message after converting it from HTML to plain text, so no
                        // tags are pasted.
                        NetworkUtils.copyToClipboard(HtmlUtils.toPlainText(msg.getMessage()));
                    }
                })//撤回：发送者可以在两分钟内撤回
                .addItem(msg.getDirect() == DIRECTION_SENT && (System.currentTimeMillis() / 1000 - msg.getTimestamp()) < 2 * 60, R.string.recall, new Runnable() {
                    @Override
                    public void run() {
                        // Recall and delete call the same method; the flag only chooses the
                        // replacement text.
                        recallOrDeleteMessage(msg, false);
                    }
                })
                .addItem(true, R.string.delete, new Runnable() {
                    @Override
                    public void run() {
                        recallOrDeleteMessage(msg, true);
                    }
                })
                .show();
    }

    /**
     * One dialog field shared by all operations; starting a second operation before the first
     * finishes replaces the reference.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * Recall and delete both call ApiClient.deleteMessage with the receiver uid and pmid; isDelete
     * only chooses the replacement text. On success the bean becomes type 99 with that text, so
     * after notifyDataSetChanged its row is rebuilt as a notification. A failed request dismisses
     * the dialog and shows a toast.
     */
    private void recallOrDeleteMessage(final PmBean msg, final boolean isDelete) {

        mLoadingDialog = DialogUtils.createLoadingDialog(mContext);
        mLoadingDialog.setMessage(mContext.getResources().getString(R.string.op_loading));
        mLoadingDialog.show();
        ApiClient.deleteMessage(msg.getTouid(), msg.getPmid(), "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mLoadingDialog.dismiss();
                ToastUtils.show(mContext, "由于网络问题，操作失败，请重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Dismissed before parsing so the dialog closes even if parsing throws.
                mLoadingDialog.dismiss();

                Type type = new TypeToken<ResultBean<MsgBean>>() {
                }.getType();
                ResultBean<MsgBean> jsonBean = null;

                try {
                    // A parse error or a null result goes to the catch and leaves the message as
                    // it was.
                    jsonBean = JsonParser.getInstance().fromJson(responseString, type);
                    if (jsonBean.isSuccess()) {//撤回或删除成功
                        msg.setMessage(mContext.getResources().getString(isDelete ?R.string.msg_delete_by_self: R.string.msg_recall_by_self));
                        // Setting type 99 moves the row to VIEW_TYPE_NOTIFICATION on the next
                        // getItemViewType call.
                        msg.setType(99);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
