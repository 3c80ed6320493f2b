/*
 * Robolectric tests of the member screens, run against a replacement server started once for the
 * class, with accounts alice and bobby registered before any test. Each test opens real
 * activities, types and clicks through TestServer's helpers, then awaits asynchronous answers. It
 * checks toasts, dialog messages, started activities, LoginHelper's signed-in user and server-side
 * records such as the last SMS code sent to a number. dialogMessage reads the message of the
 * latest dialog, and field reads private members, so checks can reach state that has no view of
 * its own. Accounts made in one test stay on the server for the rest of the class.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.singapore.bean.PmBean;
import com.evsanor.singapore.bean.UserBean;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.main.update.UpdateManager;
import com.evsanor.singapore.ui.activity.member.AreaCodeActivity;
import com.evsanor.singapore.ui.activity.member.BindMobileActivity;
import com.evsanor.singapore.ui.activity.member.ChatActivity;
import com.evsanor.singapore.ui.activity.member.ForgetPasswordActivity;
import com.evsanor.singapore.ui.activity.member.LoginActivity;
import com.evsanor.singapore.ui.activity.member.RegisterActivity;
import com.evsanor.singapore.ui.activity.member.RegisterStep1Activity;
import com.evsanor.singapore.ui.activity.member.RegisterStep2Activity;
import com.evsanor.singapore.ui.activity.member.RegisterStep3Activity;
import com.evsanor.singapore.ui.activity.member.RegisterStep4Activity;
import com.evsanor.singapore.ui.activity.member.UserFollowerActivity;
import com.evsanor.singapore.ui.activity.member.UserFollowingActivity;
import com.evsanor.singapore.ui.activity.member.UserFriendActivity;
import com.evsanor.singapore.ui.activity.member.UserMessageActivity;
import com.evsanor.singapore.ui.activity.member.UserSpaceActivity;
import com.evsanor.singapore.ui.activity.setting.AboutActivity;
import com.evsanor.singapore.ui.activity.setting.SettingActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import localserver.ReplacementServer;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part B member jobs (29, 31, 32, 36, 38, 41-46) driven through their screens against the
 * replacement server: login, registration (one page and four steps), forgotten password, user
 * space, chat and the message centre, friends, mobile binding, area codes and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    /**
     * Used by tests to ban an account and to read the last SMS code sent to a number.
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // Both accounts exist before any test runs. login(), uidOf and the chat and friend tests
        // rely on them.
        api("register", "username=alice&password=secret1&password2=secret1&email=alice@mail.example", null);
        api("register", "username=bobby&password=secret2&password2=secret2&email=bobby@mail.example", null);
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    private static long uidOf(String name) throws Exception {
        // The reluctant .*? picks the first "uid" number, and (?s) lets it span line breaks. For
        // example, {"uid":42,...} becomes "42" and then 42. With no match the whole answer is
        // kept, and parseLong throws.
        return Long.parseLong(api("getUserSpace", "username=" + name, null).replaceAll("(?s).*?\"uid\":(\\d+).*", "$1"));
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or the dialog has no standard message view.
        TextView m = d == null ? null : d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    private static void login(String name, String password) throws Exception {
        // Each call opens a fresh login screen. It returns only once LoginHelper reports the given
        // user as signed in.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_login_username, name);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.bt_login_submit);
        await(() -> LoginHelper.isLogin() && name.equals(LoginHelper.getUser().getUsername()));
    }

    @Test
    public void loginByUserName() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        assertNull(login.findViewById(R.id.old_form)); // Part A's form is not on this screen
        assertTrue(login.findViewById(R.id.bt_login_submit).isShown());
        // The area-code label lives inside linear_quhao.
        assertSame(login.findViewById(R.id.linear_quhao), ((View) field(login, "mTvQuhao")).getParent());
        // a tap on the username's clear icon clears the password too
        EditText name = login.findViewById(R.id.et_login_username);
        // The field gets focus first, which the clear icon's tap handling is exercised with.
        name.requestFocus();
        type(login, R.id.et_login_username, "alice");
        type(login, R.id.et_login_pwd, "secret1");
        // DOWN and then UP at half height, one pixel inside the field's right content edge.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            name.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, name.getWidth() - name.getPaddingRight() - 1, name.getHeight() / 2f, 0));
        assertEquals("", ((TextView) login.findViewById(R.id.et_login_pwd)).getText().toString());
        type(login, R.id.et_login_pwd, "secret1"); // an empty name shows no icon, so that tap is the field's own
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            name.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, name.getWidth() - name.getPaddingRight() - 1, name.getHeight() / 2f, 0));
        assertEquals("secret1", ((TextView) login.findViewById(R.id.et_login_pwd)).getText().toString());
        type(login, R.id.et_login_username, "alice");
        type(login, R.id.et_login_pwd, "wrong-password");
        // A wrong password shows the failure toast and signs nobody in.
        click(login, R.id.bt_login_submit);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败，用户名或密码错误", ShadowToast.getTextOfLatestToast());

        login("alice", "secret1");
        assertTrue(LoginHelper.isLogin());
        assertEquals("alice", LoginHelper.getUser().getUsername());
        screen.destroy(); // its onDestroy uses its views after super.onDestroy()

        // a banned user sees the group notice at the first login only, and both logins succeed
        api("register", "username=erin&password=secret5&password2=secret5&email=erin@mail.example", null);
        // The server marks the new account as banned before it signs in.
        server.ban("erin");
        for (int i = 0; i < 2; i++) {
            LoginActivity banned = open(LoginActivity.class, null);
            type(banned, R.id.et_login_username, "erin");
            type(banned, R.id.et_login_pwd, "secret5");
            // Toasts are cleared so waitForToast sees only this attempt's success.
            ShadowToast.reset();
            click(banned, R.id.bt_login_submit);
            if (i == 0) {
                await(() -> "您的账号已被禁言".equals(dialogMessage()));
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            waitForToast(banned.getString(R.string.login_success_hint));
        }

        // an unbound WeChat sign-in: "bind existing user" ends the loading and focuses the username 1 s later
        UpdateManager.getInstance().setWechatAuthResult("{\"openid\":\"wx5550777\",\"access_token\":\"a\",\"refresh_token\":\"r\",\"scope\":\"s\"}");
        bindExisting(open(LoginActivity.class, null));
    }

    /** Picks "bind existing user" on the sheet the login screen shows for an unbound third-party account. */
    private static void bindExisting(LoginActivity a) throws Exception {
        // Waits until the bottom sheet is both the latest dialog and showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof QMUIBottomSheet && ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> item = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(item, a.getString(R.string.bind_exist_user), View.FIND_VIEWS_WITH_TEXT);
        item.get(0).performClick();
        // Advances the main looper by one second so the delayed focus runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The loading dialog is read from a private field and must be dismissed by then.
        assertFalse(((Dialog) field(a, "loadingDialog")).isShowing());
        assertTrue(a.findViewById(R.id.et_login_username).isFocused());
    }

    @Test
    public void registerInFourSteps() throws Exception {
        RegisterStep1Activity s1 = open(RegisterStep1Activity.class, null);
        ((CheckBox) s1.findViewById(R.id.cb_protocol)).setChecked(true);
        click(s1, R.id.bt_register_submit);
        assertEquals(s1.getString(R.string.login_input_mobile_hint_error), dialogMessage());

        // Area code 65 and an 8-digit number, whose SMS code the server records.
        type(s1, R.id.tv_quhao, "65");
        type(s1, R.id.et_register_mobile, "98765432");
        click(s1, R.id.bt_register_submit);
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity then takes
        // it off.
        await(() -> shadowOf(s1).peekNextStartedActivity() != null);
        assertEquals(RegisterStep2Activity.class.getName(), shadowOf(s1).getNextStartedActivity().getComponent().getClassName());
        // asked again within the 60 s, the wait runs on; a tap meanwhile only hints and keeps the countdown
        click(s1, R.id.bt_register_submit);
        // Requesting again inside the wait gets the server's "already sent" hint.
        waitForToast("验证码已发送，请稍后再试");
        click(s1, R.id.bt_register_submit);
        waitForToast(s1.getString(R.string.register_sms_wait_hint));
        // The button's text ends in ")", meaning it still shows the countdown.
        assertTrue(((TextView) s1.findViewById(R.id.bt_register_submit)).getText().toString().endsWith(")"));

        RegisterStep2Activity s2 = open(RegisterStep2Activity.class, null);
        // Typing the server's recorded code is enough to move on; no button is clicked.
        type(s2, R.id.vet, server.lastCode("98765432"));
        await(() -> shadowOf(s2).peekNextStartedActivity() != null);
        assertEquals(RegisterStep3Activity.class.getName(), shadowOf(s2).getNextStartedActivity().getComponent().getClassName());

        RegisterStep3Activity s3 = open(RegisterStep3Activity.class, null);
        type(s3, R.id.et_register_pwd, "secret9");
        type(s3, R.id.et_register_pwd2, "secret9");
        // Matching passwords and an email let step 3 go to step 4.
        type(s3, R.id.et_register_email, "carol@mail.example");
        click(s3, R.id.bt_register_submit);
        await(() -> shadowOf(s3).peekNextStartedActivity() != null);
        assertEquals(RegisterStep4Activity.class.getName(), shadowOf(s3).getNextStartedActivity().getComponent().getClassName());

        RegisterStep4Activity s4 = open(RegisterStep4Activity.class, null);
        type(s4, R.id.et_register_username, "carol");
        click(s4, R.id.bt_register_submit);
        // Finishing step 4 leaves carol signed in.
        await(s4::isFinishing);
        assertTrue(s4.isFinishing());
        assertEquals("carol", LoginHelper.getUser().getUsername());
    }

    @Test
    public void registerOnOnePage() throws Exception {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = screen.get();
        assertNull(reg.findViewById(R.id.old_form));
        assertTrue(reg.findViewById(R.id.bt_register_submit).isShown());
        ((CheckBox) reg.findViewById(R.id.cb_protocol)).setChecked(true);
        click(reg, R.id.bt_register_submit);
        assertEquals(reg.getString(R.string.register_input_username_hint), dialogMessage());

        type(reg, R.id.et_register_username, "david");
        type(reg, R.id.et_register_pwd, "secret4");
        type(reg, R.id.et_register_pwd2, "secret4");
        type(reg, R.id.et_register_email, "david@mail.example");
        type(reg, R.id.tv_quhao, "65");
        type(reg, R.id.et_register_mobile, "81234567");
        click(reg, R.id.bt_register_sms_call);
        // Waits until the server has recorded a code for this number before typing it.
        await(() -> server.lastCode("81234567") != null);
        type(reg, R.id.et_register_code, server.lastCode("81234567"));
        click(reg, R.id.bt_register_submit);
        // The screen finishes on success, and david is then the signed-in user.
        await(reg::isFinishing);
        assertTrue(reg.isFinishing());
        assertEquals("david", LoginHelper.getUser().getUsername());
        screen.destroy();
    }

    @Test
    public void forgottenPassword() throws Exception {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, null);
        click(forget, R.id.bt_login_submit);
        // An empty email field is reported in a dialog, not a toast.
        assertEquals(forget.getString(R.string.message_email_null), dialogMessage());

        type(forget, R.id.et_login_email, "alice@mail.example");
        click(forget, R.id.bt_login_submit);
        // The server's success text comes back as the dialog message.
        await(() -> "取回密码的方法已通过 Email 发送到您的信箱中".equals(dialogMessage()));
        assertEquals("取回密码的方法已通过 Email 发送到您的信箱中", dialogMessage());

        // a reset the server turns down shows its reason, once
        type(forget, R.id.et_login_email, "nobody@mail.example");
        ShadowToast.reset();
        click(forget, R.id.bt_login_submit);
        waitForToast("用户名与 Email 地址不匹配");
        // After settling, a single toast proves the refusal was shown only once.
        settle();
        assertEquals(1, ShadowToast.shownToastCount());

        // emptied, the submit button is dimmed and stays so through a tap
        type(forget, R.id.et_login_email, "");
        View submit = forget.findViewById(R.id.bt_login_submit);
        // The alpha is read after emptying the field, and must stay the same across a press and
        // release.
        int dimmed = submit.getBackground().getAlpha();
        submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(dimmed < 255);
        assertEquals(dimmed, submit.getBackground().getAlpha());
    }

    @Test
    public void userSpaceChatAndMessages() throws Exception {
        login("alice", "secret1");
        UserBean bobby = new UserBean();
        bobby.setUsername("bobby");
        // The user is given by username only, and the screen must fill in the name from the
        // server.
        UserSpaceActivity space = open(UserSpaceActivity.class,
                new Intent().putExtra(UserSpaceActivity.KEY_USER_BUNDLE, bobby));
        TextView name = space.findViewById(R.id.tv_username);
        await(() -> "bobby".equals(name.getText().toString()));
        assertEquals("bobby", name.getText().toString());

        PmBean to = new PmBean();
        // The chat target needs bobby's uid, which is looked up from the server.
        to.setTouid(uidOf("bobby"));
        to.setTousername("bobby");
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("receiver", to));
        await(() -> false);
        // Sending empty text only toasts.
        chat.sendTextMessage("");
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("你好 bobby");
        click(chat, R.id.btn_send);
        // The input clears once the message is sent.
        await(() -> input.getText().length() == 0);
        assertEquals(0, input.getText().length());

        UserMessageActivity messages = open(UserMessageActivity.class, null);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 1);
        // Measuring and laying out makes the RecyclerView create its child views, so child 0 can
        // be read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView who = list.getChildAt(0).findViewById(R.id.tv_username);
        // The first message row shows bobby, the chat partner.
        assertEquals("bobby", who.getText().toString());
    }

    @Test
    public void friendList() throws Exception {
        login("alice", "secret1");
        UserBean bobby = new UserBean();
        // Only the uid is given this time, and the name must still arrive from the server.
        bobby.setUid(uidOf("bobby"));
        UserSpaceActivity space = open(UserSpaceActivity.class,
                new Intent().putExtra(UserSpaceActivity.KEY_USER_BUNDLE, bobby));
        await(() -> "bobby".equals(((TextView) space.findViewById(R.id.tv_username)).getText().toString()));
        space.onClick(null, 0); // the confirm dialog's OK: add bobby as a friend
        // Waits for a toast that mentions friends.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("好友"));

        UserFriendActivity friends = open(UserFriendActivity.class,
                new Intent().putExtra("uid", (long) LoginHelper.getUid()));
        RecyclerView list = friends.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Alice has exactly one friend, bobby.
        assertEquals(1, list.getAdapter().getItemCount());

        // recreated (e.g. turned), each list screen keeps its one restored list, none added over it
        for (Class<? extends AppCompatActivity> c : Arrays.asList(UserFriendActivity.class,
                UserFollowerActivity.class, UserFollowingActivity.class)) {
            // recreate() rebuilds the screen the way a configuration change does.
            AppCompatActivity again = Robolectric.buildActivity(c,
                    new Intent().putExtra("uid", (long) LoginHelper.getUid())).setup().recreate().get();
            // Exactly one fragment may sit in R.id.container after recreation.
            assertEquals(c.getSimpleName(), 1, again.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getId() == R.id.container).count());
        }
    }

    @Test
    public void changeAvatarOnTheMyTab() throws Exception {
        login("bobby", "secret2");
        com.evsanor.singapore.ui.activity.MainActivity main = open(com.evsanor.singapore.ui.activity.MainActivity.class, null);
        click(main, R.id.nav_item_my);
        // The My tab's fragment, whose private currentUser is read after the upload.
        Object my = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        click(main, R.id.tv_edit_avatar);
        // the picker hands the chosen (cropped) picture to the tab's callback, which uploads it
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        // The image bytes are written to a temp file whose path is handed to the picker callback.
        java.io.File picture = java.io.File.createTempFile("avatar", ".png");
        java.nio.file.Files.write(picture.toPath(), png);
        // The picker's options are a static field read through reflection. Their callback is
        // called as if a picture had been chosen.
        Field options = com.evsanor.singapore.main.media.SelectImageActivity.class.getDeclaredField("options");
        options.setAccessible(true);
        ((com.evsanor.singapore.main.media.config.ImageSelectOptions) options.get(null)).getCallback().doSelected(new String[]{picture.getPath()});
        waitForToast(main.getString(R.string.upload_success));
        // the avatar URL the tab then shows (with its "&random=") answers the new picture
        String shown = ((UserBean) field(my, "currentUser")).getAvatar();
        assertTrue(shown.contains("&random="));
        try (java.io.InputStream in = new java.net.URL(shown).openStream()) {
            // The bytes the server returns must equal the uploaded picture exactly.
            org.junit.Assert.assertArrayEquals(png, in.readAllBytes());
        }
    }

    @Test
    public void bindMobile() throws Exception {
        login("alice", "secret1");
        BindMobileActivity bind = open(BindMobileActivity.class, null);
        // A wrong password ("123") is stopped with the password hint dialog.
        type(bind, R.id.et_register_pwd, "123");
        click(bind, R.id.bt_register_submit);
        assertEquals(bind.getString(R.string.register_input_password_hint), dialogMessage());

        type(bind, R.id.et_register_pwd, "secret1");
        type(bind, R.id.tv_quhao, "65");
        type(bind, R.id.et_register_mobile, "87654321");
        click(bind, R.id.bt_register_sms_call);
        await(() -> server.lastCode("87654321") != null);
        type(bind, R.id.et_register_code, server.lastCode("87654321"));
        click(bind, R.id.bt_register_submit);
        await(bind::isFinishing);
        // On success the screen finishes with RESULT_OK and the bind success toast.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(bind.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());

        // on each bind page, tapping the error layout asks again (and the layout hides on the answer);
        // the weibo page then still lists its one bound account once
        api("bindThirdAccount", "uid=5550001&screen_name=alice_wb",
                cookieOf(api("login", "loginfield=username&username=alice&password=secret1", null)));
        com.evsanor.singapore.ui.activity.member.BindInfoActivity info = open(com.evsanor.singapore.ui.activity.member.BindInfoActivity.class, null);
        // Private field names of the three bind pages, read with field().
        String[] pages = {"mMobileFragment", "mWeixinFragment", "mWeiboFragment"};
        for (int i = 0; i < pages.length; i++) {
            ((androidx.viewpager.widget.ViewPager) info.findViewById(R.id.viewpager)).setCurrentItem(i);
            androidx.fragment.app.Fragment page = field(info, pages[i]);
            com.evsanor.singapore.widget.EmptyLayout error = page.getView().findViewById(R.id.lay_error);
            // The page's first load must hide the error layout before the error is forced.
            await(() -> error.getErrorState() == com.evsanor.singapore.widget.EmptyLayout.HIDE_LAYOUT);
            // Forcing NETWORK_ERROR and clicking makes the page ask the server again.
            error.setErrorType(com.evsanor.singapore.widget.EmptyLayout.NETWORK_ERROR);
            error.performClick();
            await(() -> error.getErrorState() == com.evsanor.singapore.widget.EmptyLayout.HIDE_LAYOUT);
            // The layout must be GONE once the second answer arrives.
            assertEquals(pages[i], android.view.View.GONE, error.getVisibility());
        }
        RecyclerView weibo = ((androidx.fragment.app.Fragment) field(info, "mWeiboFragment")).getView().findViewById(R.id.recyclerView);
        // The bound account is listed once, not once per reload.
        assertEquals(1, weibo.getAdapter().getItemCount());
    }

    @Test
    public void areaCodePicker() throws Exception {
        open(LoginActivity.class, null); // stores the area codes (getSettings)
        // The area data is kept in AppConfig under member_area_data, which the picker reads.
        await(() -> AppConfig.getInstance(RuntimeEnvironment.getApplication()).get("member_area_data") != null);
        AreaCodeActivity pick = open(AreaCodeActivity.class, null);
        ((SearchView) pick.findViewById(R.id.searchview)).setQuery("xin", false);
        await(() -> false);
        RecyclerView results = pick.findViewById(R.id.recyclerview);
        results.measure(0, 0);
        results.layout(0, 0, 480, 800);
        // The first match for "xin" must be the entry 新加坡.
        assertEquals("新加坡", ((TextView) results.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        results.getChildAt(0).performClick();
        assertTrue(pick.isFinishing());
        // Picking it finishes the screen with the code "65" under the quhao extra.
        assertEquals("65", shadowOf(pick).getResultIntent().getStringExtra("quhao"));
    }

    @Test
    public void settings() throws Exception {
        SettingActivity settings = open(SettingActivity.class, null);
        // The cache size label is filled in on open.
        assertTrue(((TextView) settings.findViewById(R.id.tv_cache_size)).getText().length() > 0);
        click(settings, R.id.rl_about);
        // The About row starts AboutActivity.
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
