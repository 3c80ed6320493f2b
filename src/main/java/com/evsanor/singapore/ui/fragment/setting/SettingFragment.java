/*
 * Settings screen covering cache size and clearing, the update-notice and push toggles, feedback
 * and about pages, fingerprint bind and unbind, and logout. initViews routes row clicks to onClick
 * and attaches the toggle listeners. initData loads the toggle states, the fingerprint row and the
 * cache size, and onResume re-syncs the logout row and feedback dot with current state. Persistent
 * settings go through the UpdateManager singleton. For downloads, onVersionChecked stores the
 * version and calls requestExternalStorage, which EasyPermissions runs again after the storage
 * permission is granted; a denial shows a dialog that leads to the app's settings page.
 */
package com.evsanor.singapore.ui.fragment.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.evsanor.singapore.AppConfig2;
import com.evsanor.singapore.R;
import com.evsanor.singapore.MainApplication;
import com.evsanor.singapore.base.ToastUtil;
import com.evsanor.singapore.base.fragment.BaseFragment;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.bean.UserTempBean;
import com.evsanor.singapore.bean.Version;
import com.evsanor.singapore.helper.DeviceHelper;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.main.update.DownloadService;
import com.evsanor.singapore.main.update.UpdateManager;
import com.evsanor.singapore.ui.activity.setting.AboutActivity;
import com.evsanor.singapore.ui.activity.setting.FeedBackActivity;
import com.evsanor.singapore.util.DialogUtils;
import com.evsanor.singapore.util.DirUtils;
import com.evsanor.singapore.util.ForumNavigator;
import com.evsanor.singapore.util.StorageUtils;
import com.evsanor.singapore.widget.ToggleButton;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.wcz.fingerprintrecognitionmanager.FingerManager;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *  设置页面
 */

public class SettingFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, UpdateManager.UpdateListener {

    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;

    @BindView(R.id.rl_check_version)
    FrameLayout mRlCheck_version;

    @BindView(R.id.tb_update_notice)
    ToggleButton mTbDoubleClickUpdateNotice;

    @BindView(R.id.setting_line_top)
    View mSettingLineTop;

    @BindView(R.id.setting_line_bottom)
    View mSettingLineBottom;

    @BindView(R.id.rl_cancel)
    FrameLayout mCancel;

    @BindView(R.id.check_version_dot)
    TextView mTvCheckVersionDot;

    @BindView(R.id.feedback_dot)
    TextView mTvFeedbackDot;

    @BindView(R.id.tb_push)
    ToggleButton mTbDoubleClickPush;
    /**
     * Taken from AppConfig2 in initViews; the push toggle listener calls enable or disable on it,
     * so it must be set before that toggle can fire.
     */
    private PushAgent pushAgent;

    // 指纹登录
    private boolean fingerprintSupported = false;
    /**
     * The fingerprint row is visible only while a user is logged in, and logout hides it again.
     */
    @BindView(R.id.rl_bindFingerprint)
    FrameLayout mRlFingerprintLogin;
    @BindView(R.id.bind_fingerprint)
    TextView mTvFingerprintLogin;

    private static final int REQUEST_STORAGE = 4;
    /**
     * Set by onVersionChecked just before requestExternalStorage reads its download URL from it.
     */
    private Version version;

    /**
     * Adds the sizes of the internal files and cache directories, plus chat storage when the chat
     * flag is on, and writes the formatted total into the cache label.
     */
    private void refreshCacheSize() {
        File cacheDir = getHostActivity().getFilesDir();
        File cacheCodeDir = getHostActivity().getCacheDir();

        long cacheSize = 0;
        cacheSize += DirUtils.getFolderSize(cacheDir);
        cacheSize += DirUtils.getFolderSize(cacheCodeDir);

        // Chat data lives in two places, the directory from StorageUtils and a chat folder under
        // external storage, so both are added.
        if (AppConfig2.hasFlag(AppConfig2.FLAG_CHAT)) {
            // 加上聊天缓存的大小
            cacheSize += DirUtils.getFolderSize(StorageUtils.getStorageDir(getHostActivity()));

            // The path resolves to <external storage>/Android/data/<package name>/chat/ for this
            // app.
            File sdcardFile =  new File(Environment.getExternalStorageDirectory(),
                    "/Android/data/" +  context.getApplicationInfo().packageName + "/chat/");
            cacheSize += DirUtils.getFolderSize(sdcardFile);
        }
        // A total of 0, for example when both directories are empty, shows the literal "0KB"
        // instead of going through formatSize.
        String show = cacheSize > 0 ? DirUtils.formatSize(cacheSize) : "0KB";
        mTvCacheSize.setText(show);
    }

    /**
     * Called from initData. Visibility of the fingerprint row is reset to hidden first, then
     * decided only by login state below.
     */
    private boolean checkFingerprintLogin() {
        mRlFingerprintLogin.setVisibility(View.GONE);
        fingerprintSupported = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (FingerManager.checkSupport(context)) {
                case DEVICE_UNSUPPORTED:
                    fingerprintSupported = false;
                    break;
                default:
                    break;
            }
        }
        fingerprintSupported = true;
        // When logged in, the row is shown and its label reads unbind if UpdateManager records a
        // bound fingerprint, and bind otherwise.
        if (LoginHelper.isLogin()){
            mRlFingerprintLogin.setVisibility(View.VISIBLE);
            if (UpdateManager.getInstance().isFingerprintBound()) {
                mTvFingerprintLogin.setText(getResources().getText(R.string.unbind_fingerprint));
            } else {
                mTvFingerprintLogin.setText(getResources().getText(R.string.bind_fingerprint));
            }
        } else {
            mRlFingerprintLogin.setVisibility(View.GONE);
        }
        return fingerprintSupported;
    }

    /**
     * action is "bind" or "unbind", chosen in onClick from the stored bound flag. Below API 23
     * nothing happens. Otherwise each support state maps to one outcome: unsupported shows a
     * toast, a missing screen lock or no enrolled fingerprint offers enrollment, and full support
     * starts the system prompt.
     */
    private void handleFingerprint(final String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (FingerManager.checkSupport(context)) {
                case DEVICE_UNSUPPORTED:
                    ToastUtil.show("您的设备不支持指纹");
                    break;
                case SUPPORT_WITHOUT_KEYGUARD:
                    showFingerprintEnrollDialog("您还未录屏幕锁保护，是否现在开启?");
                    break;
                case SUPPORT_WITHOUT_DATA:
                    showFingerprintEnrollDialog("您还未录入指纹信息，是否现在录入?");
                    break;
                case SUPPORT:
                    // The prompt is started on the host activity cast to AppCompatActivity, so the
                    // host must be one; the callback below decides what a successful scan does.
                    FingerManager.build()
                            .setApplication((MainApplication)getHostActivity().getApplication())
                            .setTitle("指纹验证")
                            .setDescription("请按下指纹")
                            .setNegativeText("取消")
                            .setFingerCallback(new com.wcz.fingerprintrecognitionmanager.callback.FingerCheckCallback() {
                                @Override
                                public void onFingerDataChange() {
                                    // After FingerManager.updateFingerData, the same action runs again from the top, so the
                                    // device state is re-checked.
                                    FingerManager.updateFingerData(context);
                                    handleFingerprint(action);
                                }

                                @Override
                                public void onSucceed() {
                                    ToastUtil.show("验证成功");
                                    // Bind path: marks the fingerprint as bound, records the
                                    // current username, saves a copy of the logged-in user's
                                    // profile through DeviceHelper, and then switches the label to
                                    // unbind. It reads LoginHelper.getUser, which relies on the
                                    // row being reachable only while logged in.
                                    if (action.equals("bind")) {
                                        UpdateManager.getInstance().setFingerprintBound(true);
                                        UpdateManager.getInstance().setFingerprintUsername(LoginHelper.getUser().getUsername());
                                        UserBean user = LoginHelper.getUser();
                                        // The profile is copied field by field, so a field added
                                        // to UserBean is not carried into the saved copy unless a
                                        // setter call is added here.
                                        UserTempBean userTemp = new UserTempBean();
                                        userTemp.setUid(user.getUid());
                                        userTemp.setUsername(user.getUsername());
                                        userTemp.setAvatar(user.getAvatar());
                                        userTemp.setAvatarBig(user.getAvatarBig());
                                        userTemp.setAdminid(user.getAdminid());
                                        userTemp.setAdmingroup(user.getAdmingroup());
                                        userTemp.setGroupid(user.getGroupid());
                                        userTemp.setRegdate(user.getRegdate());
                                        userTemp.setCredits(user.getCredits());
                                        userTemp.setFriends(user.getFriends());
                                        userTemp.setPosts(user.getPosts());
                                        userTemp.setThreads(user.getThreads());
                                        userTemp.setDigestposts(user.getDigestposts());
                                        userTemp.setDoings(user.getDoings());
                                        userTemp.setBlogs(user.getBlogs());
                                        userTemp.setAlbums(user.getAlbums());
                                        userTemp.setSharings(user.getSharings());
                                        userTemp.setViews(user.getViews());
                                        userTemp.setFeeds(user.getFeeds());
                                        userTemp.setFollower(user.getFollower());
                                        userTemp.setFollowing(user.getFollowing());
                                        userTemp.setNewfollower(user.getNewfollower());
                                        userTemp.setSpacename(user.getSpacename());
                                        userTemp.setSpacedescription(user.getSpacedescription());
                                        userTemp.setRecentnote(user.getRecentnote());
                                        userTemp.setSightml(user.getSightml());
                                        userTemp.setGender(user.getGender());
                                        userTemp.setBio(user.getBio());
                                        userTemp.setLastvisit(user.getLastvisit());
                                        userTemp.setLastactivity(user.getLastactivity());
                                        userTemp.setLastpost(user.getLastpost());
                                        userTemp.setFavorite(user.getFavorite());
                                        userTemp.setFollowed(user.isFollowed());
                                        userTemp.setFriend(user.isFriend());
                                        userTemp.setGroup(user.getGroup());
                                        userTemp.setAccess(user.getAccess());
                                        userTemp.setCookie(user.getCookie());
                                        DeviceHelper.saveTempUser(userTemp);
                                        mTvFingerprintLogin.setText(getResources().getText(R.string.unbind_fingerprint));
                                        ToastUtil.show("指纹绑定成功");
                                    } else if (action.equals("unbind")) {
                                        // Unbind path: the stored flag is cleared before
                                        // DeviceHelper.unbindFingerprint is called; the label
                                        // change and success toast happen only inside the Runnable
                                        // handed to it.
                                        UpdateManager.getInstance().setFingerprintBound(false);
                                        DeviceHelper.unbindFingerprint(mRlFingerprintLogin, new Runnable() {
                                            @Override
                                            public void run() {
                                                mTvFingerprintLogin.setText(getResources().getText(R.string.bind_fingerprint));
                                                ToastUtil.show("指纹解绑成功");
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    // A failed scan only shows a toast; the stored flag and the
                                    // label stay as they were.
                                    ToastUtil.show("指纹无法识别");
                                }
                            }).create().startListener((androidx.appcompat.app.AppCompatActivity) getHostActivity());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from initData; the null check makes it a no-op when the dot view is not bound.
     */
    private void showCheckVersionDot() {
        if (mTvCheckVersionDot == null) {
            return;
        }
        mTvCheckVersionDot.setVisibility(View.VISIBLE);
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * On confirm, ForumNavigator.clearUserData(true) runs and the label is set to "0KB" directly
     * rather than measured again with refreshCacheSize.
     */
    private void showClearCacheDialog() {
        DialogUtils.createConfirmDialog(getHostActivity(), "是否清空缓存?", new DialogInterface.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ForumNavigator.clearUserData(true);

                mTvCacheSize.setText("0KB");
            }
        }).show();
    }

    /**
     * The dialog cannot be dismissed by touching outside it; only its buttons close it, and only
     * "sure" opens the system enrollment screen.
     */
    private void showFingerprintEnrollDialog(String msg) {
        com.wcz.fingerprintrecognitionmanager.dialog.FingerConfirmDialog dialog = new com.wcz.fingerprintrecognitionmanager.dialog.FingerConfirmDialog(context);
        dialog.setOutsideCancelable(false);
        dialog.setMessage(msg);
        dialog.setOnButtonClickListener(new com.wcz.fingerprintrecognitionmanager.dialog.FingerConfirmDialog.OnButtonClickListener() {
            @Override
            public void onSure(View sure) {
                openFingerprintEnrollment();
            }

            @Override
            public void onCancel(View cancel) {
            }
        });
        dialog.show();
    }

    /**
     * Build.BRAND is passed to FingerSettingsOpener.of so that it can choose which settings screen
     * to open for this device's brand; the brand is also logged under the tag "LoginActivity".
     */
    public void openFingerprintEnrollment() {
        String brand = Build.BRAND;
        Log.d("LoginActivity", "BRAND:" + brand);
        com.wcz.fingerprintrecognitionmanager.util.FingerSettingsOpener.of(context, brand).open();
    }

    /**
     * UpdateManager.UpdateListener callback. The version must be stored before
     * requestExternalStorage, because both the immediate call and any call after a permission
     * grant read the download URL from this field.
     */
    @Override
    public void onVersionChecked(Version version) {
        this.version = version;
        requestExternalStorage();
    }

    @Override
    protected void initData() {
        super.initData();
        // Sets the fingerprint row's visibility and label; its return value is not used here.
        checkFingerprintLogin();
        // Both toggles are set to match UpdateManager's stored flags, so the screen opens showing
        // the persisted state.
        if (UpdateManager.getInstance().isUpdateNoticeEnabled()){
            mTbDoubleClickUpdateNotice.setToggleOn();
        }else {
            mTbDoubleClickUpdateNotice.setToggleOff();
        }
        // 推送开关状态
        if (UpdateManager.getInstance().isPushEnabled()){
            mTbDoubleClickPush.setToggleOn();
        }else {
            mTbDoubleClickPush.setToggleOff();
        }
        refreshCacheSize();

        showCheckVersionDot();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Every clickable row sends its clicks to this fragment's onClick, which dispatches on the
        // view id.
        view.findViewById(R.id.rl_clean_cache).setOnClickListener(this);
        view.findViewById(R.id.rl_update_notice).setOnClickListener(this);
        view.findViewById(R.id.rl_feedback).setOnClickListener(this);
        view.findViewById(R.id.rl_about).setOnClickListener(this);
        view.findViewById(R.id.rl_check_version).setOnClickListener(this);
        view.findViewById(R.id.rl_check_version).setVisibility(View.GONE);
        view.findViewById(R.id.rl_bindFingerprint).setOnClickListener(this);

       mCancel.setOnClickListener(this);

        pushAgent=AppConfig2.getInstance().getPushAgent();
        // The update-notice toggle writes its new state straight to UpdateManager, with no other
        // confirmation step.
        mTbDoubleClickUpdateNotice.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean status) {
                UpdateManager.getInstance().setUpdateNoticeEnabled(status);
            }
        });
        // 推送开关
        mTbDoubleClickPush.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean status) {
                // The stored push flag changes only in onSuccess. On failure the toggle is set back
                // and a message is shown.
                if (status){
                    // Turning push on asks the push agent to enable, and the listener reports the
                    // outcome through the callbacks below.
                    pushAgent.enable(new IUmengCallback() {

                        @Override
                        public void onSuccess() {
                            UpdateManager.getInstance().setPushEnabled(true);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            // The toggle is reset inside post() so the change runs on the view's
                            // UI thread.
                            mTbDoubleClickPush.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTbDoubleClickPush.setToggleOff();
                                    ToastUtil.show("推送开启失败");
                                }
                            });
                        }
                    });
                }else {
                    // The off path mirrors the on path: the flag is stored only on success, and on
                    // failure the toggle is turned back on.
                    pushAgent.disable(new IUmengCallback() {

                        @Override
                        public void onSuccess() {
                            UpdateManager.getInstance().setPushEnabled(false);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            mTbDoubleClickPush.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTbDoubleClickPush.setToggleOn();
                                    ToastUtil.show("推送关闭失败");
                                }
                            });
                        }
                    });
                }
            }
        });
        // Here the dot is only ever shown, when feedback is unread; onResume both shows and hides
        // it.
        if(!UpdateManager.getInstance().isFeedbackRead()){
            mTvFeedbackDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clean_cache:
                showClearCacheDialog();
                break;
            case R.id.rl_feedback:
                FeedBackActivity.start(context);
                break;
            case R.id.rl_about:
                AboutActivity.start(context);
                break;
            case R.id.rl_check_version:
                checkVersion();
                break;
            // The stored bound flag picks the action, so one row switches between bind and unbind.
            case R.id.rl_bindFingerprint:
                if (UpdateManager.getInstance().isFingerprintBound()) {
                    handleFingerprint("unbind");
                } else {
                    handleFingerprint("bind");
                }
                break;
            case R.id.rl_update_notice:
                // Tapping anywhere on the row flips the same ToggleButton as tapping the button
                // itself.
                mTbDoubleClickUpdateNotice.toggle();
                break;
            case R.id.rl_cancel:
                // Logout clears user data with false, unlike the true passed when clearing the
                // cache, and then calls LoginHelper.logout. The Runnable passed to it resets the
                // cache label, hides the logout row, both divider lines and the fingerprint row,
                // and stores an empty login info string.
                ForumNavigator.clearUserData(false);

                LoginHelper.logout(mCancel, new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        mTvCacheSize.setText("0KB");
                        ToastUtil.show(getString(R.string.logout_success_hint));
                        mCancel.setVisibility(View.INVISIBLE);
                        mSettingLineTop.setVisibility(View.INVISIBLE);
                        mSettingLineBottom.setVisibility(View.INVISIBLE);
                        mRlFingerprintLogin.setVisibility(View.GONE);
                        UpdateManager.getInstance().setLoginInfo("");

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Shown on any denial. Confirming opens this app's details settings screen.
        DialogUtils.createDialog(getHostActivity(), "温馨提示", "需要开启存储权限才能下载安装，是否现在开启", "去开启", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The "package" URI built from the host's package name points the settings intent
                // at this app's own details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getHostActivity().getPackageName(), null));
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Forwards the result to EasyPermissions so that it can call onPermissionsGranted or
     * onPermissionsDenied and rerun the annotated method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    private void checkVersion(){
    }

    /**
     * If READ_EXTERNAL_STORAGE is held, DownloadService starts with the stored version's download
     * URL. Otherwise the permission is requested with an empty rationale under REQUEST_STORAGE.
     * After a grant EasyPermissions calls this method again and it takes the first branch.
     */
    @AfterPermissionGranted(REQUEST_STORAGE)
    @SuppressLint("InlinedApi")
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(getHostActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            DownloadService.start(getHostActivity(), version.getDownloadurl());
        } else {
            EasyPermissions.requestPermissions(this, "", REQUEST_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Runs each time the screen returns. The logout row and both divider lines are visible exactly
     * when logged in, and the feedback dot is shown while feedback is unread and hidden once it is
     * read.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!LoginHelper.isLogin()){
            mCancel.setVisibility(View.INVISIBLE);
            mSettingLineTop.setVisibility(View.INVISIBLE);
            mSettingLineBottom.setVisibility(View.INVISIBLE);
        }else {
            mCancel.setVisibility(View.VISIBLE);
            mSettingLineTop.setVisibility(View.VISIBLE);
            mSettingLineBottom.setVisibility(View.VISIBLE);
        }
        if(!UpdateManager.getInstance().isFeedbackRead()){
            mTvFeedbackDot.setVisibility(View.VISIBLE);
        }else {
            mTvFeedbackDot.setVisibility(View.GONE);
        }
    }
}
