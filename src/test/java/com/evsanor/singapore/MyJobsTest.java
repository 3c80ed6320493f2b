/*
 * Drives the profile-side screens under Robolectric against one local server started for the whole
 * class. Each test seeds accounts and follow links through HTTP posts, then marks a uid as logged
 * in by writing both preferences and statics. It builds activities directly or from the intents
 * they start, and checks both the UI and the server's own records. TestServer.loggedOut runs
 * before each test and TestServer.settle after it. The helpers at the bottom wrap the attention
 * and member endpoints that the assertions read back.
 */
package com.evsanor.singapore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.singapore.activity.AboutSCActivity;
import com.evsanor.singapore.activity.AboutSCWebActivity;
import com.evsanor.singapore.activity.MyGalleryActivity;
import com.evsanor.singapore.activity.MyInfoActivity;
import com.evsanor.singapore.activity.ReaderActivity;
import com.evsanor.singapore.activity.SettingActivity;
import com.evsanor.singapore.activity.SystemSettingActivity;
import com.evsanor.singapore.activity.YSSZActivity;
import com.evsanor.singapore.bean.G;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import localserver.ReplacementServer;
import static com.evsanor.singapore.TestServer.*;

/**
 * Part A "my" jobs against the replacement server: readers and subscriptions, the profile
 * tab with gallery and info editing, privacy switches and the About screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    private static ReplacementServer server;

    /**
     * Runs once for the class, so all tests share one server and its accumulated data; account()
     * makes random phone numbers for that reason instead of relying on an empty server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /**
     * Runs after every test; cancelInTheDialogKeepsTheSubscription also calls the same settle
     * mid-test before it reads the server.
     */
    @After
    public void settle() throws Exception {
        TestServer.settle();
    }

    @Before
    public void loggedOut() {
        TestServer.loggedOut();
    }

    // ---- readers and subscriptions ----

    @Test
    public void readersAndSubscriptionsListedAndUnfollowRemovesOne() throws Exception {
        // me follows other, so me has one subscription; fan follows me, so me has one reader.
        String me = account("me"), other = account("other"), fan = account("fan");
        follow(me, other);
        follow(fan, me);
        loggedIn(me);

        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class).setup().get();
        final ListView subs = reader.findViewById(R.id.lv_mydingyue);
        final ListView readers = reader.findViewById(R.id.lv_myduzhe);
        // Both lists fill asynchronously from the server, so the test waits for one row in each
        // before touching them.
        waitUntil("both lists", () -> subs.getAdapter().getCount() == 1 && readers.getAdapter().getCount() == 1);

        // The long-click listener is called directly on row 0 with a null view, so it must not
        // need the row view to open its confirm dialog.
        subs.getOnItemLongClickListener().onItemLongClick(subs, null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要取消订阅?", shadowOf(confirm).getMessage().toString());
        // The positive button confirms the unsubscribe; the toast and the reload are awaited
        // separately because the list refreshes after the request returns.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("unfollow", () -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("list reloaded", () -> subs.getAdapter().getCount() == 0);
        // With key "uid" the total counts whom me follows, 1 before and 0 after; with
        // "attention_id" it counts who follows me, and fan stays at 1, so only the subscription
        // went.
        assertEquals(0, listTotal("uid", me));
        assertEquals(1, listTotal("attention_id", me));
    }

    @Test
    public void cancelInTheDialogKeepsTheSubscription() throws Exception {
        String me = account("me"), other = account("other");
        follow(me, other);
        loggedIn(me);

        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class).setup().get();
        final ListView subs = reader.findViewById(R.id.lv_mydingyue);
        waitUntil("subscriptions", () -> subs.getAdapter().getCount() == 1);
        subs.getOnItemLongClickListener().onItemLongClick(subs, null, 0, 0);
        // The negative button must leave the follow in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Settling first means any request the cancel could have sent has reached the server
        // before the count is read.
        TestServer.settle();
        assertEquals(1, listTotal("uid", me));
    }

    // ---- profile, gallery, info ----

    @Test
    public void myTabShowsProfileAndGalleryThenInfoIsEditedAndAvatarUploaded() throws Exception {
        String me = account("me");
        // The profile gets sex "1" and signature "hello" on the server before login, so the My tab
        // and the info editor have known values to show.
        post("/api.php?m=User&c=Member&a=setInfo", "id", me, "sex", "1", "signature", "hello");
        // One gallery post with an image id and coordinates gives the My tab a cover image to
        // show.
        post("/api.php?m=User&c=Affair&a=add", "uid", me, "content", "pic",
                "lomo_ids", "Fpz2gC2_poqXL29xI6hhR0GUd4DD", "latitude", "1.3", "longitude", "103.8");
        loggedIn(me);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_my switches to the My tab; idling the main looper runs the queued switch so its views
        // can be looked up.
        main.findViewById(R.id.rb_my).performClick();
        ShadowLooper.idleMainLooper();
        // The nickname is read back from the server instead of hard-coded, since account() makes
        // it from a random phone number.
        final String nick = info(me).getString("nickname");
        // tv_myname is checked for null first because the tab's layout may not be in place yet.
        waitUntil("profile", () -> main.findViewById(R.id.tv_myname) != null
                && nick.equals(((TextView) main.findViewById(R.id.tv_myname)).getText().toString()));
        waitUntil("gallery cover", () -> main.findViewById(R.id.iv_mygallery1).getVisibility() == View.VISIBLE);
        assertEquals("hello", ((TextView) main.findViewById(R.id.tv_mysignature)).getText().toString());

        main.findViewById(R.id.ll_mygallery).performClick();
        // The gallery activity is built from the intent the click started, so it gets whatever
        // extras the My tab passes.
        Intent galleryIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGalleryActivity.class.getName(), galleryIntent.getComponent().getClassName());
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class, galleryIntent).setup().get();
        final ListView photos = gallery.findViewById(R.id.lv_mygallery);
        waitUntil("gallery list", () -> photos.getAdapter() != null && photos.getAdapter().getCount() > 0);

        // Settings and then the info editor are each opened from the intent the previous screen
        // started.
        main.findViewById(R.id.iv_mysetting).performClick();
        SettingActivity settings = open(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        settings.findViewById(R.id.rl_settinginfo).performClick();
        MyInfoActivity edit = open(MyInfoActivity.class, shadowOf(settings).getNextStartedActivity());
        final EditText signature = edit.findViewById(R.id.et_myinfoqm);
        // The editor loads the profile asynchronously; editing before "hello" shows would race the
        // load.
        waitUntil("info loaded", () -> "hello".equals(signature.getText().toString()));
        signature.setText("new words");
        // Tapping the woman icon changes sex from "1" to "2", which the server check below
        // confirms.
        edit.findViewById(R.id.iv_myinfowoman).performClick();
        edit.findViewById(R.id.tv_savechange).performClick();
        waitUntil("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save also finishes the editor.
        assertTrue(edit.isFinishing());
        assertEquals("new words", info(me).getString("signature"));
        assertEquals("2", info(me).getString("sex"));

        // a cropped photo is uploaded and becomes the avatar
        MyInfoActivity photo = open(MyInfoActivity.class, new Intent(app(), MyInfoActivity.class));
        // The current avatar is kept so the wait below can spot the change.
        String before = info(me).getString("avatar");
        // A 20 by 20 bitmap in the "data" extra takes the place of a cropped picture.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // onActivityResult is called directly with request code 3 and RESULT_OK, which skips the
        // camera and crop screens.
        photo.onActivityResult(3, Activity.RESULT_OK, cropped);
        // Polls the server until the avatar differs; a failed lookup counts as not yet changed
        // instead of failing the test.
        waitUntil("avatar", () -> {
            try {
                return !before.equals(info(me).getString("avatar"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void emptyGallerySaysNoData() throws Exception {
        String me = account("me");
        loggedIn(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        final String nick = info(me).getString("nickname");
        waitUntil("profile", () -> main.findViewById(R.id.tv_myname) != null
                && nick.equals(((TextView) main.findViewById(R.id.tv_myname)).getText().toString()));
        // Settling lets the gallery request finish, so GONE is the state after loading and not
        // before it.
        TestServer.settle();
        assertEquals(View.GONE, main.findViewById(R.id.iv_mygallery1).getVisibility());
        // Drains any earlier started intent, so the next one read is the gallery's.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.ll_mygallery).performClick();
        open(MyGalleryActivity.class, shadowOf(main).getNextStartedActivity());
        // A user with no gallery posts gets the no-data toast on the gallery screen.
        waitUntil("no data", () -> "无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- privacy switches and About ----

    @Test
    public void privacySwitchesAreSavedAndAboutOpensItsWebPage() throws Exception {
        loggedIn(account("me"));
        // A null intent is passed because the settings screen needs no extras.
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.rl_settingprivacy).performClick();
        // The same privacy intent is reused below to open several fresh instances, each of which
        // must read the saved state.
        Intent privacy = shadowOf(settings).getNextStartedActivity();

        YSSZActivity yssz = open(YSSZActivity.class, privacy);
        ((CheckBox) yssz.findViewById(R.id.cb_moshengren_friends)).setChecked(true);
        yssz.findViewById(R.id.tv_ysszback).performClick(); // leaving without saving drops the change
        // A fresh instance still shows the box unchecked.
        assertFalse(((CheckBox) open(YSSZActivity.class, privacy).findViewById(R.id.cb_moshengren_friends)).isChecked());

        yssz = open(YSSZActivity.class, privacy);
        ((CheckBox) yssz.findViewById(R.id.cb_moshengren_friends)).setChecked(true);
        ((CheckBox) yssz.findViewById(R.id.cb_fujinren)).setChecked(true);
        // The save toast is checked right away, with no wait, so it is shown on the main thread
        // during the click.
        yssz.findViewById(R.id.tv_savechange).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        YSSZActivity again = open(YSSZActivity.class, privacy);
        assertTrue(((CheckBox) again.findViewById(R.id.cb_moshengren_friends)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.cb_fujinren)).isChecked());
        // The message box was never touched and stays unchecked, so only the two boxes set are
        // stored.
        assertFalse(((CheckBox) again.findViewById(R.id.cb_moshengren_message)).isChecked());

        settings.findViewById(R.id.rl_settingsystem).performClick();
        SystemSettingActivity system = open(SystemSettingActivity.class, shadowOf(settings).getNextStartedActivity());
        system.findViewById(R.id.rl_systemsetting_about).performClick();
        Intent aboutIntent = shadowOf(system).getNextStartedActivity();
        assertEquals(AboutSCActivity.class.getName(), aboutIntent.getComponent().getClassName());
        AboutSCActivity about = open(AboutSCActivity.class, aboutIntent);
        // The About screen shows the app version 1.0 as fixed text.
        assertEquals("软件版本： 1.0", ((TextView) about.findViewById(R.id.about_text_version_code)).getText().toString());
        about.findViewById(R.id.rl_ss_about_yyzhx).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(AboutSCWebActivity.class.getName(), web.getComponent().getClassName());
        AboutSCWebActivity page = open(AboutSCWebActivity.class, web);
        // The back control on the web page finishes the activity.
        page.findViewById(R.id.tv_aboutsc_web_back).performClick();
        assertTrue(page.isFinishing());
    }

    // ---- helpers ----

    /** A new cloud account made on the server; returns its uid. */
    private static String account(String prefix) throws Exception {
        // nextInt(8999999) yields 0 to 8999998, so the number is 1000000 to 9999998; with the
        // leading 7 every phone has 8 digits, for example "71234567".
        String phone = "7" + (1000000 + new Random().nextInt(8999999));
        return phoneUid(phone, prefix + phone);
    }

    private static void follow(String uid, String followed) throws Exception {
        // Makes uid follow followed; in getList, "uid" selects whom a user follows and
        // "attention_id" who follows them.
        post("/api.php?m=User&c=Attention&a=add", "uid", uid, "attention_id", followed);
    }

    private static int listTotal(String key, String uid) throws Exception {
        // Reads data.total from the first page, of size 10, of the attention list filtered by the
        // given key.
        return new JSONObject(post("/api.php?m=User&c=Attention&a=getList", key, uid, "page", "1", "limit", "10"))
                .getJSONObject("data").getInt("total");
    }

    private static JSONObject info(String uid) throws Exception {
        // Returns the data object of the member's info, holding fields such as nickname,
        // signature, sex and avatar.
        return new JSONObject(post("/api.php?m=User&c=Member&a=getInfo", "uid", uid)).getJSONObject("data");
    }

    private static void loggedIn(String uid) {
        // commit() writes synchronously, so activities built right after see USERID and the token
        // in the Config preferences.
        app().getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString("USERID", uid)
                .putString("outh_token", "t").commit();
        // The statics are set too, so code reading G.USERID or MainApplication.OAUTH_TOKEN sees
        // the same login as code reading preferences.
        G.USERID = uid;
        MainApplication.OAUTH_TOKEN = "t";
    }
}
