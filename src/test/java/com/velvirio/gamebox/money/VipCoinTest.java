/*
 * Covers VIP purchase and the gold-coin exchange against the test server. A VIP pay tap makes an
 * order that the pay SDK leaves unpaid; once the test marks the newest order paid, a reopened
 * VIPActivity shows the level. The coin exchange checks a game, then an amount, then enough gold.
 * The test then switches to the seed account to exchange 2 yuan and finds the voucher in the
 * my-vouchers list.
 */
package com.velvirio.gamebox.money;

import static com.velvirio.gamebox.money.Money.until;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.adapter.DaiJinQuanAdapter;
import com.velvirio.gamebox.mvp.activity.DaiJinQuanActivity;
import com.velvirio.gamebox.ui.CoinExchangeActivity;
import com.velvirio.gamebox.ui.VIPActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Server;

/** VIP through the pay SDK, and gold coins exchanged for a game's voucher. */
@RunWith(RobolectricTestRunner.class)
public class VipCoinTest {

    private final Server server = TestServer.start();

    @Before
    public void login() {
        Money.loginNew();
    }

    @Test
    public void vipIsBoughtOnlyOnceTheOrderIsPaid() {
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        TextView level = vip.findViewById(R.id.tv_level);
        // A new account starts with no VIP level.
        until(() -> "您还不是超级会员".equals(level.getText().toString()));

        ((RadioButton) vip.findViewById(R.id.rb_wx)).setChecked(true);
        vip.findViewById(R.id.btn_pay).performClick();
        until(() -> Money.toastIs("请安装微信后再进行授权支付"));

        ((RadioButton) vip.findViewById(R.id.rb_zfb)).setChecked(true);
        vip.findViewById(R.id.btn_pay).performClick();
        // The other pay option creates an order and then reports a failed payment, leaving the
        // order unpaid.
        until(() -> Money.toastIs("支付失败！"));

        List<String> ids = server.orderIds();
        // Takes the newest order, the one the last pay tap just made.
        server.markPaid(ids.get(ids.size() - 1));
        VIPActivity again = Robolectric.buildActivity(VIPActivity.class).setup().get();
        until(() -> "超级会员 等级1".equals(((TextView) again.findViewById(R.id.tv_level)).getText().toString()));
    }

    @Test
    public void exchangeNeedsAGameAnAmountAndEnoughGoldAndGivesTheVoucher() {
        CoinExchangeActivity coin = Robolectric.buildActivity(CoinExchangeActivity.class).setup().get();
        // A new account starts with 0 gold.
        until(() -> "0".equals(((TextView) coin.findViewById(R.id.tv_gold)).getText().toString()));
        coin.findViewById(R.id.btn_exchange).performClick();
        // The game and amount checks are local and answer at once; the gold check needs the
        // server, so it is awaited.
        assertTrue(Money.toastIs("请选择游戏"));

        chooseTheFirstGame(coin);
        coin.findViewById(R.id.btn_exchange).performClick();
        assertTrue(Money.toastIs("请输入兑换金额"));

        ((EditText) coin.findViewById(R.id.et_number)).setText("1");
        coin.findViewById(R.id.btn_exchange).performClick();
        // Even 1 yuan needs gold that the new account lacks.
        until(() -> Money.toastIs("金币不足"));

        // a seed account has gold: 2 yuan for 200 gold, and the voucher is in 我的代金券
        Money.loginXiaoming();
        // Switching accounts rewrites Constant, so a new activity is built and loads the seed
        // user's gold.
        CoinExchangeActivity rich = Robolectric.buildActivity(CoinExchangeActivity.class).setup().get();
        TextView gold = rich.findViewById(R.id.tv_gold);
        until(() -> !"0".equals(gold.getText().toString()));
        int before = Integer.parseInt(gold.getText().toString());
        chooseTheFirstGame(rich);
        ((EditText) rich.findViewById(R.id.et_number)).setText("2");
        rich.findViewById(R.id.btn_exchange).performClick();
        // 2 yuan costs 200 gold, and the shown gold drops by exactly that.
        until(() -> Money.toastIs("兑换成功") && String.valueOf(before - 200).equals(gold.getText().toString()));

        // type 2 opens the my-vouchers mode of DaiJinQuanActivity.
        DaiJinQuanActivity mine = Robolectric.buildActivity(DaiJinQuanActivity.class, new Intent().putExtra("type", 2)).setup().get();
        DaiJinQuanAdapter vouchers = (DaiJinQuanAdapter) ((RecyclerView) mine.findViewById(R.id.recycle)).getAdapter();
        until(() -> vouchers.getData().stream().anyMatch(v -> "2".equals(v.getMoney()) && "烈焰传说".equals(v.getGamename())));
    }

    /** The game list arrives on its own; until then a tap only says there is none. */
    private static void chooseTheFirstGame(CoinExchangeActivity coin) {
        // Each poll taps again, because a tap made before the game list arrives opens no dialog.
        until(() -> {
            coin.findViewById(R.id.tv_game).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
    }
}
