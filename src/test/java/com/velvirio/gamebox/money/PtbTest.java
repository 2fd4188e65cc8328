/*
 * Tests the platform-coin screens against the test server. A recharge tap creates a server order
 * and then fails or stops in the pay SDK. The balance therefore changes only after the test calls
 * server.markPaid and builds a new PtbActivity. Bills list paid orders and open
 * OrderDetailActivity. Cash-out goes through TiXianActivity and needs an SMS code. Order ids are
 * picked by index: the size of server.orderIds before a pay tap is the index of the order that tap
 * creates.
 */
package com.velvirio.gamebox.money;

import static com.velvirio.gamebox.money.Money.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.mvp.activity.OrderDetailActivity;
import com.velvirio.gamebox.mvp.activity.PtbDetailActivity;
import com.velvirio.gamebox.mvp.activity.TiXianActivity;
import com.velvirio.gamebox.trade.Trade;
import com.velvirio.gamebox.ui.PtbActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** Platform coins: recharge, the bills and an order's detail, and cash-out. */
@RunWith(RobolectricTestRunner.class)
public class PtbTest {

    private final Server server = TestServer.start();

    @Before
    public void login() {
        Money.loginNew();
    }

    @Test
    public void rechargeGoesThroughThePaySdkAndStaysUnpaidUntilMarkedPaid() {
        PtbActivity ptb = Robolectric.buildActivity(PtbActivity.class).setup().get();
        TextView balance = ptb.findViewById(R.id.tv_ptb);
        until(() -> "0".equals(balance.getText().toString()));

        ptb.findViewById(R.id.btn_pay).performClick();
        // An empty amount is refused synchronously, so no wait is needed.
        assertTrue(Money.toastIs("请输入充值金额"));

        ((EditText) ptb.findViewById(R.id.et_money)).setText("6");
        int orders = server.orderIds().size();
        ptb.findViewById(R.id.btn_pay).performClick();
        until(() -> Money.toastIs("支付失败！"));
        // The failed payment still leaves exactly one new, unpaid order on the server.
        assertEquals(orders + 1, server.orderIds().size());

        ((RadioButton) ptb.findViewById(R.id.rb_wx)).setChecked(true);
        ptb.findViewById(R.id.btn_pay).performClick();
        until(() -> Money.toastIs("请安装微信后再进行授权支付"));

        List<String> ids = server.orderIds();
        // Marks the order made by the first pay tap, found by the earlier count. This works
        // whether or not the wx attempt added another order after it.
        server.markPaid(ids.get(orders));
        // A fresh activity asks the server for the balance again: 6 yuan at 10 coins a yuan shows
        // 60.
        PtbActivity again = Robolectric.buildActivity(PtbActivity.class).setup().get();
        // 10 platform coins a yuan
        until(() -> "60".equals(((TextView) again.findViewById(R.id.tv_ptb)).getText().toString()));
    }

    @Test
    public void billsListTheTopUpAndOpenItsDetail() {
        // The 8-yuan order is paid before the bills screen opens, so it appears in the first tab.
        server.markPaid(newRechargeOrder("8"));
        PtbDetailActivity bills = Robolectric.buildActivity(PtbDetailActivity.class).setup().get();
        RecyclerView list = bills.findViewById(R.id.recycle);
        until(() -> Money.row(list, 0) != null);
        // bottom_cons is the row part that opens the order's detail.
        Money.row(list, 0).findViewById(R.id.bottom_cons).performClick();

        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ptb", detail.getStringExtra("paytype"));
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TextView orderId = order.findViewById(R.id.dingdanhao);
        // Once loaded, the detail shows the intent's pay_id as its order number.
        until(() -> detail.getStringExtra("pay_id").equals(orderId.getText().toString()));

        // the spending and cash-out tabs load too: a new account has none
        ViewPager pager = bills.findViewById(R.id.viewpager);
        for (int tab = 1; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            // get(tab) requires the fragment manager to list the pager's fragments in tab order.
            View page = bills.getSupportFragmentManager().getFragments().get(tab).getView();
            until(() -> page.findViewById(R.id.lin_nodata) != null && page.findViewById(R.id.lin_nodata).isShown());
        }
    }

    @Test
    public void cashOutRefusesAnEmptyAmountAndPaysOneWithinTheBalance() {
        // Overrides @Before's new account, because a new account has no coins to cash out.
        Money.loginXiaoming(); // a seed account: coins, and a phone for the code
        PtbActivity ptb = Robolectric.buildActivity(PtbActivity.class).setup().get();
        TextView balance = ptb.findViewById(R.id.tv_ptb);
        until(() -> !"0".equals(balance.getText().toString()));
        int coins = Integer.parseInt(balance.getText().toString());
        ptb.findViewById(R.id.btn_tixian).performClick();
        // The cash-out screen starts only after an asynchronous request. peek leaves the intent
        // queued, so getNextStartedActivity can still take it.
        until(() -> shadowOf(ptb).peekNextStartedActivity() != null);
        Intent intent = shadowOf(ptb).getNextStartedActivity();
        assertEquals(TiXianActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getParcelableExtra("data"));

        TiXianActivity tiXian = Robolectric.buildActivity(TiXianActivity.class, intent).setup().get();
        tiXian.findViewById(R.id.sure).performClick();
        // An empty amount is refused locally, before any request.
        assertTrue(Money.toastIs("请填写回收的平台币数量"));

        // the served rate keeps 80%: 100 coins (10 yuan) pay 8 yuan
        ((EditText) tiXian.findViewById(R.id.ptb_num_ed)).setText("100");
        // The payout is computed as the amount is typed: 100 coins / 10 = 10 yuan, times 0.8 =
        // 8.00, shown with two decimals.
        assertEquals("￥8.00", ((TextView) tiXian.findViewById(R.id.get_money)).getText().toString());
        ((EditText) tiXian.findViewById(R.id.edit_zfbuser)).setText("xm@example.com");
        ((EditText) tiXian.findViewById(R.id.edit_name)).setText("小明");
        ((EditText) tiXian.findViewById(R.id.edit_idcard)).setText("110101199001011234");
        ((EditText) tiXian.findViewById(R.id.edit_realname)).setText("小明");
        Trade.pause();
        String code = Trade.smsCode("13800000001", () -> tiXian.findViewById(R.id.btn_yzm).performClick());
        ((EditText) tiXian.findViewById(R.id.edit_yzm)).setText(code);
        Trade.pause();
        tiXian.findViewById(R.id.sure).performClick();
        // Success both shows the toast and finishes the screen.
        until(() -> Money.toastIs("提现申请已提交") && tiXian.isFinishing());

        PtbActivity after = Robolectric.buildActivity(PtbActivity.class).setup().get();
        // The balance drops by exactly the 100 coins cashed out.
        until(() -> String.valueOf(coins - 100).equals(((TextView) after.findViewById(R.id.tv_ptb)).getText().toString()));
        // the bills' cash-out tab lists it in yuan
        PtbDetailActivity bills = Robolectric.buildActivity(PtbDetailActivity.class).setup().get();
        ((ViewPager) bills.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView list = bills.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recycle);
        until(() -> Money.row(list, 0) != null);
        // The cash-out row shows the 8.00 yuan paid, not the 100 coins.
        assertEquals("8.00", ((TextView) Money.row(list, 0).findViewById(R.id.money)).getText().toString());
    }

    /** A recharge order made the way PtbActivity makes it (Alipay), left unpaid by the SDK stand-in. */
    private String newRechargeOrder(String amount) {
        // A throwaway PtbActivity is driven through one pay tap. The wait covers both the new
        // order and the failure toast, so the id at the old size exists by the time it is read.
        PtbActivity ptb = Robolectric.buildActivity(PtbActivity.class).setup().get();
        ((EditText) ptb.findViewById(R.id.et_money)).setText(amount);
        int orders = server.orderIds().size();
        ptb.findViewById(R.id.btn_pay).performClick();
        until(() -> server.orderIds().size() > orders && Money.toastIs("支付失败！"));
        return server.orderIds().get(orders);
    }
}
