/*
 * Opens the pay screen with the extras the detail screen would pass for seed listing 2, then
 * checks three things: that a buy notice dialog shows, that paying places exactly one order yet
 * ends with the payment-failed toast, and that the listing's owner is refused without any order.
 * The started server is kept in SERVER so each test can compare its order id count before and
 * after the pay click.
 */
package com.velvirio.gamebox.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.fragment.DialogDealBuyNotice;
import com.velvirio.gamebox.ui.DealPayActivity;
import com.velvirio.gamebox.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** Buying a listing: the buyer's notice, the order placed on the server, the pay stand-in answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DealPayTest {

    /**
     * Each test compares the orderIds() count with its own value at the start of that test, not
     * with zero.
     */
    private static final Server SERVER = TestServer.start();

    @Before
    public void logIn() {
        Trade.login();
    }

    /** Opened the way DealDetailActivity opens it for seed listing 2 (168 yuan, owner 10002). */
    private DealPayActivity open() {
        // Id, title, price 168 and game name are those of seed listing 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealPayActivity.class)
                .putExtra(DealPayActivity.DEAL_ID, "2").putExtra(DealPayActivity.DEAL_TITLE, "三国满阵容号")
                .putExtra(DealPayActivity.DEAL_PRICE, "168").putExtra(DealPayActivity.DEAL_GAMENAME, "三国");
        return Robolectric.buildActivity(DealPayActivity.class, intent).setup().get();
    }

    @Test
    public void placesTheOrderAndThePayStandInLeavesItUnpaid() {
        int orders = SERVER.orderIds().size();
        DealPayActivity pay = open();
        // The buy notice dialog appears on its own after the screen opens, tagged with its class
        // name.
        Trade.waitFor(() -> pay.getSupportFragmentManager().findFragmentByTag(DialogDealBuyNotice.class.getName()) != null);
        assertNotNull(pay.getSupportFragmentManager().findFragmentByTag(DialogDealBuyNotice.class.getName()));

        pay.findViewById(R.id.btn_pay).performClick();
        // Paying ends in the failed toast, yet the order count still rises by one: the order
        // exists but stays unpaid.
        assertTrue(Trade.waitFor(() -> Trade.toastIs("支付失败！")));
        assertEquals(orders + 1, SERVER.orderIds().size());
    }

    @Test
    public void theOwnerCannotBuyHisOwnListing() {
        // Acting as user 10002, the owner of listing 2, gets the purchase refused; the unchanged
        // order count shows no order was placed.
        Constant.mUserName = "ahua";
        Constant.mId = "10002";
        int orders = SERVER.orderIds().size();
        open().findViewById(R.id.btn_pay).performClick();
        assertTrue(Trade.waitFor(() -> Trade.toastIs("不能购买自己出售的商品")));
        assertEquals(orders, SERVER.orderIds().size());
    }
}
