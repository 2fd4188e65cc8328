/*
 * Drives the task hub and its screens through Robolectric, checking which screen each hub tile
 * opens and how the daily, novice and achievement rows label and act on their button. It also
 * checks that a reward is claimed only once, and that sign-in works once per day and asks for
 * login first. Every test starts and ends with Accounts.settle, and most log in a fresh account.
 * The open and button helpers wait until list rows are bound before any row is touched, because
 * the lists are not filled at the moment the screen is set up.
 */
package com.velvirio.gamebox.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.mvp.activity.AcountLoginActivity;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.InviteActivity;
import com.velvirio.gamebox.ui.QianDaoActivity;
import com.velvirio.gamebox.ui.TaskActivity;
import com.velvirio.gamebox.ui.TaskClassifyActivity;
import com.velvirio.gamebox.ui.TaskTryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The task hub, daily / novice / achievement tasks with do and claim, and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * Runs both before and after every test, so the same settling step brackets each one.
     */
    @Before
    @After
    public void settle() {
        Accounts.settle();
    }

    @Test
    public void hubOpensEveryTaskKind() {
        // setup() takes the activity through create, start and resume, so its tiles have their
        // click handlers before they are pressed.
        TaskActivity a = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // Each click is followed at once by reading the next started intent; reading after every
        // click keeps each tile matched with the screen it opened.
        a.findViewById(R.id.cl_daily).performClick();
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("taskType", 0));
        a.findViewById(R.id.cl_new).performClick();
        // The novice tile is checked through the for-result record, which carries the request code
        // (28 here) along with the intent and its taskType of 2.
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(28, r.requestCode);
        assertEquals(2, r.intent.getIntExtra("taskType", 0));
        a.findViewById(R.id.cl_medal).performClick();
        Intent medal = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskClassifyActivity.class.getName(), medal.getComponent().getClassName());
        assertEquals(3, medal.getIntExtra("taskType", 0));
        a.findViewById(R.id.cl_sign).performClick();
        assertEquals(QianDaoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.cl_game).performClick();
        assertEquals(TaskTryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyTaskNotDoneOpensItsGame() {
        // A fresh account means neither daily row has been claimed before this test.
        Accounts.loginNew();
        TaskClassifyActivity a = open(1);
        RecyclerView rv = a.findViewById(R.id.rv_task);
        // 每日登录 is done by logging in; 预约一款新游 is not done yet, and its button opens the game
        assertEquals("领取", button(rv, 0).getText().toString());
        // The unfinished row's button leads to the game details screen with gid "1", not to a
        // claim.
        assertEquals("去完成", button(rv, 1).getText().toString());
        button(rv, 1).performClick();
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetailsLIActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1", game.getStringExtra("gid"));
    }

    @Test
    public void doneTaskRewardIsClaimedOnce() {
        Accounts.loginNew();
        TaskClassifyActivity a = open(1);
        RecyclerView rv = a.findViewById(R.id.rv_task);
        // The test waits for both the 10-coin toast and the claimed label, since neither is in
        // place right after the click.
        button(rv, 0).performClick();
        Accounts.until(() -> "领取成功，获得10金币".equals(ShadowToast.getTextOfLatestToast()));
        Accounts.until(() -> "已领取".equals(button(rv, 0).getText().toString()));
        // The repeat click is checked with no wait at all: the duplicate-claim toast must be the
        // latest one as soon as performClick returns.
        button(rv, 0).performClick();
        assertEquals("请不要重复领取任务奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void achievementTaskLeadsToInvite() {
        Accounts.loginNew();
        // taskType 3 selects the achievement list, whose title must read 成就任务; its first row's
        // button opens the invite screen instead of a game.
        TaskClassifyActivity a = open(3);
        assertEquals("成就任务", ((TextView) a.findViewById(R.id.navigation_title)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_task);
        button(rv, 0).performClick();
        assertEquals(InviteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInOnceADay() {
        Accounts.loginNew();
        QianDaoActivity a = Robolectric.buildActivity(QianDaoActivity.class).setup().get();
        TextView sign = a.findViewById(R.id.tv_sign);
        // After a successful sign-in this screen's button is disabled, so the second check builds
        // a fresh QianDaoActivity; the refusal there cannot come from the disabled button.
        sign.performClick();
        Accounts.until(() -> "签到成功，获得10积分".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sign.isEnabled());
        QianDaoActivity again = Robolectric.buildActivity(QianDaoActivity.class).setup().get();
        again.findViewById(R.id.tv_sign).performClick();
        Accounts.until(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInNeedsLogin() {
        Accounts.logout();
        // The flag is set after setup() and before the click, so the screen must consult it when
        // the button is pressed rather than when it is created.
        QianDaoActivity a = Robolectric.buildActivity(QianDaoActivity.class).setup().get();
        // without one-key sign-in the login screen opens directly
        Constant.mIsOneKeyInitSuccess = false;
        a.findViewById(R.id.tv_sign).performClick();
        assertEquals(AcountLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Starts TaskClassifyActivity for one task kind through the taskType extra and returns only
     * once the list reports two items and row 1 has a view holder, so callers can read both rows.
     * Each tested kind is expected to list exactly two tasks; any other count keeps the wait from
     * being met.
     */
    private static TaskClassifyActivity open(int type) {
        Intent i = new Intent().putExtra("taskType", type);
        TaskClassifyActivity a = Robolectric.buildActivity(TaskClassifyActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_task);
        Accounts.until(() -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        return a;
    }

    /**
     * Waits for the row at position to be bound, then returns its task_btn view; an unbound
     * position has no view holder, so reading it without the wait could hit null.
     */
    private static TextView button(RecyclerView rv, int position) {
        Accounts.until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.task_btn);
    }
}
