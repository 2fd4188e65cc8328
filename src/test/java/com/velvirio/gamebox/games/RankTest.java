/*
 * Drives the rankings screen under Robolectric. A tap on the home activity's tv_more starts
 * RankActivity, whose ViewPager keeps one fragment per ranking; in each page's list, row 0 is a
 * header with the top three and ordinary rows follow. The first test walks both pages and checks
 * which game id each tap starts. The second hosts a ranking list in a bare activity and checks
 * that a reload leaves the old row views with nothing behind them. The list and header helpers
 * return null until a page's view or header row exists, so every lookup sits inside until.
 */
package com.velvirio.gamebox.games;

import static com.velvirio.gamebox.games.Games.row;
import static com.velvirio.gamebox.games.Games.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.fragment.RankListFragment;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.ui.RankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Rankings, opened from the home tab's "more": the new-games page first, then the hot page; top three in a header. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Test
    public void newAndHotRankingsOpenTheirGames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_more).performClick();
        // The intent recorded by the click is replayed to build RankActivity, so the screen gets
        // exactly the extras the home tab put on it.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pages = rank.findViewById(R.id.activity_rank_viewpager);
        // The pager opens on page 1, the new-games ranking, so page 0 has to be selected
        // explicitly later.
        assertEquals(1, pages.getCurrentItem());

        RecyclerView fresh = list(pages, 1);
        // Ranking data arrives from the test server asynchronously, and the header row exists only
        // once it has loaded.
        until(() -> header(fresh) != null);
        assertEquals("仙侠奇缘", header(fresh).getText().toString());
        // first_parent is the header's first slot. It starts the same game the header name shows,
        // with gid "5".
        row(fresh, 0).findViewById(R.id.first_parent).performClick();
        assertEquals("5", shadowOf(rank).getNextStartedActivity().getStringExtra("gid"));

        pages.setCurrentItem(0);
        // After selecting page 0, its fragment's view and rows may appear only once the looper
        // runs, so every link of the chain is null-checked inside the wait.
        until(() -> pages.getAdapter() != null && list(pages, 0) != null && header(list(pages, 0)) != null && row(list(pages, 0), 1) != null);
        RecyclerView hot = list(pages, 0);
        // the BT edition's games by downloads
        assertEquals("烈焰传说", header(hot).getText().toString());
        // Row 1 is the first ordinary row after the header. In the hot ranking it holds the game
        // that led the new ranking.
        assertEquals("仙侠奇缘", ((TextView) row(hot, 1).findViewById(R.id.game_item_name)).getText().toString());
        row(hot, 1).performClick();
        Intent detail = shadowOf(rank).getNextStartedActivity();
        assertEquals("5", detail.getStringExtra("gid"));
    }

    @Test
    public void rankListDropsItsRowsAtOnceWhenItReloads() throws Exception {
        // A bare FragmentActivity hosts the list fragment, so the reload behaviour is tested
        // without RankActivity's pager.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        RankListFragment rank = RankListFragment.getIntance("0", "");
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, rank).commitNow();
        RecyclerView rv = rank.getView().findViewById(R.id.ranklist_rv);
        until(() -> row(rv, 1) != null); // row 0 is the top-three header
        // The held view belongs to the first load. After a reload, tapping this stale view must
        // find no row data behind it.
        View shown = row(rv, 1);
        c.pause().resume(); // back on screen: page 1 is asked for again
        shown.performClick(); // a tap before it arrives opens nothing
        assertNull(shadowOf(c.get()).getNextStartedActivity());

        until(() -> row(rv, 1) != null);
        shown = row(rv, 1);
        // mListener is SwipeRefreshLayout's private field. Reading it by reflection calls the
        // fragment's own refresh handler directly, with no touch gesture needed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(rank.getView().findViewById(R.id.ranklist_refesh_layout))).onRefresh(); // a pull
        shown.performClick();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    /**
     * Gets the page's fragment through the adapter's getItem and returns its rv_game list, or null
     * while that fragment has no view yet. The cast requires the pager's adapter to be a
     * FragmentPagerAdapter.
     */
    private static RecyclerView list(ViewPager pages, int page) {
        android.view.View v = ((FragmentPagerAdapter) pages.getAdapter()).getItem(page).getView();
        return v == null ? null : v.findViewById(R.id.rv_game);
    }

    /**
     * Returns the header's first_game_name view, or null while row 0 does not exist; row is called
     * a second time, so the view comes from the list as it is then.
     */
    private static TextView header(RecyclerView rv) {
        return row(rv, 0) == null ? null : row(rv, 0).findViewById(R.id.first_game_name);
    }
}
