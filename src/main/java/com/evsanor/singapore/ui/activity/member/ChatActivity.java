/*
 * Runs a one-to-one private-message chat screen. It loads the conversation history page by page
 * from the server into a RecyclerView that stacks from the bottom, and lets the user send text,
 * camera photos, gallery images and press-to-talk voice clips. Each outgoing message is built
 * locally as a PmBean and prepared on a background thread by sendMessageAsync. SendMessageTask
 * then adds it to the list on the UI thread, keyed by a timestamp in pendingMessages. Text goes
 * straight to sendPm, while images and voice are uploaded first and sent with the value the upload
 * returns. The response handlers use that key to replace the row with the server copy or mark it
 * failed, and initWidget must have set chatPartner, the wake lock, the animation frames and the
 * recorder before any of this runs.
 */
package com.evsanor.singapore.ui.activity.member;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evsanor.singapore.R;
import com.evsanor.singapore.AppSettings;
import com.evsanor.singapore.base.activities.BaseRecyclerViewActivity;
import com.evsanor.singapore.bean.ChatUploadBean;
import com.evsanor.singapore.bean.PmBean;
import com.evsanor.singapore.bean.base.PageBean;
import com.evsanor.singapore.bean.base.ResultBean;
import com.evsanor.singapore.bean.chat.ImageMessageBodyBean;
import com.evsanor.singapore.bean.chat.VoiceMessageBodyBean;
import com.evsanor.singapore.bean.page.PagePmViewBean;
import com.evsanor.singapore.json.JsonParser;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.api.remote.ApiClient;
import com.evsanor.singapore.im.chat.core.ChatSessionManager;
import com.evsanor.singapore.im.chat.core.VoicePlayer;
import com.evsanor.singapore.im.chat.core.VoiceRecorder;
import com.evsanor.singapore.im.notify.NotificationHelper;
import com.evsanor.singapore.base.adapter.BaseRecyclerAdapter2;
import com.evsanor.singapore.main.media.SelectImageActivity;
import com.evsanor.singapore.main.media.DensityUtil;
import com.evsanor.singapore.main.media.config.ImageSelectOptions;
import com.evsanor.singapore.util.CacheUtil;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.DirUtils;
import com.evsanor.singapore.util.FileCopier;
import com.evsanor.singapore.util.NetworkUtils;
import com.evsanor.singapore.util.LogUtils;
import com.evsanor.singapore.ui.adapter.member.ChatMessageListAdapter;
import com.evsanor.singapore.widget.EmptyLayout;
import com.evsanor.singapore.widget.KeyBoardChangeLinearLayout;
import com.evsanor.singapore.widget.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows PmBean rows through the shared recycler-view base activity and handles both bound view
 * clicks and EasyPermissions callbacks. It relies on base-class members such as adapter,
 * mRecyclerView, mRefreshLayout, mErrorLayout, refreshing and tag, which are used throughout
 * without being declared here.
 */
public class ChatActivity extends BaseRecyclerViewActivity<PmBean> implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public static final int RECORD_AUDIO_REQUEST_CODE = 200;
    public static final int CAMERA_REQUEST_CODE = 201;
    protected static final int ERROR_TYPE_NONE = 0x01;
    /**
     * Passed to startActivityForResult in openCamera and matched in onActivityResult, which then
     * sends the photo stored at cameraFilePath.
     */
    protected static final int CAPTURE_IMAGE_REQUEST_CODE = 2;
    /**
     * Matched in onActivityResult, which routes the returned content Uri through sendImageFromUri.
     */
    protected static final int PICK_IMAGE_REQUEST_CODE = 3;
    /**
     * Given to mErrorLayout.setErrorType wherever the list should show content instead of a
     * loading or empty state.
     */
    protected static final int ERROR_TYPE_CONTENT = 0x04;
    @BindView(R.id.edittext_layout)
    RelativeLayout edittext_layout;
    @BindView(R.id.ll_btn_container)
    LinearLayout btnContainer;
    @BindView(R.id.btn_press_to_speak)
    LinearLayout buttonPressToSpeak;
    @BindView(R.id.iv_emoticons_normal)
    ImageView iv_emoticons_normal;
    @BindView(R.id.iv_emoticons_checked)
    ImageView iv_emoticons_checked;
    @BindView(R.id.et_sendmessage)
    EditText mEditTextContent;
    @BindView(R.id.btn_set_mode_keyboard)
    Button buttonSetModeKeyboard;
    @BindView(R.id.btn_set_mode_voice)
    Button buttonSetModeVoice;
    @BindView(R.id.btn_send)
    Button buttonSend;
    @BindView(R.id.btn_more)
    Button btnMore;
    @BindView(R.id.more)
    LinearLayout more;
    /**
     * Custom layout that reports when the soft keyboard opens or closes. initListeners scrolls the
     * list to the newest message when it opens.
     */
    @BindView(R.id.ll_keyboard)
    KeyBoardChangeLinearLayout ll_keyboard;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_voice_press)
    TextView tv_voice_press;
    @BindView(R.id.tv_record_text)
    TextView tv_record_text;
    @BindView(R.id.recording_container)
    RelativeLayout recordingContainer;
    @BindView(R.id.mic_image)
    ImageView micImage;
    @BindView(R.id.recording_hint)
    TextView recordingHint;
    /**
     * Paging metadata from the most recent history response. It is replaced on each successful
     * load, and its nextpage and maxpage values decide whether onScrolled and loadNextPage request
     * another page.
     */
    private PagePmViewBean<PmBean> pageData;
    private ProgressDialog progressDialog;
    private InputMethodManager inputMethodManager;
    private VoiceRecorder voiceRecorder;
    private PowerManager.WakeLock wakeLock;
    private PmBean chatPartner;
    /**
     * Output file path handed to the camera app. It is written to the instance state because this
     * activity can be recreated while the camera is in front, and onActivityResult needs the path
     * afterwards.
     */
    private String cameraFilePath;
    /**
     * The nine recording-animation frames built in initWidget, indexed by the what value of
     * messages sent to micImageHandler.
     */
    private Drawable[] recordAnimationFrames;
    private String unusedText;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays true until the first page arrives. While true, loadNextPage skips its nextpage == 0
     * check, and onMessagesLoaded jumps to the bottom instead of keeping the reading position.
     */
    private boolean isFirstLoad = true;
    /**
     * 会话接口返回的pmid，发送消息时一并提交
     */
    private long lastPmid = 0;
    /**
     * Locally shown messages that are waiting for a server reply, keyed by the millisecond
     * timestamp string made in SendMessageTask. An entry is removed only on a successful send; on
     * failure it stays and its status is set to 1.
     */
    private Map<String, PmBean> pendingMessages = new HashMap<String, PmBean>();
    /**
     * Receives messages from the VoiceRecorder it is handed to in initWidget. The message's what
     * value selects an animation frame, and values outside 0..8 are ignored, so an out-of-range
     * level cannot index past the array.
     */
    private Handler micImageHandler = new Handler() {
        public void handleMessage(Message msg) {
            int index = msg.what;
            Log.d("micImageHandler", "index:" + index);
            // 切换msg切换图片
            if (index >= 0 && index <= recordAnimationFrames.length - 1) {
                micImage.setImageDrawable(recordAnimationFrames[index]);
            }
        }
    };
    /**
     * Read only by showReleaseToSendHint. When true, the text hint is shown in place of the
     * microphone image while the finger is inside the button.
     */
    private boolean voiceCancelEnabled = false;

    /**
     * onTouch实现按住说话录制语音和滑动
     */
    class VoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Runs on every touch event. Without the RECORD_AUDIO permission it starts the
            // permission request and returns false, so the gesture is not consumed and no
            // recording starts.
            if (!checkRecordAudioPermission()) {
                tv_voice_press.setText("按住  说话");
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 手指按下
                    try {
                        // Stops any voice clip that is playing, so playback and recording never
                        // overlap.
                        VoicePlayer voicePlayer = VoicePlayer.getInstance(ChatActivity.this);
                        if (voicePlayer.isPlaying()) voicePlayer.stop();
                        v.setPressed(true); // 设置按下状态
                        startRecording();
                    } catch (Exception e) {
                        // If playback or recording fails to start, the button is reset. The event
                        // is still reported as consumed.
                        v.setPressed(false);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE: { // 手指移动
                    // getY is relative to the button, so a negative value means the finger has
                    // moved above the button's top edge.
                    if (event.getY() < 0) {
                        showReleaseToCancelHint();
                    } else {
                        showReleaseToSendHint();
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP: // 手指离开
                    v.setPressed(false);
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        cancelRecording();
                    } else {
                        // stop recording and send voice file
                        try {
                            // stopRecording hides the overlay, releases the wake lock and returns
                            // the recorder's length. A positive value is sent on as the clip's
                            // seconds, for example 3 sends a three-second voice message.
                            int length = stopRecording();
                            if (length > 0) {
                                sendVoiceMessage(voiceRecorder.getVoiceFilePath(), length);
                            } else if (length == 401) {
                                ToastUtils.showRes(ChatActivity.this, R.string.Recording_without_permission);
                            } else {
                                ToastUtils.showRes(ChatActivity.this, R.string.The_recording_time_is_too_short);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showRes(ChatActivity.this, R.string.send_failure_please);
                        }

                    }
                    return true;
                // Covers every other action, such as ACTION_CANCEL when a parent view takes over
                // the gesture. It hides the overlay and throws away whatever was recorded.
                default:
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                    return false;
            }
        }
    }

    private void hideKeyboard() {
        NetworkUtils.hideSoftInput(mEditTextContent);
    }

    /**
     * Wires up the input bar, keyboard, scroll paging and press-to-talk listeners. It must run
     * after the views are bound and after voiceRecorder exists, which is why initWidget calls it
     * last.
     */
    private void initListeners() {

        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);

                } else {
                    edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);

                }

            }
        });
        // Shows the send button only while the field holds text and the more button only while it
        // is empty. switchToKeyboardMode applies the same rule.
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btnMore.setVisibility(View.GONE);
                    buttonSend.setVisibility(View.VISIBLE);
                } else {
                    btnMore.setVisibility(View.VISIBLE);
                    buttonSend.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        ll_keyboard.setOnKeyBoardChangeListener(new KeyBoardChangeLinearLayout.OnKeyBoardChangeListener() {
            @Override
            public void onKeyBoardShow() {//软键盘弹出
                scrollToBottom();
            }

            @Override
            public void onKeyBoardHide() {//软键盘隐藏
            }
        });
        //滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 滚动到了顶部
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    if (!refreshing) {
                        if (pageData.getNextpage() <= pageData.getMaxpage()) {
                            loadNextPage();
                        }
                    }
                }
            }
        });
        buttonPressToSpeak.setOnTouchListener(new VoiceTouchListener());
    }

    /**
     * Returns true when the microphone permission is held. Otherwise it starts the permission
     * request and returns false, so the caller must not begin recording.
     */
    private boolean checkRecordAudioPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            return true;
        } else {
            requestRecordAudioPermission();
            return false;
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setStackFromEnd(true);
        return linearLayoutManager;
    }

    @Override
    protected BaseRecyclerAdapter2<PmBean> createAdapter() {
        return new ChatMessageListAdapter(this);
    }

    @Override
    protected Type getResultType() {
        return new TypeToken<ResultBean<PagePmViewBean<PmBean>>>() {
        }.getType();
    }

    @Override
    public void onRefresh() {
    }

    private void scrollToBottom() {
        // Smooth-scrolls to the last row in the adapter, which holds the newest message.
        mRecyclerView.smoothScrollToPosition(adapter.getItems().size() - 1);
    }

    /**
     * Needs the SD card to be mounted. On API 29 and later it stores the photo in the app-specific
     * documents directory, and on older versions in the helper's camera directory, creating the
     * directory if it does not exist. An empty directory string means no storage is available, so
     * a toast is shown and no camera is opened.
     */
    private void openCamera() {
        String cameraFileDir = "";
        if (DensityUtil.isSdCardMounted()) {
            if (Build.VERSION.SDK_INT >= 29) {
                cameraFileDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator;

            } else {
                cameraFileDir = DensityUtil.getCameraDir();
            }

            File file = new File(cameraFileDir);

            if (!DensityUtil.isFileExists(this, cameraFileDir)) {
                file.mkdirs();
            }
        }
        if (TextUtils.isEmpty(cameraFileDir)) {
            ToastUtils.show(this, "无法保存照片，请检查SD卡是否挂载");
            return;
        }

        // new一个文件对象用来存放照片
        cameraFilePath = cameraFileDir + DensityUtil.createPhotoName();
        File cameraFile = new File(cameraFilePath);
        LogUtils.d("cameraFile", cameraFile.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 讲file对象转成uri对象
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(getContext(),
                    "com.evsanor.singapore.fileProvider",
                    cameraFile);
        } else {
            // 否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(cameraFile);
        }

        // 获取图片照完照保存到outputUri指定的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 跳转到图像拍摄的Activity，在onActivityResult()方法中获取拍摄的图片
        startActivityForResult(intent, CAPTURE_IMAGE_REQUEST_CODE);
    }

    private void openImagePicker() {
        // Opens the image picker with its camera tile turned off and up to 100 selections. Each
        // selected image is sent as its own message. On API 29 and later the picker returns Uri
        // strings, which DirUtils turns back into file paths before sending.
        SelectImageActivity.show(getContext(),
                new ImageSelectOptions.ImageSelectOptionsBuilder()
                        .setHasCamera(false)
                        .setSelectCount(100)
                        .setCallback(new ImageSelectOptions.ImageSelectCallback() {
                            @Override
                            public void doSelected(String[] newImages) {
                                for (int i = 0; i < newImages.length; i++) {
                                    LogUtils.d("doSelected", "doSelected-" + i + ":" + newImages[i]);
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        String path = DirUtils.getPathFromUri(ChatActivity.this, Uri.parse(newImages[i]));
                                        sendImageMessage(path);
                                    } else {
                                        sendImageMessage(newImages[i]);
                                    }
                                }
                            }
                        })
                        .build());
    }

    /**
     * Builds two objects: an upload descriptor of type "image" for the partner, and a local PmBean
     * of type 1 with status 2. The PmBean shows the image right away from its local path while the
     * upload is running. Any exception is printed and the send is dropped.
     */
    private void sendImageMessage(String newImage) {
        try {
            ChatUploadBean chatUploadBean = new ChatUploadBean();
            chatUploadBean.setFilePath(newImage);
            chatUploadBean.setType("image");
            chatUploadBean.setUid(chatPartner.getUid());
            chatUploadBean.setTouid(chatPartner.getTouid());

            PmBean message = new PmBean();
            message.setPlid(chatPartner.getPlid());
            message.setAuthorid(LoginHelper.getUid());
            message.setAuthor(LoginHelper.getUser().getUsername());
            message.setAvatar(LoginHelper.getUser().getAvatar());
            message.setPmtype(1);
            message.setSubject(chatPartner.getSubject());
            message.setMembers(chatPartner.getMembers());
            // Local device time. The whole row is replaced by the server's copy once
            // SendMessageResponseHandler succeeds.
            message.setDateline(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            message.setPmid(0);
            // Holds the local path only until uploadMediaThenSend overwrites the text with the
            // value the server returns.
            message.setMessage("[attachimg]" + newImage + "[/attachimg]");
            message.setTouid(chatPartner.getTouid());
            message.setTousername(chatPartner.getTousername());
            message.setToavatar(chatPartner.getToavatar());
            message.setType(1);
            message.setDirect(0);
            message.setStatus(2);


            // The local file serves as both the image and its thumbnail, and the remote URL stays
            // empty until the server copy replaces this row.
            ImageMessageBodyBean chatMessageBodyBean = new ImageMessageBodyBean();
            chatMessageBodyBean.setLocalUrl(newImage);
            chatMessageBodyBean.setRemoteUrl("");
            chatMessageBodyBean.setFileLength("" + DirUtils.getFileSize(newImage));
            chatMessageBodyBean.setThumbnailLocalPath(newImage);
            chatMessageBodyBean.setThumbnailDownloadStatus(0);
            message.setImage(chatMessageBodyBean);
            sendMessageAsync(message, chatUploadBean, new SendMessageTask());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. If the query
     * returns no cursor, the Uri's own path is used as a file path instead. A missing path, or the
     * literal text "null", shows the cannot-find-picture toast and sends nothing.
     */
    private void sendImageFromUri(Uri imageUri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor c = getContentResolver().query(imageUri, filePathColumn, null, null, null);
        if (c != null) {
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumn[0]);
            String picturePath = c.getString(columnIndex);
            LogUtils.d("sendPicByUri", "picturePath:" + picturePath);
            c.close();
            if (picturePath == null || picturePath.equals("null")) {
                ToastUtils.showRes(this, R.string.cant_find_pictures);
                return;
            }
            sendImageMessage(picturePath);
        } else {
            File file = new File(imageUri.getPath());
            boolean isFile = DensityUtil.isFileExists(this, imageUri.getPath());
            if (!isFile) {
                ToastUtils.showRes(this, R.string.cant_find_pictures);
                return;
            }
            sendImageMessage(file.getAbsolutePath());
        }
    }

    /**
     * 发送语音
     */
    private void sendVoiceMessage(String filePath, int fileLength) {
        // Returns without any message if the recorded file does not exist. Otherwise it builds a
        // "voice" upload and a type-4 PmBean, with the clip length stored on both.
        if (!new File(filePath).exists()) return;
        try {
            ChatUploadBean chatUploadBean = new ChatUploadBean();
            chatUploadBean.setFilePath(filePath);
            chatUploadBean.setType("voice");
            chatUploadBean.setUid(chatPartner.getUid());
            chatUploadBean.setTouid(chatPartner.getTouid());
            chatUploadBean.setSeconds(fileLength);

            PmBean message = new PmBean();
            message.setPlid(chatPartner.getPlid());
            message.setAuthorid(LoginHelper.getUid());
            message.setAuthor(LoginHelper.getUser().getUsername());
            message.setAvatar(LoginHelper.getUser().getAvatar());
            message.setPmtype(1);
            message.setSubject(chatPartner.getSubject());
            message.setMembers(chatPartner.getMembers());
            message.setDateline(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            message.setPmid(0);
            message.setMessage("[voice]" + filePath + "[/voice]");
            message.setTouid(chatPartner.getTouid());
            message.setTousername(chatPartner.getTousername());
            message.setToavatar(chatPartner.getToavatar());
            message.setType(4);
            message.setDirect(0);
            message.setStatus(2);


            VoiceMessageBodyBean chatMessageBodyBean = new VoiceMessageBodyBean();
            chatMessageBodyBean.setSeconds(fileLength);
            chatMessageBodyBean.setLocalUrl(filePath);
            chatMessageBodyBean.setRemoteUrl("");
            message.setVoice(chatMessageBodyBean);
            sendMessageAsync(message, chatUploadBean, new SendMessageTask());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMessagesLoaded(ResultBean<PagePmViewBean<PmBean>> data) {
        // Replaces the paging metadata and lastPmid, then appends the page's items. The earlier
        // item count is kept so that later pages can restore the scroll position.
        pageData = data.getResult();
        lastPmid = data.getResult().getPmid();
        int current = adapter.getItemCount();
        adapter.addAll(data.getResult().getItems());
        if (adapter.getItems().size() > 0) {
            mErrorLayout.setErrorType(ERROR_TYPE_CONTENT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // An empty list shows the no-data state only when the screen loads from cache;
            // otherwise the content state stays.
            mErrorLayout.setErrorType(isLoadFromCache() ? EmptyLayout.NODATA : ERROR_TYPE_CONTENT);
        }
        if (isFirstLoad) {
            scrollToBottom();
            isFirstLoad = false;
        } else {
            // Scrolls to the position equal to the number of rows just added. For example, 20 rows
            // before and 15 added gives 35 total and scrolls to position 15.
            mRecyclerView.smoothScrollToPosition(adapter.getItemCount() - current);
        }
    }

    /**
     * v is the keyboard-mode button, which hides itself while the voice-mode button appears. The
     * text bar gets focus, and the send and more buttons follow the same empty-text rule as the
     * text watcher.
     */
    private void switchToKeyboardMode(View v) {
        edittext_layout.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        mEditTextContent.requestFocus();
        buttonPressToSpeak.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEditTextContent.getText())) {
            btnMore.setVisibility(View.VISIBLE);
            buttonSend.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.GONE);
            buttonSend.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the keyboard and the text bar and shows the press-to-talk button. The send button is
     * hidden because there is no text to send in this mode.
     */
    private void switchToVoiceMode(View v) {
        hideKeyboard();
        edittext_layout.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        btnMore.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
    }

    public static void startChatWithUser(final Context context, long touid, String tousername) {
        // Builds a minimal receiver that carries only touid and tousername. initWidget refuses to
        // set up the chat unless touid is greater than 0.
        PmBean receiver = new PmBean();
        receiver.setTouid(touid);
        receiver.setTousername(tousername);
        startChatWithSender(context, receiver);
    }

    public static void startChatWithSender(final Context context, PmBean receiver) {
        Intent intent = new Intent(context, ChatActivity.class);
        // initWidget reads this Serializable "receiver" extra as chatPartner.
        intent.putExtra("receiver", receiver);
        context.startActivity(intent);
    }

    /**
     * Runs the preparation step on a background thread through JsonParser.runOnBackground. For
     * images it copies the file into the chat session's image directory and switches the upload to
     * the copy only if the copy succeeds, so a failed copy still uploads the original. It then
     * posts the task to the UI thread, where the adapter is changed and the request starts. upload
     * is null for text messages.
     */
    private void sendMessageAsync(PmBean message, ChatUploadBean upload, final SendMessageTask task) {
        JsonParser.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // 图片先处理到会话目录，成功后改用新路径
                if (upload != null && upload.getType().equals("image")) {
                    // Keeps the original file name. For example, /sdcard/DCIM/a.jpg becomes the
                    // session image directory followed by /a.jpg.
                    String targetPath = ChatSessionManager.getInstance().getImageDir().getAbsolutePath() + "/"
                            + upload.getFilePath().substring(upload.getFilePath().lastIndexOf("/") + 1, upload.getFilePath().length());
                    if (FileCopier.copy(upload.getFilePath(), targetPath, 524288L)) {
                        upload.setFilePath(targetPath);
                    }
                }
                task.setPayload(message, upload);
                runOnUiThread(task);
            }
        });
    }

    /**
     * One instance is made per send. setPayload must run before run(), which sendMessageAsync
     * ensures by calling it just before posting the task.
     */
    private class SendMessageTask implements Runnable {
        private PmBean message;
        private ChatUploadBean upload;

        public void setPayload(PmBean m, ChatUploadBean u) {
            message = m;
            upload = u;
        }

        @Override
        public void run() {
            // The millisecond timestamp becomes the key that all response handlers use. They find
            // the row again by object identity through indexOf on the adapter's items.
            String pendingId = new Date().getTime() + "";
            pendingMessages.put(pendingId, message);
            adapter.addItem(message);
            scrollToBottom();
            // Image (type 1) and voice (type 4) messages with an upload descriptor are uploaded
            // first. Everything else is sent at once as text, together with lastPmid.
            if ((message.getType() == 4 || message.getType() == 1)
                    && upload != null) {
                uploadMediaThenSend(message, upload, pendingId);
            } else {
                ApiClient.sendPm(chatPartner.getTouid(), lastPmid, message.getMessage(), "1", new SendMessageResponseHandler(pendingId));
            }
        }
    }

    /**
     * Finishes one outgoing message. On success it swaps the local placeholder for the server's
     * copy; on failure or a rejected send it marks the row with status 1 and redraws it.
     */
    private class SendMessageResponseHandler extends TextHttpResponseHandler {
        private String pendingId;

        private SendMessageResponseHandler(String pendingId) {
            this.pendingId = pendingId;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (pendingId != null) {
                PmBean m = pendingMessages.get(pendingId);
                m.setStatus(1);
                adapter.updateItem(adapter.getItems().indexOf(m));
            }
            Toast.makeText(ChatActivity.this, "发送失败，请检查数据", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            LogUtils.d("pm_send_responseString", responseString);
            Type jsonType = new TypeToken<ResultBean<PageBean<PmBean>>>() {
            }.getType();
            try
            {
                // The reply is parsed as a ResultBean of PageBean<PmBean>. Its first item is taken
                // as the server's copy of the sent message and replaces the local row at the same
                // index.
                ResultBean<PageBean<PmBean>> wrapper = (ResultBean<PageBean<PmBean>>) JsonParser.getGson().fromJson(responseString, jsonType);
                if (wrapper.isSuccess()) {
                    if (pendingId != null) {
                        PmBean p = pendingMessages.get(pendingId);
                        pendingMessages.remove(pendingId);
                        LogUtils.d("mSendQuent", adapter.getItems().indexOf(p) + "");
                        adapter.replaceItem(adapter.getItems().indexOf(p), wrapper.getResult().getItems().get(0));
                    }
                    // The send sound plays only when the server's copy is a voice message (type
                    // 4).
                    if (wrapper.getResult().getItems().get(0).getType() == 4) {
                        MediaPlayer mp = MediaPlayer.create(ChatActivity.this, R.raw.message_send);
                        mp.start();
                    }
                    // The input field is cleared after every successful send, including image and
                    // voice sends.
                    mEditTextContent.setText("");
                    // On API 29 and later, a successful image send also refreshes the notification
                    // helper on a background thread.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && wrapper.getResult().getItems().get(0).getType() == 1) {
                        JsonParser.runOnBackground(new Runnable() {
                            @Override
                            public void run() {
                                NotificationHelper.refresh(ChatActivity.this);
                            }
                        });
                    }

                } else {
                    if (pendingId != null) {
                        PmBean m = pendingMessages.get(pendingId);
                        m.setStatus(1);
                        adapter.updateItem(adapter.getItems().indexOf(m));
                    }
                    Toast.makeText(ChatActivity.this, wrapper.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A reply that cannot be parsed is only printed, so the row keeps status 2.
                e.printStackTrace();
            }
        }
    }


    @Override
    protected boolean initBundle(Bundle parameters) {
        return super.initBundle(parameters);
    }

    @Override
    protected void initData() {
        pageData = new PagePmViewBean<>();
        if (isLoadFromCache()) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            mRefreshLayout.setVisibility(View.GONE);
            List<PmBean> posts = null;
            if (isCacheEnabled()) {
                posts = (List<PmBean>) CacheUtil.read(this, tag, getBeanClass());
            }

            pageData.setItems(posts);
            if (posts == null) {
                pageData.setItems(new ArrayList<PmBean>());
                loadNextPage();
            } else {
                adapter.addAll(pageData.getItems());
                mErrorLayout.setErrorType(ERROR_TYPE_CONTENT);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(true);
                        loadNextPage();
                    }
                });
            }
        } else {
            mErrorLayout.setErrorType(ERROR_TYPE_CONTENT);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    loadNextPage();
                }
            });
        }
        progressDialog = new ProgressDialog(this);
        initExtras();
    }

    /**
     * Empty hook that runs at the end of initData.
     */
    protected void initExtras() {

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setShowToolbar(true);
        setShowBack(true);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        chatPartner = (PmBean) getIntent().getSerializableExtra("receiver");
        if (!TextUtils.isEmpty(chatPartner.getTousername())) {
            tv_name.setText(chatPartner.getTousername());
        }
        if (chatPartner.getTouid() <= 0) {
            ToastUtils.show(this, "参数错误");
            return;
        }
        // Sets up the chat session for the signed-in uid. sendMessageAsync later asks it for the
        // image directory.
        ChatSessionManager.getInstance().init("chat", LoginHelper.getUid() + "", this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running while recording. It is taken in startRecording
        // and released in stopRecording, in cancelRecording, and in startRecording's error path.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "demoapp:tagchat");
        // 动画资源文件,用于录制语音时
        recordAnimationFrames = new Drawable[]{
                getResources().getDrawable(R.mipmap.record_animate_01),
                getResources().getDrawable(R.mipmap.record_animate_02),
                getResources().getDrawable(R.mipmap.record_animate_03),
                getResources().getDrawable(R.mipmap.record_animate_04),
                getResources().getDrawable(R.mipmap.record_animate_05),
                getResources().getDrawable(R.mipmap.record_animate_06),
                getResources().getDrawable(R.mipmap.record_animate_07),
                getResources().getDrawable(R.mipmap.record_animate_08),
                getResources().getDrawable(R.mipmap.record_animate_09),};
        voiceRecorder = new VoiceRecorder(micImageHandler);
        initListeners();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat;
    }

    /**
     * Only an empty string is rejected, with a prompt toast; text made only of spaces passes the
     * length check. The message is type 0 and has no upload descriptor, so SendMessageTask sends
     * it straight to sendPm.
     */
    public void sendTextMessage(String content) {
        if (content.length() > 0) {
            PmBean message = new PmBean();
            message.setPlid(chatPartner.getPlid());
            message.setAuthorid(LoginHelper.getUid());
            message.setAuthor(LoginHelper.getUser().getUsername());
            message.setAvatar(LoginHelper.getUser().getAvatar());
            message.setPmtype(1);
            message.setSubject(chatPartner.getSubject());
            message.setMembers(chatPartner.getMembers());
            message.setDateline(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            message.setPmid(0);
            message.setMessage(content);
            message.setTouid(chatPartner.getTouid());
            message.setTousername(chatPartner.getTousername());
            message.setToavatar(chatPartner.getToavatar());
            message.setType(0);
            message.setDirect(0);
            message.setStatus(2);

            ChatUploadBean chatUploadBean = null;
            sendMessageAsync(message, chatUploadBean, new SendMessageTask());
        } else {
            ToastUtils.show(this, "请输入文字");
        }
    }

    @Override
    public void loadNextPage() {
        if (!isFirstLoad && pageData.getNextpage() == 0) {
            mRefreshLayout.setRefreshing(false);
            return;
        }

        refreshing = true;
        requestData();
    }

    @Override
    protected void requestData() {
        ApiClient.getPmView(chatPartner.getTouid(),
                pageData.getNextpage(), "1", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        onLoadError();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onRefreshDone();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        onRequestStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtils.d("getPmView-responseString", responseString);
                        Type jsonType = getResultType();
                        try
                        {
                            ResultBean<PagePmViewBean<PmBean>> wrapper = (ResultBean<PagePmViewBean<PmBean>>) JsonParser.getGson().fromJson(responseString, jsonType);
                            if (wrapper != null && wrapper.isSuccess()
                                    && wrapper.getResult().getItems() != null) {
                                onRequestSuccess();
                                onMessagesLoaded(wrapper);
                            } else {
                                if (wrapper.getCode() == 204) {
                                    ToastUtils.show(ChatActivity.this, wrapper.getMessage());
                                }
                                onLoadError();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(statusCode, headers, responseString, e);
                        }
                    }
                });
    }

    @Override
    protected void onRequestSuccess() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,
                this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        for (String permission : perms) {
            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                //麦克风
                DialogUtils.createDialog(this, "温馨提示",
                        "发送语音需要麦克风权限,是否现在开启？", "去开启", "取消", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                            }
                        }, null).show();

            } else if (permission.equals(Manifest.permission.CAMERA)
                    || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //相机
                DialogUtils.createDialog(this, "温馨提示",
                        "拍照、发布等需要相机权限,是否现在开启？", "去开启", "取消", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                            }
                        }, null).show();
            } else {
                AppSettings.setPermissionGranted(this.getApplicationContext(), false);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraFilePath = savedInstanceState.getString("cameraFilePath");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraFilePath", cameraFilePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult-resultCode", resultCode + "");
        LogUtils.d("onActivityResult-requestCode", requestCode + "");


        if (resultCode == RESULT_OK) {
            if (requestCode == CAPTURE_IMAGE_REQUEST_CODE) {
                // 发送照片
                File cameraFile = new File(cameraFilePath);
                boolean isFile = DensityUtil.isFileExists(this, cameraFilePath);
                if (isFile) {
                    LogUtils.d("onActivityResult-cameraFile", cameraFile.getAbsolutePath());
                }
                sendImageMessage(cameraFile.getAbsolutePath());

            } else if (requestCode == PICK_IMAGE_REQUEST_CODE) {
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    sendImageFromUri(selectedImage);
                }
            }
        }

    }

    /**
     * ButterKnife routes these IDs here. Tapping the text field hides the more panel and the
     * button container. The more button and the press-to-talk button both toggle the more panel.
     * Taking a picture needs camera and storage permissions and asks for them if missing. The
     * detail button opens the partner's user space.
     */
    @OnClick({R.id.btn_set_mode_keyboard, R.id.btn_set_mode_voice, R.id.btn_take_picture,
            R.id.btn_picture, R.id.btn_more, R.id.btn_more_detail, R.id.et_sendmessage, R.id.btn_send, R.id.btn_press_to_speak})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_sendmessage:
                scrollToBottom();
                if (more.getVisibility() == View.VISIBLE) {
                    more.setVisibility(View.GONE);
                }
                mEditTextContent.setFocusable(true);
                mEditTextContent.setFocusableInTouchMode(true);
                edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
                more.setVisibility(View.GONE);
                btnContainer.setVisibility(View.GONE);
                break;
            case R.id.btn_set_mode_keyboard:
                switchToKeyboardMode(v);
                break;
            case R.id.btn_set_mode_voice:
                switchToVoiceMode(v);
                break;
            case R.id.btn_send:
                String s = mEditTextContent.getText().toString();
                sendTextMessage(s);
                break;
            case R.id.btn_more:
            case R.id.btn_press_to_speak:
                toggleMorePanel(v);
                break;
            case R.id.btn_take_picture:
                // 拍照
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    openCamera();
                } else {
                    requestCameraPermission();
                }
                break;
            case R.id.btn_picture:
                openImagePicker();
                break;
            case R.id.btn_more_detail:
                UserSpaceActivity.startByUid(this, chatPartner.getTouid());
                break;
        }
    }

    /**
     * 申请相机权限
     */
    @AfterPermissionGranted(CAMERA_REQUEST_CODE)
    private void requestCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permissions, do the thing!
            openCamera();
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(this, getString(R.string.need_record_audio_permission_hint),
                    CAMERA_REQUEST_CODE, perms);
        }
    }

    /**
     * 申请录音权限
     */
    @AfterPermissionGranted(RECORD_AUDIO_REQUEST_CODE)
    private void requestRecordAudioPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.need_record_audio_permission_hint),
                    RECORD_AUDIO_REQUEST_CODE, perms);
        }
    }

    /**
     * Needs an SD card, and shows a toast and stops if there is none. It takes the wake lock,
     * shows the recording overlay with the slide-up-to-cancel hint, and starts the recorder with
     * the partner uid. If anything throws, it releases the lock, discards the recording, hides the
     * overlay and shows a failure toast.
     */
    public void startRecording() {
        if (!DirUtils.hasSdCard()) {
            ToastUtils.showRes(this, R.string.Send_voice_need_sdcard_support);
            return;
        }
        try {
            wakeLock.acquire();

            tv_voice_press.setText("松开  结束");
            recordingContainer.setVisibility(View.VISIBLE);
            micImage.setVisibility(View.VISIBLE);
            tv_record_text.setVisibility(View.GONE);
            recordingHint.setText(getString(R.string.move_up_to_cancel));
            recordingHint.setBackgroundColor(Color.TRANSPARENT);
            voiceRecorder.startRecording(null, chatPartner.getTouid() + "", getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock.isHeld())
                wakeLock.release();
            if (voiceRecorder != null)
                voiceRecorder.discardRecording();
            recordingContainer.setVisibility(View.INVISIBLE);
            ToastUtils.showRes(this, R.string.recoding_fail);
            return;
        }
    }

    /**
     * 手指在按钮内，松开结束录音
     */
    public void showReleaseToSendHint() {
        tv_voice_press.setText("松开  结束");

        if (voiceCancelEnabled) {
            micImage.setVisibility(View.GONE);
            tv_record_text.setVisibility(View.VISIBLE);
        } else {
            micImage.setVisibility(View.VISIBLE);
            tv_record_text.setVisibility(View.GONE);
        }
        recordingHint.setText(getString(R.string.move_up_to_cancel));
        recordingHint.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * 取消
     */
    public void showReleaseToCancelHint() {
        tv_voice_press.setText("松开  取消");
        micImage.setImageDrawable(getResources().getDrawable(R.mipmap.ic_cancel_record));
        micImage.setVisibility(View.VISIBLE);
        tv_record_text.setVisibility(View.GONE);
        recordingHint.setText(getString(R.string.release_to_cancel));
        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
    }

    /**
     * 停止录制
     */
    public int stopRecording() {
        recordingContainer.setVisibility(View.INVISIBLE);
        micImage.setVisibility(View.VISIBLE);
        tv_record_text.setVisibility(View.GONE);
        tv_voice_press.setText("按住  说话");
        if (wakeLock.isHeld()) wakeLock.release();
        return voiceRecorder.stopRecording();
    }

    /**
     * Releases the wake lock before anything else. It discards the clip and hides the overlay only
     * if the recorder reports that it is recording, and any exception from the recorder is
     * ignored.
     */
    public void cancelRecording() {
        if (wakeLock.isHeld()) wakeLock.release();
        try {
            if (voiceRecorder.isRecording())//如果正在录音
            {
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter instanceof ChatMessageListAdapter) {
            ((ChatMessageListAdapter) adapter).stopVoicePlayback();
        }
    }

    @Override
    public void onBackPressed() {
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
        } else {
            if (adapter instanceof ChatMessageListAdapter) {
                ((ChatMessageListAdapter) adapter).stopVoicePlayback();
            }
            finish();
        }
    }

    /**
     * Opening the panel hides the keyboard first, so the two never show at once. The button
     * container is shown only when the panel opens.
     */
    private void toggleMorePanel(View v) {
        if (more.getVisibility() == View.GONE) {
            hideKeyboard();
            more.setVisibility(View.VISIBLE);
            btnContainer.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads the file and expects the response body to be a number. A positive number is wrapped
     * in the voice or attachimg tags, replaces the message text, and is sent with sendPm. A zero
     * or negative number, or a failed upload, marks the row with status 1 and shows no toast.
     */
    private void uploadMediaThenSend(PmBean message, ChatUploadBean upload, String pendingId) {
        ApiClient.uploadMedia(upload, "1", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (pendingId != null) {
                    PmBean m = pendingMessages.get(pendingId);
                    m.setStatus(1);
                    adapter.updateItem(adapter.getItems().indexOf(m));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.d("uploadMedia-responseString", responseString);
                if (Long.parseLong(responseString) > 0) {
                    //语音 path+type  /type=4
                    if (upload.getType().equals("voice")) {
                        message.setMessage("[voice]" + responseString + "[/voice]");
                        ApiClient.sendPm(chatPartner.getTouid(), lastPmid, message.getMessage(), "1", new SendMessageResponseHandler(pendingId));
                        // The local recording is deleted as soon as the send request is queued,
                        // before its reply arrives. The placeholder row's voice body still points
                        // at this path.
                        new File(upload.getFilePath()).delete();//移除本地文件
                    }
                    //图片 path+type  /type=1
                    else if (upload.getType().equals("image")) {
                        message.setMessage("[attachimg]" + responseString + "[/attachimg]");
                        ApiClient.sendPm(chatPartner.getTouid(), lastPmid, message.getMessage(), "1", new SendMessageResponseHandler(pendingId));
                    }

                } else {
                    if (pendingId != null) {
                        PmBean m = pendingMessages.get(pendingId);
                        m.setStatus(1);
                        adapter.updateItem(adapter.getItems().indexOf(m));
                    }
                }
            }
        });

    }

}
