/*
 * Opens MainActivity's trade tab before each test and checks it through its real views: the
 * on-sale list, the price-order toggle, the game search, and the buttons that open other trade
 * screens. The tab's fragment is found by type in the fragment manager, and the list rows are read
 * from its MaiAdapter. Before every click that goes through the click guard the test calls
 * Trade.pause, so repeated taps are not dropped. The game-search screen uses refresh animations,
 * so its waits also move the main looper's clock forward.
 */
package com.velvirio.gamebox.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.adapter.MaiAdapter;
import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.mvp.activity.SearchGameFilterActicity;
import com.velvirio.gamebox.mvp.activity.SellOutActivity;
import com.velvirio.gamebox.mvp.fragment.TheTradeFragment;
import com.velvirio.gamebox.ui.DealDetailActivity;
import com.velvirio.gamebox.ui.DealDynamicActivity;
import com.velvirio.gamebox.ui.DealGameFilterActivity;
import com.velvirio.gamebox.ui.DealNoticeActivity;
import com.velvirio.gamebox.ui.DealRecordActivity;
import com.velvirio.gamebox.ui.DealSellActivity;
import com.velvirio.gamebox.ui.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The trade tab of MainActivity: on-sale listings, game filter, order, and the trade screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest {

    static {
        // The tab loads its list from the server as soon as it opens, so the server must be
        // running first.
        TestServer.start();
    }

    private MainActivity main;
    private View tab;
    private RecyclerView list;

    @Before
    public void openTab() {
        Trade.login();
        // Marks the privacy notice as read before MainActivity is built, so the activity is
        // created with it already accepted.
        RuntimeEnvironment.getApplication().getSharedPreferences("isReadPrivacy", Context.MODE_PRIVATE)
                .edit().putBoolean("isRead", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // part_2 is the bottom-bar entry that switches to the trade fragment.
        main.findViewById(R.id.part_2).performClick();
        Trade.waitFor(() -> trade() != null && trade().getView() != null);
        tab = trade().getView();
        list = tab.findViewById(R.id.recycle);
        // Every test starts from a non-empty list.
        assertTrue(Trade.waitFor(() -> Trade.rows(list) > 0));
    }

    private Fragment trade() {
        // Finds the trade fragment by type; null until the tab click has attached it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TheTradeFragment) {
                return f;
            }
        }
        return null;
    }

    private List<DealBean.CBean.ListsBean> rows() {
        return ((MaiAdapter) list.getAdapter()).getData();
    }

    private boolean sortedByPrice(int sign) {
        // sign 1 checks ascending and -1 descending; for prices 10, 20, 15 with sign 1,
        // compare(15, 20) is -1, so the result is false.
        for (int i = 1; i < rows().size(); i++) {
            if (sign * Double.compare(Double.parseDouble(rows().get(i).getPrices()), Double.parseDouble(rows().get(i - 1).getPrices())) < 0) {
                return false;
            }
        }
        // A list of 0 or 1 rows returns false, so a list too short to show an order never passes.
        return rows().size() > 1;
    }

    @Test
    public void listsOnSaleListingsAndOpensOne() {
        for (DealBean.CBean.ListsBean row : rows()) {
            // 0 marks a listing still on sale.
            assertEquals(0, row.getSell());
        }
        String id = rows().get(0).getId();
        Trade.row(list, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DealDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        // The detail screen is started in its all-selling mode; -1 is returned when the extra is
        // missing.
        assertEquals(DealDetailActivity.DD_ALL_SELLING, next.getIntExtra("model", -1));
    }

    @Test
    public void orderCyclesThroughPriceUpAndDown() {
        Trade.pause();
        tab.findViewById(R.id.order_txt).performClick();
        assertTrue(Trade.waitFor(() -> sortedByPrice(1)));
        // The first tap switches to ascending price and shows an up arrow.
        assertEquals("价格↑", ((TextView) tab.findViewById(R.id.order_txt)).getText().toString());
        Trade.pause();
        tab.findViewById(R.id.order_txt).performClick();
        // A second tap reverses the order.
        assertTrue(Trade.waitFor(() -> sortedByPrice(-1)));
    }

    @Test
    public void aGamePickedInTheSearchNarrowsTheList() {
        int all = Trade.rows(list);
        Trade.pause();
        tab.findViewById(R.id.search_txt).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchGameFilterActicity.class.getName(), search.getComponent().getClassName());
        // seed listing 3 is the only one of its game on sale
        String game = "";
        // Keeps the game name of listing 3 and stays empty if no such row exists.
        for (DealBean.CBean.ListsBean row : rows()) {
            game = "3".equals(row.getId()) ? row.getGamename() : game;
        }
        // Delivers the picked game to the tab directly, as a result with code 200, without driving
        // the search screen.
        shadowOf(main).receiveResult(search, 200, new Intent().putExtra("gameName", game));
        assertTrue(Trade.waitFor(() -> Trade.rows(list) == 1));
        assertEquals(game, ((TextView) tab.findViewById(R.id.search_txt)).getText().toString());

        Trade.pause();
        tab.findViewById(R.id.clear_txt).performClick();
        // Clearing the search brings back the full list counted before.
        assertTrue(Trade.waitFor(() -> Trade.rows(list) == all));
    }

    @Test
    public void theGameSearchKeepsItsWordWhenPulledToRefresh() {
        Trade.pause();
        tab.findViewById(R.id.search_txt).performClick();
        SearchGameFilterActicity search = Robolectric.buildActivity(SearchGameFilterActicity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView games = search.findViewById(R.id.recycle);
        // The game list loads behind refresh animations, so the wait advances the clock as well.
        assertTrue(animated(() -> Trade.rows(games) > 1));
        ((TextView) search.findViewById(R.id.name_edit)).setText("三国");
        Trade.pause();
        search.findViewById(R.id.search_txt).performClick();
        assertTrue(animated(() -> Trade.rows(games) == 1));

        SmartRefreshLayout refresh = search.findViewById(R.id.refresh);
        // Starts a pull-to-refresh from code; it returns true only if the refresh actually began.
        assertTrue(refresh.autoRefresh());
        assertTrue(animated(() -> refresh.getState() == RefreshState.None));
        // After the refresh the list still holds only the searched game, meaning the search word
        // was kept.
        assertEquals(1, Trade.rows(games));
    }

    /** Waits with the main looper's clock running, so the refresh layout's animations end. */
    private static boolean animated(BooleanSupplier condition) {
        return Trade.waitFor(() -> {
            // Each poll moves the clock 100 ms forward, so delayed animation steps run instead of
            // waiting on real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void theOtherTradeScreensOpenFromTheTab() {
        // The ids and screens arrays are parallel: the i-th button must start the i-th activity.
        int[] ids = {R.id.filter_txt, R.id.sell_txt, R.id.record_txt, R.id.dynamic_txt, R.id.notice_txt, R.id.sellout_txt};
        Class<?>[] screens = {DealGameFilterActivity.class, DealSellActivity.class, DealRecordActivity.class,
                DealDynamicActivity.class, DealNoticeActivity.class, SellOutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Trade.pause();
            tab.findViewById(ids[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // A missing intent compares as null, giving a plain failure instead of a null pointer.
            assertEquals(screens[i].getName(), next == null ? null : next.getComponent().getClassName());
        }
    }
}
