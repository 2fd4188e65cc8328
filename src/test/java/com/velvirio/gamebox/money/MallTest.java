/*
 * Exercises the points mall against the test server. Each test signs in through Money, opens
 * MallActivity and waits for the three goods and the score before tapping anything. Sign-in and
 * tasks raise the score shown in tv_score. The task list and a good's detail open as AlertDialogs,
 * found through ShadowDialog, and most outcomes are read from the latest toast. The first test
 * uses a fresh zero-point account; the second uses the seed account, which has points.
 */
package com.velvirio.gamebox.money;

import static com.velvirio.gamebox.money.Money.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.MallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The points mall: goods and a good's detail, exchange, sign-in and the earn-points tasks. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Before
    public void login() {
        // A brand-new account each time means sign-in and task rewards were never claimed by an
        // earlier test.
        Money.loginNew();
    }

    @Test
    public void signInAndTasksEarnPointsAndAnExchangeNeedsEnough() {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        RecyclerView goods = mall.findViewById(R.id.rv_goods);
        TextView score = mall.findViewById(R.id.tv_score);
        // Waiting on both the goods count and the score makes sure both initial requests have
        // answered before the first tap.
        until(() -> goods.getAdapter().getItemCount() == 3 && "0".equals(score.getText().toString()));

        mall.findViewById(R.id.tv_sign).performClick();
        // One sign-in adds 10 points, so the score goes from 0 to 10; the second tap on the same
        // day is refused.
        until(() -> Money.toastIs("签到成功，获得10积分") && "10".equals(score.getText().toString()));
        mall.findViewById(R.id.tv_sign).performClick();
        until(() -> Money.toastIs("今天已经签到过了"));

        mall.findViewById(R.id.tv_task).performClick();
        // The task dialog opens only after its list is fetched, so it is awaited rather than read
        // at once.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog tasks = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is a task that can be claimed. Its reward takes the score from 10 to 20.
        tasks.getListView().performItemClick(null, 0, 0);
        until(() -> Money.toastIs("领取成功") && "20".equals(score.getText().toString()));
        // booking a new game is not done yet: no points
        mall.findViewById(R.id.tv_task).performClick();
        // The old task dialog stays the latest one until the new one opens. Waiting for a
        // different instance keeps the test from tapping the stale list.
        until(() -> ShadowDialog.getLatestDialog() != tasks);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getListView().performItemClick(null, 1, 1);
        until(() -> Money.toastIs("任务尚未完成"));

        // good 1 costs 200 points: its detail offers the exchange, which the server refuses
        Money.row(goods, 0).performClick();
        until(() -> ShadowDialog.getLatestDialog() != again);
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        detail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> Money.toastIs("积分不足"));
        // The server refuses the exchange without deducting anything, so the score stays at 20.
        assertEquals("20", score.getText().toString());

        mall.findViewById(R.id.tv_record).performClick();
        // With no exchanges, the records button only shows a toast and opens no dialog.
        until(() -> Money.toastIs("暂无兑换记录"));
    }

    @Test
    public void aSeedAccountsPointsExchangeAGoodThatTheRecordsList() {
        Money.loginXiaoming();
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        RecyclerView goods = mall.findViewById(R.id.rv_goods);
        TextView score = mall.findViewById(R.id.tv_score);
        // The wait is for any non-zero score rather than a fixed one, so the test works with
        // whatever points the seed account has left from earlier runs.
        until(() -> goods.getAdapter().getItemCount() == 3 && !"0".equals(score.getText().toString()));
        int before = Integer.parseInt(score.getText().toString());

        // good 2, the 10-yuan voucher, costs 100 points
        Money.row(goods, 1).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        detail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful exchange deducts exactly the good's 100 points; for example, 500 becomes
        // 400.
        until(() -> Money.toastIs("兑换成功") && String.valueOf(before - 100).equals(score.getText().toString()));

        mall.findViewById(R.id.tv_record).performClick();
        // (the exchange's address dialog has no list; the records dialog lists them)
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog records = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each record is the good's name, two spaces, then the negative point cost.
        assertEquals("10元代金券  -100积分", records.getListView().getAdapter().getItem(0));
    }
}
