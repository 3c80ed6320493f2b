package com.evsanor.singapore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.evsanor.singapore.bean.G;
import com.evsanor.singapore.helper.LoginHelper;
import com.evsanor.singapore.ui.activity.member.LoginActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import localserver.ReplacementServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * One replacement server for the whole test run. The app reads its address (Constant.HOST) once per
 * Robolectric sandbox, so every test class shares this server; start() sets the address before any
 * app class that reads it is loaded. Also the helpers the test classes share.
 */
final class TestServer {

    private static ReplacementServer server;

    static synchronized ReplacementServer start() throws IOException {
        if (server == null) {
            server = ReplacementServer.start(0);
            System.setProperty("evsanor.server", "http://localhost:" + server.port());
        }
        return server;
    }

    /**
     * Lets the answers to requests a test started arrive within that test, so that they are not
     * delivered to the next test's main looper.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    // ---- HTTP to the server ----

    /** A form POST to the server (path from the host on; kv = name, value, ...); returns the answer. */
    static String post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        return send(path, body.toString());
    }

    /** A POST of an already encoded form body to the server; returns the answer. */
    static String send(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) b.write(buf, 0, n);
            return b.toString("UTF-8");
        }
    }

    /** POSTs to /api/<method> (Part B); a cookie may be sent; the answer starts with the Set-Cookie line if any. */
    static String api(String method, String body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/api/" + method).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        String set = c.getHeaderField("Set-Cookie");
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return (set == null ? "" : set.split(";")[0] + "\n") + s.useDelimiter("\\A").next();
        }
    }

    /** The Set-Cookie line that api() put before the answer. */
    static String cookieOf(String answer) {
        return answer.substring(0, answer.indexOf('\n'));
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** A phone (cloud) account registered on the server with the code it sent; returns the register answer. */
    static String registerPhone(String phone, String nickname, String password) throws Exception {
        post("/api.php?m=User&c=Member&a=sendVerifyCode", "telphone", phone, "areacode", "65");
        return post("/api.php?m=User&c=Member&a=register", "telphone", phone, "areacode", "65",
                "nickname", nickname, "password", password, "verify", server.lastCode(phone));
    }

    /** registerPhone with password "pw"; returns the new uid. */
    static String phoneUid(String phone, String nickname) throws Exception {
        return new JSONObject(registerPhone(phone, nickname, "pw")).getString("data");
    }

    // ---- app state ----

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Part A's prefs "Config" (USERID, outh_token). */
    static SharedPreferences prefs() {
        return app().getSharedPreferences("Config", Context.MODE_PRIVATE);
    }

    /** Part A: clears the stored session, as for a user who has logged out. */
    static void loggedOut() {
        prefs().edit().clear().commit();
        G.USERID = "";
        MainApplication.OAUTH_TOKEN = "";
    }

    // ---- screens ----

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Types into a text field. */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A tap; ButterKnife ignores further taps until the main looper has run once. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A field's value, looked up in the object's class and its superclasses. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Part B login through the login screen; then lets a repeated login's answer (and toast) pass. */
    static void login(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, name);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.bt_login_submit);
        await(() -> LoginHelper.isLogin() && name.equals(LoginHelper.getUser().getUsername()));
        settle(); // if this user was logged in already, this login answers (and toasts) now
        ShadowToast.reset();
        assertTrue(LoginHelper.isLogin());
    }

    // ---- waiting ----

    /** Runs the main looper until the condition holds or about 5 s have passed (the HTTP answers arrive on other threads). */
    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds; fails after 20 s. */
    static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the toast has been shown in this test (other screens' answers may toast after it). */
    static void waitForToast(final String text) {
        waitUntil("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** The latest dialog that is not a progress dialog. */
    static AlertDialog waitForDialog() {
        waitUntil("dialog", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs the main looper (HTTP callbacks arrive there) until the activity is started. */
    static Intent waitForStart(final Class<? extends Activity> target) {
        final Intent[] found = new Intent[1];
        final ShadowApplication any = shadowOf((Application) app());
        waitUntil("start of " + target.getSimpleName(), () -> {
            Intent i;
            while ((i = any.getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
