/*
 * Exercises the browse and search flow against the test server through Robolectric. The first test
 * clicks the home search bar and launches GameActivity itself from the recorded Intent. It then
 * switches category tabs and the edition radio button, runs a keyword search and opens a result.
 * The second test taps a screenshot on the detail screen and closes the full-screen viewer with a
 * tap. Every wait goes through Games.until, and data and names read the list the adapter currently
 * holds.
 */
package com.velvirio.gamebox.games;

import static com.velvirio.gamebox.games.Games.row;
import static com.velvirio.gamebox.games.Games.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.GameActivity;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.ImageActivity;
import com.velvirio.gamebox.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browsing by edition and category, searching (ui/GameActivity from the home search bar), and the screenshot viewer. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void browseByCategoryAndEditionThenSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_search_edit).performClick();
        // Robolectric only records the started Intent and does not launch anything, so the test
        // builds GameActivity from it on the next lines.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The default of -1 keeps a missing extra apart from edition 0.
        assertEquals(0, intent.getIntExtra("edition", -1));
        GameActivity games = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        RecyclerView rv = games.findViewById(R.id.rv_newserver);
        TabLayout tabs = games.findViewById(R.id.recycler_tab_layout);
        // The wait needs both four category tabs and the first category's two games, in this
        // order, since names joins them as "烈焰传说,仙侠奇缘".
        until(() -> tabs.getTabCount() == 4 && names(rv).equals("烈焰传说,仙侠奇缘"));
        // the only page of a category ends the list
        assertEquals(LoadMoreStatus.End, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreModule().getLoadMoreStatus());

        // The current list object is kept so the next wait can tell, by reference, that a new
        // reply replaced it, rather than passing on the old contents.
        java.util.List<?> shown = data(rv);
        tabs.getTabAt(1).select();
        until(() -> data(rv) != shown && names(rv).equals("三国群英"));
        java.util.List<?> tab1 = data(rv);
        ((RadioButton) games.findViewById(R.id.rb2)).setChecked(true);
        // the 折扣版 edition's own games; waiting for its reply also keeps it from landing after the search's
        until(() -> data(rv) != tab1 && names(rv).equals("王者战棋"));

        ((EditText) games.findViewById(R.id.edit_gamename)).setText("消消");
        // The search uses the text typed into edit_gamename together with the edition chosen just
        // before.
        games.findViewById(R.id.img_search).performClick();
        until(() -> names(rv).equals("消消乐园"));
        // The single search result is expected to open its detail screen with gid "3".
        row(rv, 0).performClick();
        assertEquals("3", shadowOf(games).getNextStartedActivity().getStringExtra("gid"));
    }

    @Test
    public void screenshotOpensFullScreenAndATapCloses() {
        GameDetailsLIActivity a = Robolectric.buildActivity(GameDetailsLIActivity.class, new Intent().putExtra("gid", "1")).setup().get();
        RecyclerView shots = a.findViewById(R.id.rv_introduce);
        // Row 1 only has a view holder once the screenshots have arrived and been laid out.
        until(() -> row(shots, 1) != null);
        row(shots, 1).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer gets every screenshot URL as a string array, not just the tapped one.
        assertEquals(3, intent.getStringArrayExtra("imgurl").length);

        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        ViewPager pages = viewer.findViewById(R.id.image_vp);
        // The viewer starts on the tapped screenshot, index 1, not on the first.
        assertEquals(1, pages.getCurrentItem());
        until(() -> pages.findViewById(R.id.iv_image) != null);
        pages.findViewById(R.id.iv_image).performClick();
        // A tap on the image finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    /**
     * This assumes the list uses a BaseQuickAdapter, and it returns that adapter's live data list,
     * not a copy.
     */
    private static java.util.List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /**
     * Joins each row's game name with commas, adding the separator only once the builder is not
     * empty: two rows give "a,b", and an empty list gives "". Each item must be an
     * AllGameResult.ListsBean, or the cast throws.
     */
    private static String names(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        for (Object o : data(rv))
            s.append(s.length() > 0 ? "," : "").append(((com.velvirio.gamebox.domain.AllGameResult.ListsBean) o).getGamename());
        return s.toString();
    }
}
