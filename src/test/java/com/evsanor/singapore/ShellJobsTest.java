/*
 * Robolectric tests run the app's startup screens against a local replacement server that is
 * started once for the class. Before each test the stored session is cleared, so the app sees a
 * logged-out user; after each test, late HTTP answers are let through. The tests cover the splash
 * ad, the tab shell with its login prompts, the double-back exit and the location broadcast. They
 * also cover the gender dialog, using an account registered fresh on the server.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.evsanor.singapore.constant.Constant;
import com.evsanor.singapore.fragment.BBSNewFragment33;
import com.evsanor.singapore.fragment.FigLivelyFragment;
import com.evsanor.singapore.view.SelectSexDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

import localserver.ReplacementServer;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part A start jobs (splash, tab shell, gender on first use) against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * The same server that TestServer.start() returns; here it supplies the verification code it
     * sent for a phone.
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // start() creates the server on the first call only, so later classes reuse it and the
        // address property is set before app classes read it.
        server = TestServer.start();
    }

    @After
    public void settle() throws Exception {
        // Idles the main looper ten times, 50 ms apart, so answers to requests started here are
        // delivered in this test.
        TestServer.settle();
    }

    @Before
    public void loggedOut() {
        // Clears the Config prefs, G.USERID and the OAuth token; the login prompts in the tab test
        // rely on this logged-out state.
        TestServer.loggedOut();
    }

    // ---- splash ----

    @Test
    public void splashShowsAdThenCloseOpensMainAndAdOpensWebPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View ad = splash.findViewById(R.id.iv_Ad);
        // The ad starts hidden, and idling 1500 ms of looper time runs the delayed step that shows
        // it.
        assertEquals(View.GONE, ad.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, ad.getVisibility());
        splash.onBackPressed(); // ignored on the splash
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.text_close_ad).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A fresh splash is needed because the first one has already finished after the close tap.
        SplashActivity splash2 = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        splash2.findViewById(R.id.iv_Ad).performClick();
        Intent web = shadowOf(splash2).getNextStartedActivity();
        assertEquals("com.evsanor.singapore.ui.activity.WebActivity", web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http"));
    }

    // ---- tab shell ----

    @Test
    public void mainShowsLivelyTabSwitchesTabsAndAsksLoginForContactAndMy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_lively)).isChecked());
        // Keep the lively fragment to check later that switching tabs hides it rather than
        // removing it.
        Fragment lively = shown(main);
        assertTrue(lively instanceof FigLivelyFragment);

        main.findViewById(R.id.rb_bbs).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof BBSNewFragment33);
        assertTrue(lively.isHidden());

        // each asks login and the check goes back to the shown tab, so a second tap asks again
        main.findViewById(R.id.rb_contact).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_bbs)).isChecked());
        main.findViewById(R.id.rb_my).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_bbs)).isChecked());
        // Because the check fell back to rb_bbs, tapping rb_my again is a fresh change and asks
        // for login again.
        main.findViewById(R.id.rb_my).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof BBSNewFragment33);

        // back twice within 2 s leaves the app
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back press only shows this toast; the second, inside the window, finishes the
        // activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());

        // the location fix lands in Constant and its broadcast makes MainActivity stop the service
        Robolectric.buildService(LocationService.class).create();
        ShadowLooper.idleMainLooper();
        assertNotNull(Constant.latitude);
        assertNotNull(Constant.longitude);
        // The stopped service is read from the application's shadow because MainActivity stops it
        // on the broadcast.
        assertEquals(LocationService.class.getName(),
                shadowOf((Application) app()).getNextStoppedService().getComponent().getClassName());
    }

    // ---- gender on first use ----

    @Test
    public void unsetGenderOpensDialogAndChoiceIsSaved() throws Exception {
        // The phone is "9" plus a number from 1000000 to 9999998, e.g. nextInt 0 gives "91000000";
        // randomness makes a clash with phones already registered on the shared server unlikely.
        String phone = "9" + (1000000 + new Random().nextInt(8999999));
        post("/api.php?m=User&c=Member&a=sendVerifyCode", "telphone", phone, "areacode", "65");
        String uid = new JSONObject(post("/api.php?m=User&c=Member&a=register", "telphone", phone, "areacode", "65",
                "nickname", "n" + phone, "password", "pw", "verify", server.lastCode(phone))).getString("data");
        // A new account's sex reads "0", the unset value that should make MainActivity open the
        // dialog.
        assertEquals("0", sexOf(uid));
        // commit() writes synchronously, so the session exists before MainActivity is built and
        // reads it.
        app().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("USERID", uid)
                .putString("outh_token", "t").commit();

        Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog follows an HTTP answer from another thread, so the looper is run until it
        // appears.
        waitUntil("gender dialog", () -> ShadowDialog.getLatestDialog() instanceof SelectSexDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.bt_sex_ok).performClick(); // nothing picked
        assertEquals("请选择性别！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((RadioButton) dialog.findViewById(R.id.rb_sex_woman)).setChecked(true);
        dialog.findViewById(R.id.bt_sex_ok).performClick();
        assertFalse(dialog.isShowing());
        // Choosing woman is saved on the server as "2", seen once the update request has been
        // answered.
        waitUntil("sex saved", () -> "2".equals(sexOf(uid)));
    }

    /**
     * Checked exceptions are wrapped so this can be called inside the BooleanSupplier lambda given
     * to waitUntil.
     */
    private static String sexOf(String uid) {
        try {
            return new JSONObject(post("/api.php?m=User&c=Member&a=getInfo", "uid", uid))
                    .getJSONObject("data").getString("sex");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the last added, visible fragment in layout_content, or null when none matches.
     */
    private static Fragment shown(MainActivity main) {
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.layout_content) {
                found = f;
            }
        }
        return found;
    }
}
