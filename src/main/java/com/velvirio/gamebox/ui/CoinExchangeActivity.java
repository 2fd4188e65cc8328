/*
 * Exchanges the user's gold coins for a voucher in a chosen game. Creation starts two loads:
 * getCoin fills the balance and rate, and the game list fills the games field that chooseGame
 * reads to set gid. exchange needs both a chosen game and an amount and posts them in the
 * background. On success it clears the amount, reloads the balance and sets RESULT_OK for the
 * caller.
 */
package com.velvirio.gamebox.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.domain.ExchangeGameResult;
import com.velvirio.gamebox.domain.GoldCoinResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Util;
import java.util.List;

import okhttp3.Request;

/**
 * 金币兑换: the user's gold coins and rate (GoldCoin/getcoin), a game from GoldCoin/gamelist and an
 * amount in yuan, exchanged for that game's voucher (GoldCoin/exchangedjq).
 */
public class CoinExchangeActivity extends BaseActivity {

    private TextView tvGold, tvRate, tvGame;
    private EditText etNumber;
    /**
     * Null until the game list arrives with status "1"; chooseGame shows a message while it is
     * null or empty.
     */
    private List<ExchangeGameResult.CBean> games;
    /**
     * Empty until a game is picked, and exchange refuses to run while it is empty.
     */
    private String gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_exchange);
        initTitle("金币兑换");
        tvGold = findViewById(R.id.tv_gold);
        tvRate = findViewById(R.id.tv_rate);
        tvGame = findViewById(R.id.tv_game);
        etNumber = findViewById(R.id.et_number);
        tvGame.setOnClickListener(v -> chooseGame());
        findViewById(R.id.btn_exchange).setOnClickListener(v -> exchange());
        getCoin();
        NetWork.getInstance().getexchangeGameUrl(new OkHttpClientManager.ResultCallback<ExchangeGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ExchangeGameResult response) {
                // Only a response with status "1" sets the list; a failure leaves the picker
                // empty.
                if (response != null && "1".equals(response.getA())) {
                    games = response.getC();
                }
            }
        });
    }

    private void getCoin() {
        // Runs the blocking request off the main thread and updates the views in onPostExecute.
        new AsyncTask<Void, Void, GoldCoinResult>() {
            @Override
            protected GoldCoinResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getCoinUrl();
            }

            @Override
            protected void onPostExecute(GoldCoinResult result) {
                if (result != null && result.getC() != null) {
                    tvGold.setText(result.getC().getGold());
                    // E.g. a rate of 100 reads "100金币 = 1元代金券".
                    tvRate.setText(result.getC().getRate() + "金币 = 1元代金券");
                }
            }
        }.execute();
    }

    private void chooseGame() {
        if (games == null || games.isEmpty()) {
            Util.toast(context, "暂无可兑换的游戏");
            return;
        }
        String[] names = new String[games.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = games.get(i).getGamename();
        }
        // which indexes both names and games, since names was built from games in the same order.
        new AlertDialog.Builder(this).setTitle("选择游戏").setItems(names, (dialog, which) -> {
            gid = games.get(which).getGid();
            tvGame.setText(names[which]);
        }).show();
    }

    private void exchange() {
        final String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(gid)) {
            Util.toast(context, "请选择游戏");
            return;
        }
        // Only an empty amount or exactly "0" is rejected here.
        if (TextUtils.isEmpty(number) || "0".equals(number)) {
            Util.toast(context, "请输入兑换金额");
            return;
        }
        new AsyncTask<Void, Void, ABResult>() {
            @Override
            protected ABResult doInBackground(Void... voids) {
                // The same amount is passed as both of the first two arguments.
                return GetDataImpl.getInstance(context).getexchangeCoinUrl(number, number, gid);
            }

            @Override
            protected void onPostExecute(ABResult result) {
                // A null result, or one without a status, shows the generic load error.
                if (result == null || result.getA() == null) {
                    Util.toast(context, getString(R.string.get_info_erro));
                    return;
                }
                Util.toast(context, result.getB());
                // Only status "1" counts as success; the server message is shown either way.
                if ("1".equals(result.getA())) {
                    setResult(RESULT_OK);
                    etNumber.setText("");
                    // Reloads the balance so the coins spent show at once.
                    getCoin();
                }
            }
        }.execute();
    }
}
