/*
 * Opens DealRecordActivity, switches its ViewPager to one of four tabs and finds that tab's
 * DealRecordFragment by its "model" argument, then acts on the row for a given listing id. The
 * screen and records fields are set by tab and used by find and the tests, so tab must run before
 * anything else reads them. Rows are located by listing id in the adapter data rather than by
 * fixed position. Static Constant.mId is overwritten where the owner of listing 3 is needed.
 */
package com.velvirio.gamebox.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.adapter.DealRecordAdapter;
import com.velvirio.gamebox.domain.DealRecordBean;
import com.velvirio.gamebox.fragment.DealRecordFragment;
import com.velvirio.gamebox.ui.DealDetailActivity;
import com.velvirio.gamebox.ui.DealRecordActivity;
import com.velvirio.gamebox.ui.DealSellActivity;
import com.velvirio.gamebox.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My trade records in four tabs, with take-down, edit and price change on a row. */
@RunWith(RobolectricTestRunner.class)
public class DealRecordTest {

    static {
        TestServer.start();
    }

    /**
     * Kept so a test can drive the lifecycle, as the take-down test does when it destroys the
     * screen right after a click.
     */
    private ActivityController<DealRecordActivity> screen;
    private DealRecordActivity records;

    @Before
    public void logIn() {
        Trade.login();
    }

    /** Opens the records (as the trade tab does) on tab model and waits for its list. */
    private DealRecordFragment tab(int model) {
        screen = Robolectric.buildActivity(DealRecordActivity.class).setup();
        records = screen.get();
        // The page index passed to setCurrentItem is the same value that find later matches
        // against the fragment's "model" argument, so each tab constant must equal its page
        // position.
        assertEquals(4, ((TabLayout) records.findViewById(R.id.tab_layout_deal_record)).getTabCount());
        ((ViewPager) records.findViewById(R.id.view_pager_deal_record)).setCurrentItem(model);
        // The fragment and its view exist only after the page switch takes effect, hence this
        // wait; the next wait needs at least one row, so an empty tab fails the assert.
        Trade.waitFor(() -> find(model) != null && find(model).getView() != null);
        DealRecordFragment fragment = find(model);
        assertTrue(Trade.waitFor(() -> Trade.rows(list(fragment)) > 0));
        return fragment;
    }

    /**
     * Scans the screen's fragments for the DealRecordFragment whose "model" argument matches;
     * returns null while that page is not yet created.
     */
    private DealRecordFragment find(int model) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof DealRecordFragment && f.getArguments().getInt("model") == model) {
                return (DealRecordFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView list(DealRecordFragment fragment) {
        return fragment.getView().findViewById(R.id.recycler_record);
    }

    /** The row of listing id. */
    private static int row(DealRecordFragment fragment, String id) {
        // Matches by listing id in the adapter's data so tests do not depend on row order; a
        // missing id fails with an AssertionError naming it.
        java.util.List<DealRecordBean.CBean.ListsBean> data = ((DealRecordAdapter) list(fragment).getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (id.equals(data.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void boughtTabListsTheBoughtAccount() {
        DealRecordFragment bought = tab(DealRecordActivity.DEAL_PURCHASE);
        assertEquals(1, Trade.rows(list(bought)));
        View row = Trade.row(list(bought), row(bought, "4"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_howtouse).getVisibility());
        row.performClick(); // status "3" opens the detail as the buyer's
        // The click starts the detail screen in the DD_MINE_BUY model.
        assertEquals(DealDetailActivity.DD_MINE_BUY, shadowOf(records).getNextStartedActivity().getIntExtra("model", -1));
    }

    @Test
    public void takesDownAndEditsAListingOnSale() {
        DealRecordFragment selling = tab(DealRecordActivity.DEAL_SELLING);
        int row = row(selling, "1");
        Trade.row(list(selling), row).findViewById(R.id.text_offshelf).performClick();
        assertTrue(Trade.waitFor(() -> Trade.toastIs("下架成功")));
        // The take-down updates the row's data in place: the same position now carries the
        // taken-down status string.
        assertEquals("已下架", ((DealRecordAdapter) list(selling).getAdapter()).getData().get(row).getStatus_str());

        // Edit is pressed on the same row after the take-down and must still open
        // DealSellActivity.
        Trade.row(list(selling), row).findViewById(R.id.text_modify).performClick();
        assertEquals(DealSellActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTakeDownAnsweredAfterTheScreenWasLeftIsStillShown() {
        DealRecordFragment selling = tab(DealRecordActivity.DEAL_SELLING);
        Trade.row(list(selling), row(selling, "1")).findViewById(R.id.text_offshelf).performClick();
        // The screen is torn down right after the take-down click, and the success toast must
        // still appear afterwards.
        screen.pause().stop().destroy();
        assertTrue(Trade.waitFor(() -> Trade.toastIs("下架成功")));
    }

    @Test
    public void changesThePriceOfAListingOnSale() {
        Constant.mId = "10002"; // seed owner of listing 3
        DealRecordFragment selling = tab(DealRecordActivity.DEAL_SELLING);
        Trade.pause();
        Trade.row(list(selling), row(selling, "3")).findViewById(R.id.change_money).performClick();
        // The price dialog here lives in the fragment's child fragment manager, unlike the detail
        // screen's, which is on the activity's manager.
        Trade.waitFor(() -> selling.getChildFragmentManager().findFragmentByTag("changeMoney") != null);
        View dialog = ((DialogFragment) selling.getChildFragmentManager().findFragmentByTag("changeMoney")).getDialog().getWindow().getDecorView();
        // The notice gives listing 3's original price as 520; 550 is above it, an increase the
        // notice puts no limit on, whereas a cut could go at most 20% down, to 416.
        assertEquals("注意：审核中上调价格无限制，下调价格不能超出原始价格 ￥520 的20%", ((TextView) dialog.findViewById(R.id.notice)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_money)).setText("550");
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(Trade.waitFor(() -> Trade.toastIs("修改价格成功")));
    }
}
