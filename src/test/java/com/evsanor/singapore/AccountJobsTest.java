/*
 * Robolectric tests drive the account screens through their views against a local server started
 * once for the class. They cover phone and forum-name login, the area code picker, binding,
 * registering, password reset and logout. Each test makes fresh accounts from newPhone so tests do
 * not collide. It moves between screens by waiting for the started intent and building the next
 * activity from it. Results are checked through toasts, stored preferences and lookups on the
 * server, and TestServer.settle runs after each test.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.singapore.activity.LostPWDActivity;
import com.evsanor.singapore.activity.QuHaoActivity;
import com.evsanor.singapore.activity.RegisterActivity;
import com.evsanor.singapore.activity.SettingActivity;
import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.utils.MD5;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import localserver.ReplacementServer;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part A account jobs driven through their screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static ReplacementServer server;
    /**
     * Random start so repeated runs use different phone numbers; newPhone advances it.
     */
    private static int seq = new Random().nextInt(900000);

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    // ---- phone login ----

    @Test
    public void phoneLoginOpensMainAndStoresSession() {
        // Name and password are derived from the phone, so each test's accounts are unique.
        String phone = newPhone(), name = "u" + phone, pwd = "pw" + phone;
        registerThroughScreens(phone, name, pwd);
        loggedOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_logintelphone, phone);
        type(login, R.id.et_loginpassword, pwd);
        login.findViewById(R.id.bt_login).performClick();

        // Login counts as successful only once MainActivity is started; the toast is checked after
        // that.
        waitForStart(MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        final SharedPreferences sp = prefs();
        // The tokens arrive asynchronously, so the test polls the preferences instead of reading
        // them once.
        waitUntil("session in prefs", () -> !sp.getString("outh_token", "").isEmpty()
                && !sp.getString("rong_token", "").isEmpty());
        // The stored USERID must equal G.USERID, and that must not be empty.
        assertEquals(G.USERID, sp.getString("USERID", ""));
        assertFalse(G.USERID.isEmpty());
    }

    @Test
    public void wrongPasswordOrEmptyPhoneIsToasted() {
        String phone = newPhone(), name = "u" + phone, pwd = "pw" + phone;
        registerThroughScreens(phone, name, pwd);
        loggedOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.bt_login).performClick();
        // The toast is read at once, so the empty-field check must happen before any request.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_logintelphone, phone);
        type(login, R.id.et_loginpassword, "wrong");
        login.findViewById(R.id.bt_login).performClick();
        // This toast depends on the server's reply, so the test waits for it; afterwards no
        // activity may have been started.
        waitForToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // ---- forum user name login ----

    @Test
    public void forumNameLoginOpensMain() {
        String phone = newPhone(), name = "u" + phone, pwd = "pw" + phone;
        registerThroughScreens(phone, name, pwd);
        loggedOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The link on the phone login screen opens the forum-name login, which is built from the
        // intent it started.
        login.findViewById(R.id.tv_phone_login).performClick();
        Login_1_Activity login1 = Robolectric.buildActivity(Login_1_Activity.class,
                waitForStart(Login_1_Activity.class)).setup().get();
        type(login1, R.id.et_login_dz, name);
        type(login1, R.id.tv_password_dz, pwd);
        login1.findViewById(R.id.bt_login).performClick();

        waitForStart(MainActivity.class);
        final SharedPreferences sp = prefs();
        // Only outh_token is awaited on this path.
        waitUntil("forum token in prefs", () -> !sp.getString("outh_token", "").isEmpty());
    }

    @Test
    public void wrongForumPasswordIsToasted() {
        String phone = newPhone(), name = "u" + phone, pwd = "pw" + phone;
        registerThroughScreens(phone, name, pwd);
        loggedOut();

        Login_1_Activity login1 = Robolectric.buildActivity(Login_1_Activity.class).setup().get();
        type(login1, R.id.et_login_dz, name);
        type(login1, R.id.tv_password_dz, "wrong");
        login1.findViewById(R.id.bt_login).performClick();
        // The text must match exactly, including the full-width exclamation mark.
        waitForToast("请使用正确的论坛账号登录！");
    }

    // ---- area code picker ----

    @Test
    public void pickAreaCodeFillsLoginField() {
        Robolectric.buildService(MainService.class).create(); // the splash starts it; fills SourceDateList
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_quhao).performClick();
        Intent pick = waitForStart(QuHaoActivity.class);

        QuHaoActivity quhao = Robolectric.buildActivity(QuHaoActivity.class, pick).setup().get();
        ListView list = (ListView) quhao.findViewById(R.id.quhaolist);
        int pos = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Scans every row; the last match wins, and no match leaves -1, which fails below.
            if ("中国+86".equals(list.getAdapter().getItem(i))) {
                pos = i;
            }
        }
        assertTrue(pos >= 0);

        // the letter bar: touching "Z" shows the letter
        View bar = quhao.findViewById(R.id.quhaosideBar);
        // Lets layout run so the side bar has a height to place the touches.
        ShadowLooper.idleMainLooper();
        assertTrue(bar.getHeight() > 0);
        // Assumes 27 equal letter slots, with y at the middle of slot index 25. On a 540 px bar, y
        // = 540 × 25.5 / 27 = 510, and that slot must show "Z".
        float y = bar.getHeight() * 25.5f / 27f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, y, 0));
        assertEquals("Z", ((TextView) quhao.findViewById(R.id.quhaoshow)).getText().toString());
        ShadowLooper.idleMainLooper();
        int first = list.getFirstVisiblePosition(); // "C" has no country: the list stays put
        // y = height × 2.5 / 27 is the middle of slot index 2, e.g. 50 px on a 540 px bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5f, bar.getHeight() * 2.5f / 27f, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(first, list.getFirstVisiblePosition());

        // Builds the row view and clicks it the way the list would. The picker must then finish
        // with the bare code "86", without "+".
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        assertTrue(quhao.isFinishing());
        ShadowActivity sq = shadowOf(quhao);
        assertEquals("86", sq.getResultIntent().getStringExtra("guojiaquhao"));

        // The picker's result is passed to the login activity by hand, paired with the intent that
        // started the picker.
        shadowOf(login).receiveResult(pick, sq.getResultCode(), sq.getResultIntent());
        assertEquals("86", ((TextView) login.findViewById(R.id.tv_quhao)).getText().toString());
    }

    // ---- bind a phone account to the forum (here: a new forum account) ----

    @Test
    public void unboundPhoneAccountRegistersForumAccountAndLogsIn() throws Exception {
        String phone = newPhone(), pwd = "pw" + phone, name = "f" + phone;
        // Only a phone account exists, so login stops at a dialog instead of opening the main
        // screen.
        cloudOnlyAccount(phone, pwd);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_logintelphone, phone);
        type(login, R.id.et_loginpassword, pwd);
        login.findViewById(R.id.bt_login).performClick();
        AlertDialog dialog = waitForDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 注册新账号
        Intent bind = waitForStart(BangDing_To_DZActivity.class);
        // A default of -1 makes a missing extra fail.
        assertEquals(1, bind.getIntExtra("flag", -1));

        BangDing_To_DZActivity dz = Robolectric.buildActivity(BangDing_To_DZActivity.class, bind).setup().get();
        type(dz, R.id.et_bangding_dz_nickname, name);
        type(dz, R.id.et_bangding_dz_password, pwd);
        type(dz, R.id.et_registerteemail, name + "@example.com");
        List<String> sent = new ArrayList<>();
        // A local server records each bind request body and forwards it to the replacement
        // server's login path.
        HttpServer spy = spy(sent, "/api.php?m=User&c=Member&a=login");
        String loginUrl = Constant.LoginURL;
        // Points the login URL at the spy. The finally block restores it even if the wait fails,
        // so later tests reach the usual address.
        Constant.LoginURL = "http://localhost:" + spy.getAddress().getPort() + "/";
        try {
            dz.findViewById(R.id.bt_bangding_dz).performClick();
            waitForStart(MainActivity.class);
        } finally {
            Constant.LoginURL = loginUrl;
            // stop(0) closes at once without waiting for open exchanges.
            spy.stop(0);
        }
        // The new forum account must carry the logged-in user's id.
        assertEquals(G.USERID, forumTokenUid(name, pwd));
        // Only the first recorded body is checked.
        assertTrue(signed(sent.get(0), "User/Member/login")); // the sign covers the area code sent
    }

    @Test
    public void bindWithEmptyFieldsIsToasted() {
        Intent bind = new Intent(app(), BangDing_To_DZActivity.class).putExtra("flag", 0)
                .putExtra("telphone", "1").putExtra("password", "1").putExtra("yunUID", "1").putExtra("quhao", "65");
        BangDing_To_DZActivity dz = Robolectric.buildActivity(BangDing_To_DZActivity.class, bind).setup().get();
        dz.findViewById(R.id.bt_bangding_dz).performClick();
        // Read at once, so the empty-field check happens before any request.
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    // ---- create a phone account for a forum user ----

    @Test
    public void forumUserWithoutPhoneAccountBindsOne() throws Exception {
        String phone = newPhone(), name = "f" + phone, pwd = "pw" + phone;
        // Made straight on the server, so no phone account exists for this name.
        forumOnlyAccount(name, pwd);

        Login_1_Activity login1 = Robolectric.buildActivity(Login_1_Activity.class).setup().get();
        type(login1, R.id.et_login_dz, name);
        type(login1, R.id.tv_password_dz, pwd);
        login1.findViewById(R.id.bt_login).performClick();
        Intent toYun = waitForStart(BangDing_To_YunActivity.class);

        BangDing_To_YunActivity yun = Robolectric.buildActivity(BangDing_To_YunActivity.class, toYun).setup().get();
        type(yun, R.id.et_bangdingYun_phone, phone);
        // Clears older toasts so waitForToast cannot match one left from earlier.
        ShadowToast.reset();
        yun.findViewById(R.id.tv_bangdingYun_getcode).performClick();
        waitForToast("请查收短信获取验证码");
        // The code is read from the server, standing in for the SMS.
        type(yun, R.id.et_bangdingYun_putcode, server.lastCode(phone));
        yun.findViewById(R.id.bt_bangding_yun).performClick();

        waitForStart(MainActivity.class);
        final String cloudUid = G.USERID;
        assertFalse(cloudUid.isEmpty());
        // Binding finishes asynchronously, so the test polls until the forum name's token uid
        // equals the new user id. The quiet lookup returns "" on errors, which keeps the polling
        // going.
        waitUntil("forum account bound", () -> cloudUid.equals(forumTokenUidQuietly(name, pwd)));
    }

    // ---- register ----

    @Test
    public void registerFromLoginOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form is in the layout but must not be shown on this screen.
        assertFalse(login.findViewById(R.id.member_form).isShown()); // Part B's form of the shared layout
        login.findViewById(R.id.bt_register).performClick();
        Intent reg = waitForStart(RegisterActivity.class);
        assertEquals("login", reg.getStringExtra("from"));

        String phone = newPhone(), name = "u" + phone, pwd = "pw" + phone;
        fillRegister(Robolectric.buildActivity(RegisterActivity.class, reg).setup().get(), phone, name, pwd);
        waitForStart(MainActivity.class);
        // An empty string means the lookup failed, which assertFalse catches.
        String cloudUid = forumTokenUidQuietly(name, pwd);
        assertFalse(cloudUid.isEmpty());
        assertEquals(cloudUid, prefs().getString("USERID", "")); // the new user is logged in
    }

    @Test
    public void passwordsThatDifferAreToasted() {
        Intent reg = new Intent(app(), RegisterActivity.class).putExtra("from", "login");
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, reg).setup().get();
        assertFalse(r.findViewById(R.id.member_form).isShown());
        type(r, R.id.et_registernickname, "someone");
        type(r, R.id.et_registerpsw, "abc");
        type(r, R.id.et_registerpwdok, "abd");
        r.findViewById(R.id.bt_register).performClick();
        // Read at once, so the mismatch is caught before any request.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
    }

    // ---- reset the password by SMS ----

    @Test
    public void resetPasswordThenLoginWithIt() {
        String phone = newPhone(), name = "u" + phone, pwd = "pw" + phone, newPwd = "new" + phone;
        registerThroughScreens(phone, name, pwd);
        loggedOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_registerlosepwd).performClick();
        LostPWDActivity lost = Robolectric.buildActivity(LostPWDActivity.class,
                waitForStart(LostPWDActivity.class)).setup().get();
        type(lost, R.id.et_lostpwdphone, phone);
        ShadowToast.reset();
        lost.findViewById(R.id.tv_lostpwdgetcode).performClick();
        waitForToast("请查收短信获取验证码");
        type(lost, R.id.et_lostpwdputcode, server.lastCode(phone));
        type(lost, R.id.et_lostpwdnewpwd, newPwd);
        type(lost, R.id.et_lostpwdnewpwdok, newPwd);
        lost.findViewById(R.id.bt_lostpwdchangepwd).performClick();
        waitForToast("密码修改成功,请登录");
        // The reset screen closes itself; the login screen built earlier is still open and is
        // reused with the new password.
        assertTrue(lost.isFinishing());

        type(login, R.id.et_logintelphone, phone);
        type(login, R.id.et_loginpassword, newPwd);
        login.findViewById(R.id.bt_login).performClick();
        waitForStart(MainActivity.class);
    }

    @Test
    public void newPasswordsThatDifferAreToasted() {
        LostPWDActivity lost = Robolectric.buildActivity(LostPWDActivity.class).setup().get();
        type(lost, R.id.et_lostpwdphone, "80000000");
        type(lost, R.id.et_lostpwdputcode, "123456");
        type(lost, R.id.et_lostpwdnewpwd, "a1");
        type(lost, R.id.et_lostpwdnewpwdok, "a2");
        lost.findViewById(R.id.bt_lostpwdchangepwd).performClick();
        // Read at once, so the phone and code are not needed past the mismatch check.
        assertEquals("密码不一致,请从新输入", ShadowToast.getTextOfLatestToast());
    }

    // ---- QQ / Weibo icons ----

    @Test
    public void qqAndWeiboIconsDoNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // performClick returns true only when a click listener is attached. The icons therefore
        // respond to clicks, yet start nothing, show no toast and leave the screen open.
        assertTrue(login.findViewById(R.id.iv_qq).performClick());
        assertTrue(login.findViewById(R.id.iv_sina).performClick());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    // ---- log out ----

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        String phone = newPhone(), name = "u" + phone, pwd = "pw" + phone;
        registerThroughScreens(phone, name, pwd);
        loggedOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_logintelphone, phone);
        type(login, R.id.et_loginpassword, pwd);
        login.findViewById(R.id.bt_login).performClick();
        waitForStart(MainActivity.class);
        final SharedPreferences sp = prefs();
        waitUntil("session in prefs", () -> !sp.getString("outh_token", "").isEmpty());

        // Built so the test can check that logout finishes the main screen too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.bt_myexit).performClick();
        AlertDialog dialog = waitForDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 退出
        ShadowLooper.idleMainLooper();

        // The "x" defaults make a removed key fail: logout must store empty strings, not delete
        // the keys.
        assertEquals("", sp.getString("USERID", "x"));
        assertEquals("", sp.getString("outh_token", "x"));
        assertEquals("", sp.getString("rong_token", "x"));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        waitForStart(LoginActivity.class);
    }

    // ---- helpers ----

    /** Registering through its screen: code by SMS (printed by the server), then the form. */
    private static void registerThroughScreens(String phone, String name, String pwd) {
        // "from" = "login" matches what the login screen sends (see registerFromLoginOpensMain).
        Intent reg = new Intent(app(), RegisterActivity.class).putExtra("from", "login");
        fillRegister(Robolectric.buildActivity(RegisterActivity.class, reg).setup().get(), phone, name, pwd);
        waitForStart(MainActivity.class);
    }

    private static void fillRegister(RegisterActivity r, String phone, String name, String pwd) {
        type(r, R.id.et_registertelphone, phone);
        // Clears older toasts so the wait matches only this request's toast.
        ShadowToast.reset();
        r.findViewById(R.id.tv_registergetcode).performClick();
        waitForToast("请查收短信获取验证码");
        type(r, R.id.et_registernickname, name);
        type(r, R.id.et_registerpsw, pwd);
        type(r, R.id.et_registerpwdok, pwd);
        // The code is typed after the toast confirms it was sent, so lastCode already has it.
        type(r, R.id.et_registerputcode, server.lastCode(phone));
        type(r, R.id.et_registerteemail, name + "@example.com");
        r.findViewById(R.id.bt_register).performClick();
    }

    /** A phone (cloud) account with no forum account, made on the server directly. */
    private static void cloudOnlyAccount(String phone, String pwd) throws Exception {
        registerPhone(phone, phone, pwd);
    }

    /** A forum account with no phone account, made on the server directly. */
    private static void forumOnlyAccount(String name, String pwd) throws Exception {
        post("/plugin.php?id=tt:api", "module", "member", "method", "do_register", "username", name,
                "password", pwd, "email", name + "@example.com", "token_uid", "");
    }

    private static String forumTokenUid(String name, String pwd) throws Exception {
        String r = post("/plugin.php?id=tt:api", "module", "access", "method", "get_token_by_username",
                "username", name, "password", pwd);
        // Throws if the reply is not JSON or lacks data.token_uid.
        return new JSONObject(r).getJSONObject("data").getString("token_uid");
    }

    private static String forumTokenUidQuietly(String name, String pwd) {
        try {
            return forumTokenUid(name, pwd);
        } catch (Exception e) {
            // Any failure becomes "", for polling and non-empty checks.
            return "";
        }
    }

    /** Records each request body and passes it on to the replacement server's path. */
    private static HttpServer spy(final List<String> bodies, final String path) throws IOException {
        // Port 0 takes a free port, which callers read back through getAddress().
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
                bodies.add(body);
                // Sends the same body to the replacement server's path and returns its reply; any
                // error becomes a 500 with no body.
                byte[] out = send(path, body).getBytes("UTF-8");
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
            } catch (Exception e) {
                ex.sendResponseHeaders(500, -1);
            }
            // The exchange is closed on both the success and error paths.
            ex.close();
        });
        s.start();
        return s;
    }

    /** Whether a DC form body carries sign = MD5(sorted k=v incl. method + "&" + MD5(AUTH_KEY)). */
    private static boolean signed(String body, String method) throws Exception {
        TreeMap<String, String> p = new TreeMap<>();
        for (String kv : body.split("&")) {
            // Splits on the first "=" only, so a value that contains "=" stays whole.
            String[] a = kv.split("=", 2);
            p.put(URLDecoder.decode(a[0], "UTF-8"), URLDecoder.decode(a[1], "UTF-8"));
        }
        // The sign is taken out because it is not part of the string it signs.
        String sign = p.remove("sign");
        // Sets method to the expected value, so the sign only matches for that method.
        p.put("method", method);
        StringBuilder s = new StringBuilder();
        // TreeMap sorts the keys, and each pair is followed by "&". {a=1, method=m} gives
        // "a=1&method=m&"; the MD5 of AUTH_KEY is then appended and the whole string hashed.
        for (Map.Entry<String, String> e : p.entrySet()) s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        return MD5.getMD5(s + MD5.getMD5(Constant.AUTH_KEY)).equals(sign);
    }

    private static String newPhone() {
        // Makes eight digits beginning with 8: seq 123 gives "80000123". The modulo keeps the rest
        // to seven digits, even past 9,999,999.
        return "8" + String.format("%07d", (seq++) % 10000000);
    }
}
