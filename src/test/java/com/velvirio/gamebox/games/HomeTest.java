/*
 * Tests MainActivity's home feed and the server schedule against the test server. One test waits
 * for the hot and new lists, then taps a game and the shortcuts and checks which activities are
 * started. The other tests read the opening times on the schedule pages, both after a recreate and
 * when switching to the yesterday tab. Expected times are built from the device clock in the MM-dd
 * format plus " 10:00".
 */
package com.velvirio.gamebox.games;

import static com.velvirio.gamebox.games.Games.row;
import static com.velvirio.gamebox.games.Games.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.BookGameActivity;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.ui.RankActivity;
import com.velvirio.gamebox.ui.ServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home tab (TabFragment → GameFragment) and the server schedule tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeFeedLoadsAndOpensGamesAndShortcuts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView hot = main.findViewById(R.id.rv_hot);
        RecyclerView fresh = main.findViewById(R.id.rv_new);
        // row 0 is the empty view until the list arrives
        until(() -> row(hot, 0) != null && row(hot, 0).findViewById(R.id.game_item_name) != null && row(fresh, 0) != null);
        // The hot list is expected to start with game 1, whose tap below passes gid "1".
        assertEquals("烈焰传说", ((TextView) row(hot, 0).findViewById(R.id.game_item_name)).getText().toString());
        row(hot, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("gid"));

        main.findViewById(R.id.tv_more).performClick();
        // The more link and the book link each start their own activity.
        assertEquals(RankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_book).performClick();
        assertEquals(BookGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverScheduleKeepsEachPagesDayWhenRecreated() {
        ActivityController<ServerActivity> c = Robolectric.buildActivity(ServerActivity.class).setup();
        c.recreate(); // a rotation: the pages come back from saved state
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so page 0
        // can be found after the recreate without going through the adapter.
        Fragment today = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.server_vp + ":0");
        until(() -> today.getView() != null && today.getView().findViewById(R.id.tv_time) != null);
        // Today's date formatted as MM-dd, for example "03-07", followed by 10:00 is the opening
        // time that the first row shows.
        String day = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        assertEquals(day + " 10:00", ((TextView) today.getView().findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void serverTabListsTodaysAndYesterdaysOpenings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The schedule's views only exist once the ViewPager has created page 2.
        until(() -> main.findViewById(R.id.server_vp) != null);
        ViewPager pages = main.findViewById(R.id.server_vp);
        until(() -> pages.getChildCount() > 0 && pages.getChildAt(0).findViewById(R.id.tv_time) != null);
        // A row holds both a time and a game name.
        assertNotNull(pages.getChildAt(0).findViewById(R.id.tv_game_name));
        // the tab 昨日开服 lists yesterday's openings
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.server_tab)).getTabAt(1).select();
        // The view is read from the page that the adapter returns for position 1, the yesterday
        // tab.
        android.view.View yesterday = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView();
        until(() -> yesterday.findViewById(R.id.tv_time) != null);
        // 86400000 ms is one day, so this formats yesterday's date for the expected time.
        String day = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        assertEquals(day + " 10:00", ((TextView) yesterday.findViewById(R.id.tv_time)).getText().toString());
    }
}
