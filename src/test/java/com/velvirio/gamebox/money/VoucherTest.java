package com.velvirio.gamebox.money;

import static com.velvirio.gamebox.money.Money.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.mvp.activity.ConsumActivity;
import com.velvirio.gamebox.mvp.activity.DaiJinQuanActivity;
import com.velvirio.gamebox.mvp.activity.DaiJinQuanPartActivity;
import com.velvirio.gamebox.weight.TopView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Vouchers: the zone with share-to-claim, my vouchers, and their spending records. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    /** Runs in the sandbox before the application (which reads HttpUrl) is made. */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void login() {
        Money.login();
    }

    @Test
    public void shareClaimsAVoucherOnceAndItShowsUnderMyVouchers() {
        DaiJinQuanPartActivity zone = Robolectric.buildActivity(DaiJinQuanPartActivity.class).setup().get();
        RecyclerView list = zone.findViewById(R.id.recycle);
        assertTrue(idleUntil(() -> Money.row(list, 0) != null));
        Money.row(list, 0).findViewById(R.id.btn).performClick();
        idleUntil(() -> zone.getSupportFragmentManager().findFragmentByTag("shareDialog") != null);
        DialogFragment share = (DialogFragment) zone.getSupportFragmentManager().findFragmentByTag("shareDialog");
        assertEquals(View.GONE, share.getDialog().findViewById(R.id.qq_lin).getVisibility());
        share.getDialog().findViewById(R.id.pyq_lin).performClick();
        assertTrue(idleUntil(() -> Money.toastIs("领取成功")));

        // the same voucher once more: the server refuses it with its own message
        share.show(zone.getSupportFragmentManager(), "shareDialog");
        idleUntil(() -> share.getDialog() != null && share.getDialog().isShowing());
        share.getDialog().findViewById(R.id.pyq_lin).performClick();
        assertTrue(idleUntil(() -> Money.toastIs("您已领取过该代金券")));

        // the zone's top-right opens my vouchers (type 2), which lists it
        ((TopView) zone.findViewById(R.id.top_view)).getRightView().performClick();
        Intent mine = shadowOf(zone).getNextStartedActivity();
        assertEquals(2, mine.getIntExtra("type", 0));
        DaiJinQuanActivity my = Robolectric.buildActivity(DaiJinQuanActivity.class, mine).setup().get();
        RecyclerView myList = my.findViewById(R.id.recycle);
        assertTrue(idleUntil(() -> Money.row(myList, 0) != null));

        // and its top-right opens the spending records
        ((TopView) my.findViewById(R.id.top)).getRightView().performClick();
        Intent records = shadowOf(my).getNextStartedActivity();
        assertEquals(ConsumActivity.class.getName(), records.getComponent().getClassName());
        ConsumActivity consum = Robolectric.buildActivity(ConsumActivity.class, records).setup().get();
        assertTrue(idleUntil(() -> consum.findViewById(R.id.lin_nodata) != null));
    }
}
