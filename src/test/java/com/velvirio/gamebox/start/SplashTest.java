/*
 * Drives SplashActivity against TestServer. It covers the served splash picture and its
 * tap-through to a game, the skip button and the timed wait to MainActivity, and push
 * registration. It also covers the push extras (actionId, gid, deal) that choose a page opened on
 * top of the main screen. Every route starts MainActivity first, so started() lists the started
 * intents in order and tests compare whole sequences. Login state is the static
 * Constant.mIsLogined, set by each test that needs it and reset in finally.
 */
package com.velvirio.gamebox.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.ui.EventActivity;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.ui.PtbActivity;
import com.velvirio.gamebox.ui.SplashActivity;
import com.velvirio.gamebox.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The launcher: splash image from the server, skip / wait to the main screen, push registration and push links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    /**
     * Action the one-key login path starts when it asks for phone permissions.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Starts the server before building the activity, so its startup requests reach it.
     */
    private static SplashActivity splash(Intent intent) {
        TestServer.start();
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Class names (or actions) of the activities started so far, first first. */
    private static List<String> started(SplashActivity a) {
        // The pops come newest first, so inserting each one at index 0 leaves the list in start
        // order. The loop drains the queue, so a second call returns an empty list.
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            names.add(0, i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        return names;
    }

    /** The splash's own 4 s timer (real time) has run: up to twice idleUntil's 5 s. */
    private static boolean waitedOut(SplashActivity a) {
        // One idleUntil round can end before the 4 s timer fires on a slow machine, so a second
        // round is allowed. The activity finishing marks the timer's jump to the main screen.
        return TestServer.idleUntil(a::isFinishing) || TestServer.idleUntil(a::isFinishing);
    }

    @Test
    public void splashImageFromServerTapOpensItsGame() {
        SplashActivity a = splash(new Intent());
        ImageView image = a.findViewById(R.id.iv_splash);
        // the server's splash is a solid 0x6f4bee (its colour follows its name); the bundled one is orange
        assertTrue(TestServer.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2) == 0xff6f4bee));
        // Tapping the server's picture opens the game it links to (id 1) on top of MainActivity,
        // and finishes the splash.
        image.performClick();
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1", game.getStringExtra("gid"));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void skipOrWaitOpensMain() {
        SplashActivity skipped = splash(new Intent());
        // Skipping starts only MainActivity and finishes the splash at once, without waiting for
        // the timer.
        skipped.findViewById(R.id.tv_jump).performClick();
        assertEquals(Arrays.asList(MainActivity.class.getName()), started(skipped));
        assertTrue(skipped.isFinishing());

        SplashActivity waited = splash(new Intent());
        assertTrue(waitedOut(waited));
        assertEquals(Arrays.asList(MainActivity.class.getName()), started(waited));
    }

    @Test
    public void registersForPushOnTheServer() {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Requests appear on System.out as method, path and form fields, so capturing stdout lets
        // the test see the registration post. Autoflush keeps the buffer current for each poll.
        System.setOut(new PrintStream(log, true));
        try {
            SplashActivity a = splash(new Intent());
            String id = JPushInterface.getRegistrationID(a);
            // The post carries the device's push registration id, an empty username because nobody
            // is logged in, and software type box.
            assertTrue(TestServer.idleUntil(() -> log.toString().contains("POST /apicloud/getjpush/start {registration_id=" + id
                    + ", device_type=android, username=, software_type=box}")));
        } finally {
            // Restored in finally, so later output goes to the real console even if the wait
            // fails.
            System.setOut(out);
        }
    }

    @Test
    public void pushLinkOpensItsGameOnTheTradeTab() {
        // actionId 3 with deal 1 opens game 2 in its trade view (isDeal true) once the splash is
        // skipped.
        SplashActivity a = splash(new Intent().putExtra("actionId", 3).putExtra("gid", "2").putExtra("deal", 1));
        a.findViewById(R.id.tv_jump).performClick();
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("2", game.getStringExtra("gid"));
        assertTrue(game.getBooleanExtra("isDeal", false));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushLinkNeedingLoginAsksForItFirst() {
        // Set explicitly because other tests write this static flag.
        Constant.mIsLogined = false;
        SplashActivity a = splash(new Intent().putExtra("actionId", 5));
        a.findViewById(R.id.tv_jump).performClick();
        // one-key login (its stand-in is ready) first asks for the phone permissions
        assertEquals(Arrays.asList(MainActivity.class.getName(), PERMISSIONS), started(a));
        // A logged-out recharge link shows the login-required toast as well as starting the login
        // flow.
        assertEquals("只有登录后才能充值平台币", ShadowToast.getTextOfLatestToast());

        Constant.mIsLogined = true;
        try {
            SplashActivity in = splash(new Intent().putExtra("actionId", 5));
            in.findViewById(R.id.tv_jump).performClick();
            // Logged in, the same link opens the platform-coin screen right after MainActivity.
            assertEquals(Arrays.asList(MainActivity.class.getName(), PtbActivity.class.getName()), started(in));
        } finally {
            Constant.mIsLogined = false;
        }
    }

    @Test
    public void pushLinkAfterTheWaitAlsoAsksForLogin() {
        Constant.mIsLogined = false;
        SplashActivity a = splash(new Intent().putExtra("actionId", 6));
        // Without a skip, the timer path applies the same login gate as the skip button.
        assertTrue(waitedOut(a));
        assertEquals(Arrays.asList(MainActivity.class.getName(), PERMISSIONS), started(a));
        assertEquals("只有登录后才能申请返利", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushLinkToEventsAndComingSoon() {
        // actionId 7 opens the events screen, while actionId 8 starts nothing beyond MainActivity
        // and only shows a toast.
        SplashActivity a = splash(new Intent().putExtra("actionId", 7));
        a.findViewById(R.id.tv_jump).performClick();
        assertEquals(Arrays.asList(MainActivity.class.getName(), EventActivity.class.getName()), started(a));
        SplashActivity soon = splash(new Intent().putExtra("actionId", 8));
        soon.findViewById(R.id.tv_jump).performClick();
        assertEquals(Arrays.asList(MainActivity.class.getName()), started(soon));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }
}
