/*
 * Drives the app from its launch intent through at most three activities. run() builds each
 * activity, then advances the main looper and real time until that activity starts another. show()
 * then prints the texts visible on that screen and on its open dialogs, and writes a PNG of it.
 * The intent each screen starts becomes the next screen built, so the loop ends early when a
 * screen starts nothing within its wait.
 */
package com.velvirio.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part and no more: starts the stand-in server, launches the launcher activity, lets its
 * timers run, follows the activities it starts, and prints what each shown screen displays (a PNG of it goes
 * to target/screens/). Run with `mvn -B test -Dtest=StartApp` (README.md); its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // The server comes up before any activity is built, so requests made in onCreate find it;
        // TestApp has already started it, so this call only republishes the port.
        TestServer.start();
        // getLaunchIntentForPackage gives null when the package has no launcher activity, and then
        // the loop never runs.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Stops after three screens, or as soon as a screen has started no further activity.
        for (int screen = 1; screen <= 3 && intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Up to 40 rounds of 250 ms looper time plus a 200 ms real sleep, about 8 s of real
            // time, ending early once the activity has started another; peek leaves that intent
            // queued for getNextStartedActivity below.
            for (int i = 0; i < 40 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(200); // the splash waits 4 s of real time (java.util.Timer)
            }
            // The screen is captured whether the wait ended with a new activity or ran out.
            show(screen, activity);
            // Consumes the queued intent; null ends the loop after this screen.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Prints the screen number and class name, then the shown texts joined by " | ", and saves the
     * window and its dialogs as target/screens/<screen>-<class>.png.
     */
    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
        System.out.println(String.join(" | ", texts));
        // A view that was never laid out has width or height 0, which createBitmap rejects, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) { // dialogs open over it, drawn centred, oldest first
            View top = dialog.getWindow().getDecorView();
            // getShownDialogs also lists dialogs already dismissed, so only those still showing
            // are printed and drawn.
            if (dialog.isShowing()) {
                List<String> own = new ArrayList<>();
                collect(top, own);
                System.out.println("  dialog: " + String.join(" | ", own));
                canvas.save();
                // Offsets by half the size difference; for example, a 1080-wide root and an
                // 800-wide dialog place the dialog at x = 140.
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
                canvas.restore();
            }
        }
        File out = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on the first write and does nothing once it exists.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("(picture: " + out.getPath() + ")");
    }

    /**
     * Walks depth-first in child order, so texts come out in the order of the view tree.
     */
    private static void collect(View view, List<String> texts) {
        // A view that is not shown cuts off its whole subtree, since none of its descendants can
        // be shown either.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped so blank labels add no separators to the printed line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
