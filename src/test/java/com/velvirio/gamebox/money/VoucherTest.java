/*
 * Covers the voucher screens against the test server, signed in as the seed account, which has a
 * bound phone. Claiming a voucher opens a share dialog under the tag "shareDialog" in whichever
 * fragment manager hosts the list. Tapping the moments option claims the voucher, and the row then
 * changes its label or badge. A test-only shadow of JShareInterface reports a cancelled share for
 * the one test that selects it, which also checks the bind-phone prompt.
 */
package com.velvirio.gamebox.money;

import static com.velvirio.gamebox.money.Money.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.mvp.activity.ConsumActivity;
import com.velvirio.gamebox.mvp.activity.DaiJinQuanActivity;
import com.velvirio.gamebox.mvp.activity.DaiJinQuanPartActivity;
import com.velvirio.gamebox.mvp.fragment.GameDjqFragment;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.weight.TopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

/**
 * Vouchers: the zone with share-to-claim, one game's vouchers (its own screen and the game detail's tab),
 * my vouchers and their spending records. Each test claims another seed voucher, so order does not matter.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    @Before
    public void login() {
        // The seed account has a bound phone, which the claim flow requires.
        Money.loginXiaoming();
    }

    @Test
    public void zoneSharesToClaimAndMyVouchersListIt() {
        DaiJinQuanPartActivity zone = Robolectric.buildActivity(DaiJinQuanPartActivity.class).setup().get();
        RecyclerView list = zone.findViewById(R.id.recycle);
        // The zone's rows arrive from the server, so the first row is awaited.
        until(() -> Money.row(list, 0) != null);
        TextView button = Money.row(list, 0).findViewById(R.id.btn);
        assertEquals("分享领券", button.getText().toString());
        button.performClick();
        DialogFragment share = shareDialog(zone.getSupportFragmentManager());
        // The share dialog hides the qq option and offers the others.
        assertEquals(View.GONE, share.getDialog().findViewById(R.id.qq_lin).getVisibility());
        share.getDialog().findViewById(R.id.pyq_lin).performClick();
        // The claim is recorded only after the share reports back, so the label change is awaited
        // rather than asserted.
        until(() -> "已领取".equals(((TextView) Money.row(list, 0).findViewById(R.id.btn)).getText().toString()));

        // the zone's top-right opens my vouchers (type 2), which lists it
        ((TopView) zone.findViewById(R.id.top_view)).getRightView().performClick();
        // The zone's top-right button starts DaiJinQuanActivity in mode 2.
        Intent mine = shadowOf(zone).getNextStartedActivity();
        assertEquals(2, mine.getIntExtra("type", 0));
        DaiJinQuanActivity my = Robolectric.buildActivity(DaiJinQuanActivity.class, mine).setup().get();
        RecyclerView myList = my.findViewById(R.id.recycle);
        // The list is non-empty once the claim above has gone through.
        until(() -> Money.row(myList, 0) != null);

        // and its top-right opens the spending records: none spent yet
        ((TopView) my.findViewById(R.id.top)).getRightView().performClick();
        Intent records = shadowOf(my).getNextStartedActivity();
        assertEquals(ConsumActivity.class.getName(), records.getComponent().getClassName());
        ConsumActivity consum = Robolectric.buildActivity(ConsumActivity.class, records).setup().get();
        // lin_nodata is the empty view, shown because nothing has been spent.
        until(() -> consum.findViewById(R.id.lin_nodata) != null && consum.findViewById(R.id.lin_nodata).isShown());
    }

    @Test
    public void aGamesVoucherScreenClaimsAfterSharing() {
        // what DaiJinQuanActivity.startSelf(context, 1, gid) sends: game 2 has voucher 3
        Intent intent = new Intent().putExtra("gid", "2").putExtra("type", 1);
        DaiJinQuanActivity game = Robolectric.buildActivity(DaiJinQuanActivity.class, intent).setup().get();
        // On this screen the activity's own fragment manager hosts the share dialog.
        claimFirst(game.getSupportFragmentManager(), game.findViewById(R.id.recycle));
    }

    @Test
    public void theGameDetailsVoucherTabClaimsAfterSharing() {
        // game 6 has voucher 5; the tab is the detail's fifth page
        GameDetailsLIActivity detail = Robolectric.buildActivity(GameDetailsLIActivity.class, new Intent().putExtra("gid", "6")).setup().get();
        ((ViewPager) detail.findViewById(R.id.vp_game_details)).setCurrentItem(4);
        // Finds the voucher tab by type among the activity's fragments; if there were several, the
        // last one would win.
        GameDjqFragment tab = null;
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDjqFragment) {
                tab = (GameDjqFragment) f;
            }
        }
        // Inside the game detail, the tab's child fragment manager shows the share dialog, so
        // claimFirst looks there.
        claimFirst(tab.getChildFragmentManager(), tab.getView().findViewById(R.id.recycle));
    }

    @Test
    @Config(shadows = VoucherTest.CancelledShare.class)
    public void theBindPromptCanBeDismissedAndACancelledShareClaimsNothing() {
        // A new account has no bound phone, so the first tap leads to the bind prompt.
        Money.loginNew();
        DaiJinQuanPartActivity zone = Robolectric.buildActivity(DaiJinQuanPartActivity.class).setup().get();
        RecyclerView list = zone.findViewById(R.id.recycle);
        until(() -> Money.row(list, 0) != null);
        TextView button = Money.row(list, 0).findViewById(R.id.btn);
        // without a bound phone the zone asks to bind one, in a prompt that back or a tap outside closes
        button.performClick();
        // The prompt is a DialogFragment tagged "BindPhone".
        until(() -> zone.getSupportFragmentManager().findFragmentByTag("BindPhone") != null);
        Dialog bind = ((DialogFragment) zone.getSupportFragmentManager().findFragmentByTag("BindPhone")).getDialog();
        assertTrue(shadowOf(bind).isCancelable() && shadowOf(bind).isCancelableOnTouchOutside());
        // Cancelling closes the prompt without binding a phone.
        bind.cancel();

        // Writing a phone into Constant directly makes the next tap skip the prompt and open the
        // share dialog.
        Constant.mBindPhone = "13800000009";
        button.performClick();
        shareDialog(zone.getSupportFragmentManager()).getDialog().findViewById(R.id.pyq_lin).performClick();
        until(() -> Money.toastIs("分享已取消"));
        // The cancelled share claims nothing, so the row keeps its unclaimed label.
        assertEquals("分享领券", ((TextView) Money.row(list, 0).findViewById(R.id.btn)).getText().toString());
    }

    /** JShare as when the user backs out of the target app: the share is reported cancelled. */
    @Implements(JShareInterface.class)
    public static class CancelledShare {
        @Implementation
        public static void share(String platform, ShareParams params, PlatActionListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCancel(new Platform(platform), 9));
        }
    }

    /** Taps row 0's claim button, shares to moments, and waits for the row's claimed badge. */
    private static void claimFirst(FragmentManager dialogs, RecyclerView list) {
        // Waits for the list's first row, checks that its claim button is showing, taps it, shares
        // to moments in the given manager's dialog, then waits for the claimed badge.
        until(() -> Money.row(list, 0) != null);
        assertEquals(View.VISIBLE, Money.row(list, 0).findViewById(R.id.lq_btn).getVisibility());
        Money.row(list, 0).findViewById(R.id.lq_btn).performClick();
        shareDialog(dialogs).getDialog().findViewById(R.id.pyq_lin).performClick();
        until(() -> Money.row(list, 0).findViewById(R.id.icon_hasget).getVisibility() == View.VISIBLE);
    }

    private static DialogFragment shareDialog(FragmentManager manager) {
        // The dialog fragment is added asynchronously after the tap, so it is polled for by its
        // tag.
        until(() -> manager.findFragmentByTag("shareDialog") != null);
        return (DialogFragment) manager.findFragmentByTag("shareDialog");
    }
}
