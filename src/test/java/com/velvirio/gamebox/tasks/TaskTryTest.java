/*
 * Exercises the trial-play bounty screens: the list screen with its new and hot lists, the detail
 * screen where a bounty is accepted and then claimed, and the record list of accepted bounties.
 * Each test starts from a fresh login and waits with Accounts.until for lists or labels that fill
 * after setup. Rows are read by adapter position. TestServer takes the trial endpoint down for one
 * test and accepts a bounty directly for another. The "N人完成" finish counts are parsed as integers
 * and compared before and after a claim.
 */
package com.velvirio.gamebox.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.TaskDetailActivity;
import com.velvirio.gamebox.ui.TaskRecordActivity;
import com.velvirio.gamebox.ui.TaskTryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Trial-play bounties: the lists, a bounty's detail with accept, play and claim, and my records. */
@RunWith(RobolectricTestRunner.class)
public class TaskTryTest {

    /**
     * Same bracket as the task hub tests: settle runs before and after every test.
     */
    @Before
    @After
    public void settle() {
        Accounts.settle();
    }

    @Test
    public void listsNewAndHotBountiesAndOpensOne() {
        Accounts.loginNew();
        TaskTryActivity a = Robolectric.buildActivity(TaskTryActivity.class).setup().get();
        RecyclerView fresh = a.findViewById(R.id.rv_task_1);
        RecyclerView hot = a.findViewById(R.id.rv_task_2);
        // Both lists must reach their expected sizes and the rows to be read must have view
        // holders; an adapter size alone does not mean the rows are laid out.
        Accounts.until(() -> size(fresh) == 1 && size(hot) == 2
                && hot.findViewHolderForAdapterPosition(1) != null && fresh.findViewHolderForAdapterPosition(0) != null);
        // Row 1 of the hot list is an ended bounty and shows the ended label; row 0 of the new
        // list is the one opened next, with tid "101".
        assertEquals("已结束", text(hot, 1, R.id.task_btn));
        assertEquals("+50金币", text(fresh, 0, R.id.task_reward));
        fresh.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("tid"));
        a.findViewById(R.id.task_record).performClick();
        assertEquals(TaskRecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowLeftOnScreenWhileTheListsReloadDoesNothing() throws Exception {
        Accounts.loginNew();
        // The controller is kept so the same activity can be paused and resumed later in the test.
        org.robolectric.android.controller.ActivityController<TaskTryActivity> c = Robolectric.buildActivity(TaskTryActivity.class).setup();
        RecyclerView fresh = c.get().findViewById(R.id.rv_task_1);
        Accounts.until(() -> fresh.findViewHolderForAdapterPosition(0) != null && size(fresh) == 1);
        // The row view is captured before the reload, so the clicks below hit a view that was on
        // screen when the lists were refilled.
        android.view.View row = fresh.findViewHolderForAdapterPosition(0).itemView;
        // The trial endpoint is down only inside this block, and the resource is closed before the
        // final assertion runs.
        try (AutoCloseable down = TestServer.down("task/trial")) {
            c.pause().resume(); // back on the screen: the lists reload, and the reload fails
            // One click lands right after the failing reload starts and, after Accounts.settle,
            // another lands later; neither may start the detail screen, as the assertion below
            // requires.
            row.performClick();
            Accounts.settle();
            row.performClick();
        }
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void acceptThenClaimTheReward() {
        Accounts.loginNew();
        // The list-wide finish count is read first, so the final check can expect it to grow by
        // exactly one.
        int all = finished();
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class, new Intent().putExtra("tid", "102")).setup().get();
        TextView get = a.findViewById(R.id.tv_get);
        TextView people = a.findViewById(R.id.finish_num);
        // Waiting for the accept label ensures the bounty has loaded before its finish count is
        // copied.
        Accounts.until(() -> "领取任务".equals(get.getText().toString()));
        String before = people.getText().toString();
        get.performClick();
        Accounts.until(() -> "领取成功，请在规定时间内完成试玩".equals(ShadowToast.getTextOfLatestToast()));
        // this bounty needs no playing time, so the reward is ready at once
        Accounts.until(() -> "领取奖励".equals(get.getText().toString()));
        // Accepting does not count as finishing, so the page's count is unchanged at this point.
        assertEquals(before, people.getText().toString()); // accepted, not finished
        get.performClick();
        Accounts.until(() -> "领取成功，获得30金币".equals(ShadowToast.getTextOfLatestToast()));
        Accounts.until(() -> "已完成".equals(get.getText().toString()));
        // "N人完成" counts those who finished: this bounty's on its page, any bounty's on the list
        String after = (Integer.parseInt(before.replace("人完成", "")) + 1) + "人完成";
        // For example, "12人完成" before the claim gives "13人完成" expected after it; the page count
        // and the list count must each rise by one.
        Accounts.until(() -> after.equals(people.getText().toString()));
        assertEquals(all + 1, finished());
    }

    /** The bounty list's "N人完成". */
    private static int finished() {
        // Builds a new TaskTryActivity on every call, so the count is read anew rather than from a
        // screen loaded earlier. It waits for a non-empty label before parsing, and the label must
        // be a number followed by 人完成 or parseInt throws.
        TextView people = Robolectric.buildActivity(TaskTryActivity.class).setup().get().findViewById(R.id.finish_num);
        Accounts.until(() -> people.length() > 0);
        return Integer.parseInt(people.getText().toString().replace("人完成", ""));
    }

    @Test
    public void recordsOpenMyBountyToPlayIt() {
        // loginNew returns the account name, which is posted to task/gettrial with tid 102 so the
        // record list has one accepted bounty without going through the detail screen.
        String name = Accounts.loginNew();
        TestServer.post("task/gettrial", "username=" + name + "&tid=102");
        TaskRecordActivity r = Robolectric.buildActivity(TaskRecordActivity.class).setup().get();
        RecyclerView rv = r.findViewById(R.id.rv_task_record);
        Accounts.until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("试玩王者战棋", text(rv, 0, R.id.task_name));
        // Tid 102 needs no play time, so the record already offers the reward claim label.
        assertEquals("领取奖励", text(rv, 0, R.id.task_btn));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(r).getNextStartedActivity();
        assertEquals("102", open.getStringExtra("tid"));

        // The intent the record row started is reused as-is, so the detail screen gets the same
        // tid extra.
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class, open).setup().get();
        Accounts.until(() -> "王者战棋".equals(((TextView) a.findViewById(R.id.game_name)).getText().toString()));
        assertEquals("领取奖励", ((TextView) a.findViewById(R.id.tv_get)).getText().toString());
        // The download button leads to game details with gid "6", the game of this bounty.
        a.findViewById(R.id.tv_download).performClick();
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("6", game.getStringExtra("gid"));
    }

    @Test
    public void endedBountyCannotBeAccepted() {
        Accounts.loginNew();
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class, new Intent().putExtra("tid", "103")).setup().get();
        TextView get = a.findViewById(R.id.tv_get);
        Accounts.until(() -> "已结束".equals(get.getText().toString()));
        // Toasts shown while the ended bounty loaded are cleared, so a null latest toast
        // afterwards shows that the click itself raised none.
        ShadowToast.reset();
        get.performClick();
        // Accounts.settle runs before the checks, so they are not made the instant after the
        // click.
        Accounts.settle();
        assertNull(ShadowToast.getLatestToast());
        assertEquals("已结束", get.getText().toString());
    }

    /**
     * Counts the adapter's data list rather than laid-out rows; the cast requires the list to use
     * a BaseQuickAdapter.
     */
    private static int size(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Reads the text of one child view of a bound row; callers must wait for the view holder
     * first, as it is null for an unbound position.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
