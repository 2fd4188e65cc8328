/*
 * Drives the account-recycling screens end to end against the local test server, clicking real
 * views under Robolectric rather than calling presenters. The pick, recycle and submit helpers
 * chain together: choose a game row and an alt account, fill and send the form, then pass the
 * confirm dialog with an SMS code read back from server output. The records and row helpers reopen
 * the record screen and find a game-4 record by status. Several cases leave a list row on screen,
 * make the server endpoint fail during a reload, then click the old row to show it does nothing.
 * Tests share the global login fields in Constant and the phone field, so each test starts by
 * restoring the default login.
 */
package com.velvirio.gamebox.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.adapter.RecycleGameAdapter;
import com.velvirio.gamebox.adapter.RecycleRecordAdapter;
import com.velvirio.gamebox.fragment.DialogRecycleSure;
import com.velvirio.gamebox.ui.AccountDetailActivity;
import com.velvirio.gamebox.ui.AccountRecycleActivity;
import com.velvirio.gamebox.ui.AccountRecycleRecordActivity;
import com.velvirio.gamebox.ui.PtbActivity;
import com.velvirio.gamebox.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Recycling an alt account to the platform, and the recycle records with redeem. */
@RunWith(RobolectricTestRunner.class)
public class RecycleTest {

    static {
        // Starts the server before any test builds an activity, because every screen here loads
        // its data from it on creation.
        TestServer.start();
    }

    @Before
    public void logIn() {
        // Resets the shared login fields before each test, because some tests switch Constant.mId
        // to another seed user or to "0".
        Trade.login();
    }

    /** The logged-in user's phone, where the confirm dialog's code goes. */
    private String phone = "13800000001";

    private Intent pick(int gameRow) {
        // Takes the picker's first alt account, value 0.
        return pick(gameRow, 0);
    }

    /** Opens AccountDetailActivity the way AccountRecycleActivity does: game row, then the account picker's alt-th account. */
    private Intent pick(int gameRow, int alt) {
        AccountRecycleActivity games = Robolectric.buildActivity(AccountRecycleActivity.class).setup().get();
        RecyclerView list = games.findViewById(R.id.rv_game);
        // Waits until the adapter holds the row, so that Trade.row gets a view holder for gameRow
        // instead of failing on a null holder.
        assertTrue(Trade.waitFor(() -> ((RecycleGameAdapter) list.getAdapter()).getData().size() > gameRow)); // not the empty view
        Trade.row(list, gameRow).performClick();
        // Tapping a game row opens the alt-account picker as a dialog, and only after the looper
        // runs, hence the wait.
        assertTrue(Trade.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) shadowOf((android.app.AlertDialog) picker).getView()).setValue(alt);
        // button1 is the dialog's positive button; it confirms the alt chosen above and makes the
        // games screen start the detail screen.
        picker.findViewById(android.R.id.button1).performClick();
        // Returns the intent the games screen asked to start, without launching it, so callers can
        // check its extras and build the activity themselves.
        return shadowOf(games).getNextStartedActivity();
    }

    private AccountDetailActivity recycle(Intent intent, String price) {
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        // Waits until the screen shows the account, so the form is only filled and sent once the
        // detail load has finished.
        assertTrue(Trade.waitFor(() -> ((TextView) detail.findViewById(R.id.text_account)).getText().length() > 0));
        ((EditText) detail.findViewById(R.id.edit_title)).setText("回收小号");
        ((EditText) detail.findViewById(R.id.edit_describe)).setText("等级五十");
        ((EditText) detail.findViewById(R.id.edit_price)).setText(price);
        ((EditText) detail.findViewById(R.id.edit_server)).setText("S1");
        // Title, description and server are fixed; only the price varies between tests, which is
        // what the records later check.
        return submit(detail);
    }

    /** 回收 on the form, then the confirm dialog with its SMS code. */
    private AccountDetailActivity submit(AccountDetailActivity detail) {
        detail.findViewById(R.id.button_recycle).performClick();
        // The dialog fragment is looked up by its class name as tag, which is the tag the screen
        // shows it under.
        String tag = DialogRecycleSure.class.getName();
        // The result is not asserted; if the dialog never appears, the next line fails with a null
        // pointer instead.
        Trade.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The dialog's views live in its own window, not in the activity's hierarchy, so they are
        // found from the window's decor view.
        View sure = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        ((CheckBox) sure.findViewById(R.id.check_know)).setChecked(true);
        // The send button is pressed inside smsCode so that the code the server prints for this
        // phone is captured while the request runs.
        String code = Trade.smsCode(phone, () -> sure.findViewById(R.id.btn_send).performClick());
        ((EditText) sure.findViewById(R.id.edit_yzm)).setText(code);
        // Needs the notice box checked and the code filled in first, both done above.
        sure.findViewById(R.id.btn_sure).performClick();
        return detail;
    }

    @Test
    public void recyclesAnAltAccount() {
        Intent intent = pick(1);
        assertEquals(AccountDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The extras must match the second game row and its first alt account in the seed data.
        assertEquals("2", intent.getStringExtra("gid"));
        assertEquals("10001_2_1", intent.getStringExtra("xiaohaoId"));
        AccountDetailActivity detail = recycle(intent, "30");
        assertTrue(Trade.waitFor(() -> Trade.toastIs("提交成功，等待平台审核")));
        // A successful submit closes the form screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRowLeftOnScreenWhileTheListReloadsDoesNothing() throws Exception {
        org.robolectric.android.controller.ActivityController<AccountRecycleActivity> c = Robolectric.buildActivity(AccountRecycleActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.rv_game);
        assertTrue(Trade.waitFor(() -> Trade.rows(list) > 1));
        View row = Trade.row(list, 1);
        // Makes the list endpoint fail for the duration of the block, so the reload triggered next
        // cannot bring the rows back.
        try (AutoCloseable down = TestServer.down("officialtrans/gamelists")) {
            c.pause().resume(); // the list reloads, and the reload fails
            // The row is clicked twice: once while the reload is running and once after it has
            // failed.
            row.performClick();
            // Waits for the refresh indicator to stop, which marks the end of the failed reload;
            // the result is not asserted.
            Trade.waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) c.get().findViewById(R.id.root)).isRefreshing());
            row.performClick();
        }
        // Neither click on the old row may open the account picker.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRecordLeftOnScreenWhileAFilterLoadsDoesNothing() throws Exception {
        Constant.mId = "10002"; // ahua: his game 1 second account, which no case recycles, lists or sells
        Constant.mUserName = "ahua";
        // The confirm dialog sends the code to the logged-in user's phone, so smsCode must look
        // for the new user's number.
        phone = "13800000002";
        // Second alt account of the first game row.
        recycle(pick(0, 1), "30");
        assertTrue(Trade.waitFor(() -> Trade.toastIs("提交成功，等待平台审核")));
        RecyclerView list = records();
        // The modify button is taken before the filter reload, so it belongs to a row that the
        // failed reload leaves stale.
        View modify = Trade.row(list, 0).findViewById(R.id.tv_modify);
        android.app.Activity records = (android.app.Activity) list.getContext();
        try (AutoCloseable down = TestServer.down("officialtrans/trades")) {
            records.findViewById(R.id.tv_screen).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the picker arms its button once shown
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // 全部, and the load fails
            // Clicked after the filter's load has failed, on the record shown before it.
            modify.performClick();
        }
        // No edit screen may be started from the stale record.
        assertEquals(null, shadowOf(records).getNextStartedActivity());
    }

    @Test
    public void aCodeReplyAfterTheConfirmDialogClosedIsStillShown() {
        Constant.mId = "0"; // no bound phone: the code request is refused
        AccountRecycleActivity games = Robolectric.buildActivity(AccountRecycleActivity.class).setup().get();
        // Opens the confirm dialog directly with an empty Bundle, without any recycle form behind
        // it.
        DialogRecycleSure.showDialog(games.getSupportFragmentManager().beginTransaction(), new Bundle());
        String tag = DialogRecycleSure.class.getName();
        Trade.waitFor(() -> games.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View sure = ((DialogFragment) games.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        sure.findViewById(R.id.btn_send).performClick();
        // Cancelled right after send, so the code request is still in flight when the dialog
        // closes.
        sure.findViewById(R.id.btn_cancel).performClick();
        games.getSupportFragmentManager().executePendingTransactions(); // closed while the request is out
        // The refusal toast must still appear even though its dialog is gone.
        assertTrue(Trade.waitFor(() -> Trade.toastIs("请先绑定手机号")));
    }

    @Test
    public void anEmptyFormIsRefused() {
        // Only the extras are given; every form field stays empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountDetailActivity.class)
                .putExtra("gid", "2").putExtra("xiaohaoId", "10001_2_1").putExtra("username", "xiaoming");
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        // Read without waiting: the empty-title check shows its toast during the click itself,
        // before any request.
        detail.findViewById(R.id.button_recycle).performClick();
        assertEquals("请填写标题", Trade.toast());
    }

    @Test
    public void theRecordsListTheRecycledAccountAndRedeemIt() {
        recycle(pick(2), "20"); // game 4
        assertTrue(Trade.waitFor(() -> Trade.toastIs("提交成功，等待平台审核")));
        // under review: it can be taken down or modified, not redeemed
        RecyclerView pending = records();
        // Status 2 picks the newest game-4 record under review; if none exists row returns -1 and
        // Trade.row fails on a null holder.
        View review = Trade.row(pending, row(pending, 2));
        assertEquals("审核中", ((TextView) review.findViewById(R.id.text_status)).getText().toString());
        assertEquals(View.VISIBLE, review.findViewById(R.id.tv_off).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.tv_modify).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.tv_redeem).getVisibility());

        // 修改 opens the form filled from the record, which resubmits at a new price
        review.findViewById(R.id.tv_modify).performClick();
        // The modify button starts the edit screen from the records activity, which is the list's
        // context.
        Intent modify = shadowOf((android.app.Activity) pending.getContext()).getNextStartedActivity();
        AccountDetailActivity form = Robolectric.buildActivity(AccountDetailActivity.class, modify).setup().get();
        EditText price = form.findViewById(R.id.edit_price);
        // The form fills itself from the record asynchronously, so the test waits for the old
        // price of 20.
        assertTrue(Trade.waitFor(() -> "20".equals(price.getText().toString())));
        assertEquals("回收小号", ((EditText) form.findViewById(R.id.edit_title)).getText().toString());
        assertTrue(((TextView) form.findViewById(R.id.text_account)).getText().length() > 0);
        price.setText("25");
        // Clears earlier toasts so the next wait cannot pass on the success toast left by the
        // first submit.
        org.robolectric.shadows.ShadowToast.reset();
        submit(form);
        assertTrue(Trade.waitFor(() -> Trade.toastIs("提交成功，等待平台审核")));
        assertTrue(form.isFinishing());

        // acceptance pays the coins the confirm dialog promised (25 yuan less the 5-yuan fee, 10 a yuan); redemption takes them back
        int coins = coins();
        // Has the server accept user 10001's pending recycles, which pays out platform coins.
        TestServer.start().acceptRecycles("10001");
        int accepted = coins();
        // Worked example: (25 - 5) x 10 = 200 coins. The check is "at least" because
        // acceptRecycles takes only the user id and may accept more than this one record.
        assertTrue(accepted >= coins + 200);
        RecyclerView list = records();
        RecycleRecordAdapter adapter = (RecycleRecordAdapter) list.getAdapter();
        // Status 5 is the accepted record that can be redeemed; status 6 after redemption is
        // checked below.
        int row = row(list, 5);
        assertEquals("25", adapter.getData().get(row).getPrices());
        String id = adapter.getData().get(row).getId();
        View redeem = Trade.row(list, row).findViewById(R.id.tv_redeem);
        assertEquals(View.VISIBLE, redeem.getVisibility());
        redeem.performClick();
        assertTrue(Trade.waitFor(() -> Trade.toastIs("赎回成功")));
        assertTrue(Trade.waitFor(() -> adapter.getData().stream().anyMatch(r -> r.getId().equals(id) && r.getStatus() == 6)));
        // Redemption takes back exactly the 200 coins paid for this record.
        assertEquals(accepted - 200, coins());
    }

    /** The platform-coin balance as the recharge screen shows it (xiaoming always has some). */
    private static int coins() {
        // Builds a new recharge screen on each call, so the balance is freshly loaded.
        TextView balance = Robolectric.buildActivity(PtbActivity.class).setup().get().findViewById(R.id.tv_ptb);
        // Treats "0" as not loaded yet; a real balance of zero would make this wait fail.
        assertTrue(Trade.waitFor(() -> !"0".equals(balance.getText().toString())));
        // Any non-integer balance text makes parseInt throw.
        return Integer.parseInt(balance.getText().toString());
    }

    private static RecyclerView records() {
        // A new records activity on each call, so the list reflects the server's current state.
        AccountRecycleRecordActivity records = Robolectric.buildActivity(AccountRecycleRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_recycle_record);
        assertTrue(Trade.waitFor(() -> Trade.rows(list) > 0));
        return list;
    }

    /** The last row of game 4's recycles with status. */
    private static int row(RecyclerView list, int status) {
        java.util.List<com.velvirio.gamebox.domain.RecycleRecordResult.CBean.ListsBean> data = ((RecycleRecordAdapter) list.getAdapter()).getData();
        int row = -1;
        for (int i = 0; i < data.size(); i++) {
            // Keeps overwriting row instead of stopping at the first match, so the last matching
            // row wins; for game-4 statuses [2, 5, 2] and status 2 the result is 2, and -1 means
            // no match.
            row = "4".equals(data.get(i).getGid()) && data.get(i).getStatus() == status ? i : row;
        }
        return row;
    }
}
