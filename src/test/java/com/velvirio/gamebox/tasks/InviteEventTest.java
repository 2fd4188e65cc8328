/*
 * Checks the invite screen for a fresh account, its login gate, and the events screen's two lists,
 * against the server through Accounts. Accounts.settle() brackets each test, so no reply from
 * another test reaches these screens.
 */
package com.velvirio.gamebox.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.fragment.MessageChildFragment;
import com.velvirio.gamebox.mvp.activity.AcountLoginActivity;
import com.velvirio.gamebox.ui.EventActivity;
import com.velvirio.gamebox.ui.InviteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Inviting friends (stats and the share dialog) and the events screen (game news and activities). */
@RunWith(RobolectricTestRunner.class)
public class InviteEventTest {

    /**
     * Runs before and after every test, so a test's own late replies are also drained.
     */
    @Before
    @After
    public void settle() {
        Accounts.settle();
    }

    @Test
    public void inviteStatsAndShareTheLink() {
        Accounts.loginNew();
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView number = a.findViewById(R.id.invate_tv_number);
        // A fresh account has invited nobody, so the count reads zero above its unit line.
        Accounts.until(() -> "0\n个".equals(number.getText().toString()));
        assertEquals("每邀请一位好友注册得5元", ((TextView) a.findViewById(R.id.invate_tv_rulecontent)).getText().toString());
        a.findViewById(R.id.btn_invate).performClick();
        // The share sheet is a plain Dialog, found through Robolectric's record of the latest
        // dialog.
        Accounts.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        // The share sheet lists four targets.
        assertEquals(4, ((RecyclerView) share.findViewById(R.id.rv_share)).getAdapter().getItemCount());
    }

    @Test
    public void inviteNeedsLogin() {
        Accounts.logout();
        InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // without one-key sign-in the login screen opens directly
        Constant.mIsOneKeyInitSuccess = false;
        a.findViewById(R.id.btn_invate).performClick();
        // The login screen is started directly, with no permission request before it.
        assertEquals(AcountLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventsListNewsAndActivitiesAndOpenOne() {
        EventActivity a = Robolectric.buildActivity(EventActivity.class, new Intent()).setup().get();
        List<RecyclerView> lists = new ArrayList<>();
        // Each poll rebuilds the list from the fragment manager, because the child fragments and
        // their views appear only after layout. A MessageChildFragment's root view is its
        // RecyclerView.
        Accounts.until(() -> {
            lists.clear();
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof MessageChildFragment && f.getView() != null)
                    lists.add((RecyclerView) f.getView());
            return lists.size() == 2 && lists.get(0).findViewHolderForAdapterPosition(0) != null
                    && lists.get(1).findViewHolderForAdapterPosition(0) != null;
        });
        List<String> titles = new ArrayList<>();
        for (RecyclerView rv : lists)
            titles.add(((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.event_title)).getText().toString());
        // Fragment order is not assumed, so titles are checked by membership: one news item and
        // one activity.
        assertTrue(titles.contains("烈焰传说新版本公告"));
        assertTrue(titles.contains("烈焰传说端午活动"));
        lists.get(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opening an item starts a page whose url extra points at the information page for that
        // item's id.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").contains("Information/page?id="));
    }
}
