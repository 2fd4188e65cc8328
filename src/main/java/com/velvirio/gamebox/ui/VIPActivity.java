/*
 * Shows the signed-in user's super-member level and sells membership packages. onCreate builds one
 * radio button per entry of vip_names and vip_prices, checks the first one, and asks the server
 * for the current level through isVip. pay() sends the chosen package and its price to the Alipay
 * or WeChat order call off the main thread. A good order goes either to PtbActivity.wxPay or to
 * Alipay's PayTask on a pool thread. PayTask's result comes back through handler, which toasts the
 * outcome and, on success, reads the level again.
 */
package com.velvirio.gamebox.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.PayResult;
import com.velvirio.gamebox.domain.ResultCode;
import com.velvirio.gamebox.domain.VIPResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.ThreadPoolManager;
import com.velvirio.gamebox.util.Util;

import java.util.Map;


/**
 * 超级会员: the current level (Supermember/getSupermember), the privileges page (vip_intro), and
 * buying a package with Alipay or WeChat (Vippay/alipay, Vippay/wxpay orders, then the SDK).
 */
public class VIPActivity extends BaseActivity {

    /**
     * Message code that ties the pool thread's Alipay result to handler's callback.
     */
    private static final int RQF_PAY = 1000;

    private TextView tvLevel;
    private RadioGroup rgVip, rgPay;
    /**
     * Kept parallel to vip_names by index and read again in pay() to price the checked package.
     */
    private int[] prices;

    /**
     * Built in a field initializer, so the handler belongs to the main thread and its callback may
     * show toasts and touch views.
     */
    private Handler handler = new Handler(msg -> {
        if (msg.what == RQF_PAY) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // Only the status "9000" counts as paid; every other status, null included, shows the
            // failure toast.
            if ("9000".equals(payResult.getResultStatus())) {
                Util.toast(context, "支付成功！");
                // RESULT_OK tells the opening screen that a purchase went through, and isVip
                // rewrites tvLevel with the new level.
                setResult(RESULT_OK);
                isVip();
            } else {
                Util.toast(context, "支付失败！");
            }
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initTitle("超级会员");
        tvLevel = findViewById(R.id.tv_level);
        rgVip = findViewById(R.id.rg_vip);
        rgPay = findViewById(R.id.rg_pay);
        String[] names = getResources().getStringArray(R.array.vip_names);
        prices = getResources().getIntArray(R.array.vip_prices);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1 so that a checked id maps straight to a package: the third button has
            // id 3, and pay() prices it from prices[2].
            button.setId(i + 1);
            button.setText(names[i] + "  " + prices[i] + "元");
            rgVip.addView(button);
        }
        // Starting with the first package checked means pay() always finds a selected package.
        rgVip.check(1);
        findViewById(R.id.tv_intro).setOnClickListener(v -> Util.openWeb(context, "会员特权", HttpUrl.vip_intro));
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
        isVip();
    }

    private void isVip() {
        new AsyncTask<Void, Void, VIPResult>() {
            @Override
            protected VIPResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getCheckIsVip(Constant.mId, Constant.mUserName);
            }

            @Override
            protected void onPostExecute(VIPResult result) {
                // A level is shown only if the reply exists, a is "1", c is present and the level
                // is not "0". For example, level "2" gives "超级会员 等级2"; anything else gives the
                // not-a-member text.
                if (result != null && "1".equals(result.getA()) && result.getC() != null
                        && !"0".equals(result.getC().getSupermemberlevel())) {
                    tvLevel.setText("超级会员 等级" + result.getC().getSupermemberlevel());
                } else {
                    tvLevel.setText("您还不是超级会员");
                }
            }
        }.execute();
    }

    private void pay() {
        // The 1-based package number, sent as text as the order's package field.
        final String pr = String.valueOf(rgVip.getCheckedRadioButtonId());
        // Checked id 2 reads prices[1]. The int price is widened to double for the order call.
        final double b = prices[rgVip.getCheckedRadioButtonId() - 1];
        // Any checked pay button other than rb_wx, or none at all (id -1), selects Alipay.
        final boolean wx = rgPay.getCheckedRadioButtonId() == R.id.rb_wx;
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                GetDataImpl impl = GetDataImpl.getInstance(context);
                String agent = APPUtil.getAgentId(context);
                return wx ? impl.wechatVip(Constant.mUserName, b, agent, Constant.mId, Constant.mImei, Constant.mAppId, Constant.mDeviceType, pr)
                        : impl.alipayVip(Constant.mUserName, b, agent, Constant.mId, Constant.mImei, Constant.mAppId, Constant.mDeviceType, pr);
            }

            @Override
            protected void onPostExecute(ResultCode result) {
                // On failure, the server's own message b is toasted when it is present; otherwise
                // the generic get_info_erro string is shown.
                if (result == null || !"1".equals(result.getA())) {
                    Util.toast(context, result == null || TextUtils.isEmpty(result.getB()) ? getString(R.string.get_info_erro) : result.getB());
                    return;
                }
                // Only the Alipay branch reports back through handler. The WeChat branch hands c
                // to PtbActivity.wxPay and does nothing more here.
                if (wx) {
                    PtbActivity.wxPay(context, result.getC());
                } else {
                    ThreadPoolManager.getInstance().addTask(() -> {
                        // payV2 blocks until the Alipay flow ends, so it runs on the
                        // ThreadPoolManager pool rather than on the UI thread.
                        Map<String, String> map = new PayTask(VIPActivity.this).payV2(result.getC(), true);
                        // The result map travels as msg.obj and is cast back to Map<String,
                        // String> in handler.
                        Message msg = new Message();
                        msg.what = RQF_PAY;
                        msg.obj = map;
                        handler.sendMessage(msg);
                    });
                }
            }
        }.execute();
    }
}
