/*
 * Exercises the rebate flow against the server. It covers eligible recharges, the form opened from
 * them, the record list after the server refuses, re-applying from a refused record,
 * pull-to-refresh after logging in, and the form's required fields. Each test logs in a fresh
 * account from Accounts.loginNew(), so no earlier application is on record for it.
 * Accounts.settle() runs before and after every test.
 */
package com.velvirio.gamebox.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.RebateActivity;
import com.velvirio.gamebox.ui.RebateInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Rebates: eligible recharges, the application form and its rules, the history and re-applying after a refusal. */
@RunWith(RobolectricTestRunner.class)
public class RebateTest {

    @Before
    @After
    public void settle() {
        Accounts.settle();
    }

    @Test
    public void applyForARechargeThenReapplyAfterRefusal() {
        String name = Accounts.loginNew();
        RebateActivity a = Robolectric.buildActivity(RebateActivity.class).setup().get();
        RecyclerView apply = a.findViewById(R.id.recycler_rebate);
        // A fresh account has three eligible recharges. The test waits for the list and its first
        // row before clicking.
        Accounts.until(() -> apply.getAdapter().getItemCount() == 3 && apply.findViewHolderForAdapterPosition(0) != null);
        apply.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first recharge's row opens the form for game 1.
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(RebateInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1", form.getStringExtra("gid"));

        // The form is built from that same intent, and its extras fill the amount field.
        RebateInfoActivity info = Robolectric.buildActivity(RebateInfoActivity.class, form).setup().get();
        assertEquals("100", ((TextView) info.findViewById(R.id.charge_money_edit)).getText().toString());
        fill(info, "S101 烈焰", "R1", "龙哥");
        // Submitting posts the application. Success shows the submitted toast and closes the form.
        info.findViewById(R.id.submit_btn).performClick();
        Accounts.until(() -> "返利申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(info.isFinishing());

        // The server marks this user's applications as refused, so a fresh list shows the single
        // record with the re-apply label.
        Accounts.server().refuseRebates(name);
        RebateActivity b = Robolectric.buildActivity(RebateActivity.class).setup().get();
        RecyclerView records = b.findViewById(R.id.recycler_rebate_record);
        // The row may be laid out before its state view is bound, so the wait also requires that
        // view.
        Accounts.until(() -> ((BaseQuickAdapter<?, ?>) records.getAdapter()).getData().size() == 1
                && records.findViewHolderForAdapterPosition(0) != null && records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.record_state) != null);
        assertEquals("未通过，重新申请", ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.record_state)).getText().toString());
        records.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a refused record reopens the form and carries the record's time.
        Intent again = shadowOf(b).getNextStartedActivity();
        assertEquals("2024-06-01", again.getStringExtra("time"));
        RebateInfoActivity reapply = Robolectric.buildActivity(RebateInfoActivity.class, again).setup().get();
        fill(reapply, "S101 烈焰", "", "龙哥"); // the role id is optional
        reapply.findViewById(R.id.submit_btn).performClick();
        // The test waits for the form to close, then checks the success toast.
        Accounts.until(() -> reapply.isFinishing());
        assertEquals("返利申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshLoadsTheUserWhoLoggedInSinceTheListOpened() throws Exception {
        // The list opens logged out and the login happens afterwards, so only a refresh can load
        // the new user's recharges.
        Accounts.logout();
        RebateActivity a = Robolectric.buildActivity(RebateActivity.class).setup().get();
        Accounts.loginNew();
        SwipeRefreshLayout refresh = a.findViewById(R.id.rebate_refresh);
        // Robolectric does not simulate the drag, so the private listener is read by reflection
        // and called directly. setRefreshing(true) first puts the spinner in the state a real pull
        // leaves it in.
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh(); // the pull
        RecyclerView apply = a.findViewById(R.id.recycler_rebate);
        // The refresh must load the three recharges and turn the spinner off.
        Accounts.until(() -> apply.getAdapter().getItemCount() == 3 && !refresh.isRefreshing());
    }

    @Test
    public void zoneAndRoleNameAreRequired() {
        Accounts.loginNew();
        // The form intent is built by hand for game 1, and the fields start empty.
        Intent form = new Intent().putExtra("userName", "x").putExtra("gid", "1").putExtra("time", "2024-06-01");
        RebateInfoActivity info = Robolectric.buildActivity(RebateInfoActivity.class, form).setup().get();
        // Validation runs on click without any request, so the toast is checked at once; the zone
        // is checked first.
        info.findViewById(R.id.submit_btn).performClick();
        assertEquals("区服信息为空", ShadowToast.getTextOfLatestToast());
        fill(info, "S1", "", "");
        // With a zone but no role name, the role-name message follows; the empty role id is not
        // checked.
        info.findViewById(R.id.submit_btn).performClick();
        assertEquals("角色名为空", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the three text fields of the form; an empty string leaves a field empty.
     */
    private static void fill(RebateInfoActivity info, String zone, String roleId, String roleName) {
        ((EditText) info.findViewById(R.id.rebate_info_zone)).setText(zone);
        ((EditText) info.findViewById(R.id.rebate_info_role_id)).setText(roleId);
        ((EditText) info.findViewById(R.id.rebate_info_role_name)).setText(roleName);
    }
}
