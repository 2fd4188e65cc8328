/*
 * Opens DealDetailActivity for seed listings in the viewer roles that the model extra selects:
 * anyone's listing on sale, my listing on sale, my bought listing, or my taken-down listing. It
 * then checks what each role's buttons do. TestServer is started once when the class loads, and
 * Trade.login runs before every test. The open helper waits until the title text has arrived
 * before any view is read. Several tests then overwrite static Constant fields, the login flag or
 * the user id, to act as a logged-out buyer or as the listing's owner.
 */
package com.velvirio.gamebox.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.fragment.DialogDealHowtouse;
import com.velvirio.gamebox.mvp.activity.ImagePreviewActivity;
import com.velvirio.gamebox.ui.DealDetailActivity;
import com.velvirio.gamebox.ui.DealPayActivity;
import com.velvirio.gamebox.ui.DealRecordActivity;
import com.velvirio.gamebox.ui.DealSellActivity;
import com.velvirio.gamebox.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A listing: details and screenshots, buying, and the owner's take-down, price change and edit. */
@RunWith(RobolectricTestRunner.class)
public class DealDetailTest {

    static {
        // Runs once when the class is loaded, before any test builds an activity.
        TestServer.start();
    }

    @Before
    public void logIn() {
        Trade.login();
    }

    /**
     * Builds the detail screen for one listing id and viewer model and asserts that the title
     * fills in, so a listing that never loads fails here rather than in a later view lookup.
     */
    private DealDetailActivity open(String id, int model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealDetailActivity.class)
                .putExtra("id", id).putExtra("model", model);
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.text_info_title);
        assertTrue(Trade.waitFor(() -> title.getText().length() > 0));
        return detail;
    }

    @Test
    public void showsTheListingAndItsScreenshotsAndBuys() {
        DealDetailActivity detail = open("2", DealDetailActivity.DD_ALL_SELLING);
        assertEquals("三国满阵容号", ((TextView) detail.findViewById(R.id.text_info_title)).getText().toString());
        assertEquals("此小号已经创建20天，累计充值328元", ((TextView) detail.findViewById(R.id.text_day_hint)).getText().toString());
        ViewGroup shots = detail.findViewById(R.id.container_image_show);
        // The last screenshot child is clicked and must open the image preview screen.
        shots.getChildAt(shots.getChildCount() - 1).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Buying hands the listing id and title on to the pay screen through its DEAL_ID and
        // DEAL_TITLE extras.
        detail.findViewById(R.id.btn_buy).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(DealPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra(DealPayActivity.DEAL_ID));
        assertEquals("三国满阵容号", pay.getStringExtra(DealPayActivity.DEAL_TITLE));
    }

    @Test
    public void buyingNeedsLogin() {
        DealDetailActivity detail = open("2", DealDetailActivity.DD_ALL_SELLING);
        // The login flag is cleared only after the listing has loaded, so the logged-out state is
        // met by the buy click, not by the page load.
        Constant.mIsLogined = false;
        detail.findViewById(R.id.btn_buy).performClick();
        assertEquals("请先登陆!", Trade.toast());
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Another screen may start, or none; the check only rules out reaching the pay screen.
        assertTrue(next == null || !DealPayActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void theOwnerTakesTheListingDown() {
        // Listing 1 opens in the my-on-sale role; after the take-down toast the detail screen
        // moves on to the trade records.
        DealDetailActivity detail = open("1", DealDetailActivity.DD_MINE_SELLING);
        detail.findViewById(R.id.text_offshelf).performClick();
        assertTrue(Trade.waitFor(() -> Trade.toastIs("下架成功")));
        assertEquals(DealRecordActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOwnerChangesThePrice() {
        Constant.mId = "10002"; // seed owner of listing 3
        DealDetailActivity detail = open("3", DealDetailActivity.DD_MINE_SELLING);
        ViewGroup shots = detail.findViewById(R.id.container_image_show);
        // The screenshot count before the price change is kept to show that the reload afterwards
        // replaces the strip instead of adding to it.
        int shown = shots.getChildCount();
        Trade.pause();
        detail.findViewById(R.id.change_money).performClick();
        // The dialog fragment is present only some time after the click, so the test waits for the
        // changeMyMoney tag before reaching into its window.
        Trade.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("changeMyMoney") != null);
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("changeMyMoney")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_money)).setText("600");
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(Trade.waitFor(() -> Trade.toastIs("修改价格成功")));
        // The new price is waited for rather than read at once, since it appears only after the
        // change is confirmed.
        assertTrue(Trade.waitFor(() -> "600".equals(((TextView) detail.findViewById(R.id.text_price)).getText().toString())));
        assertEquals(shown, shots.getChildCount()); // reloaded in place, not appended
    }

    @Test
    public void theBuyerReadsHowToUseAndTheOwnerEdits() {
        // Listing 4 in the buyer's role offers the how-to-use dialog, looked up by its class name
        // used as the fragment tag.
        DealDetailActivity bought = open("4", DealDetailActivity.DD_MINE_BUY);
        bought.findViewById(R.id.text_howtouse).performClick();
        Trade.waitFor(() -> bought.getSupportFragmentManager().findFragmentByTag(DialogDealHowtouse.class.getName()) != null);
        assertNotNull(bought.getSupportFragmentManager().findFragmentByTag(DialogDealHowtouse.class.getName()));

        // Listing 1 in the taken-down role: editing starts DealSellActivity with id "1" and
        // finishes the detail screen.
        DealDetailActivity mine = open("1", DealDetailActivity.DD_MINE_OFFSHELF);
        mine.findViewById(R.id.text_modify).performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(DealSellActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("id"));
        assertTrue(mine.isFinishing());
    }
}
