/*
 * Runs the app by hand rather than as a check. It starts a ReplacementServer on the port from the
 * server.port property (8080 by default) and puts its address in evsanor.server. It then builds
 * the launcher from the package's launch intent and follows up to two activity handovers. Each
 * screen is printed as an indented view tree and drawn into target/screen-<name>.png. The activity
 * that was started last is carried from one step to the next.
 */
package com.evsanor.singapore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import localserver.ReplacementServer;

/**
 * Starts the program for a person: the replacement server, then the launcher activity under
 * Robolectric; prints each screen as text and saves it as a PNG in target/. Run with
 * {@code mvn -q test -Dtest=LaunchApp} (Surefire's default includes skip it otherwise).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        ReplacementServer server = ReplacementServer.start(Integer.getInteger("server.port", 8080));
        // Set before the launcher is built, so startup code that reads this property sees the real
        // port.
        System.setProperty("evsanor.server", "http://localhost:" + server.port());
        Context ctx = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the package, so whichever activity is the launcher
        // gets started without naming it here.
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(launcher, i).setup().get();
        show(a, "1-launcher");
        // The splash hands over after its timers; follow the activity it starts.
        for (int step = 2; step <= 3; step++) {
            // Seven seconds of looper time fires delays posted through Handlers; the real-time
            // sleep then covers the Timer.
            ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
            Thread.sleep(5500); // the splash hands over on a java.util.Timer (real time)
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            // Stops once an activity starts nothing, so fewer than three screens may be saved.
            if (next == null) break;
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The new activity replaces a, so the next step follows whatever this one starts.
            a = Robolectric.buildActivity(c, next).setup().get();
            ShadowLooper.idleMainLooper();
            show(a, step + "-" + c.getSimpleName());
        }
        server.stop();
    }

    private static void show(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("=== " + name + " (" + a.getClass().getName() + ") ===");
        dump(root, "");
        // createBitmap rejects a zero width or height, so an unlaid-out root still gives a 1x1
        // image.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory; target/ must already exist, or opening
        // the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen-" + name + ".png");
    }

    private static void dump(View v, String indent) {
        // Views not VISIBLE are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            // Ids with no resource entry make the lookup throw; the view is then printed without
            // an id.
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // One line per view, for example: TextView #tv_title "Hi" 200x50, indented two spaces per
        // level.
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) dump(g.getChildAt(k), indent + "  ");
        }
    }
}
