/*
 * Platform coin top-up screen. getPtb loads the balance text on a background AsyncTask and shows
 * it. pay reads the amount, asks the server on a background task for an Alipay or WeChat order
 * depending on the checked button, and passes the order string c to the matching SDK. Alipay runs
 * on a pool thread and reports back through handler, which on success sets RESULT_OK and reloads
 * the balance. tiXian fetches coin information and opens TiXianActivity with it.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.CheckPtbResult;
import com.velvirio.gamebox.domain.PayResult;
import com.velvirio.gamebox.domain.ResultCode;
import com.velvirio.gamebox.mvp.activity.TiXianActivity;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.ThreadPoolManager;
import com.velvirio.gamebox.util.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

/**
 * 平台币充值: the balance (Pay/index), an amount, Alipay or WeChat (Alipay/alipay, Wxpay/wxpay
 * orders, then the SDK), and the way to cash coins out (TiXianActivity).
 */
public class PtbActivity extends BaseActivity {

    /**
     * Message code the handler acts on; the Alipay result is delivered under it.
     */
    private static final int RQF_PAY = 1000;

    private TextView tvPtb;
    private EditText etMoney;
    private RadioGroup rgPay;

    /**
     * The Handler is built while the activity is being constructed, so it runs on that thread. The
     * toast, setResult and balance reload after Alipay therefore happen there, not on the pool
     * thread.
     */
    private Handler handler = new Handler(msg -> {
        if (msg.what == RQF_PAY) {
            // PayResult wraps the map that payV2 returned.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // Only status "9000" is treated as success; every other status shows failure. WeChat
            // results never come through this handler.
            if ("9000".equals(payResult.getResultStatus())) {
                Util.toast(context, "支付成功！");
                setResult(RESULT_OK);
                getPtb();
            } else {
                Util.toast(context, "支付失败！");
            }
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptb);
        initTitle("平台币充值");
        tvPtb = findViewById(R.id.tv_ptb);
        etMoney = findViewById(R.id.et_money);
        rgPay = findViewById(R.id.rg_pay);
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
        findViewById(R.id.btn_tixian).setOnClickListener(v -> tiXian());
        getPtb();
    }

    private void getPtb() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // A null result leaves the previous balance text in place.
                return GetDataImpl.getInstance(context).getTTB(Constant.mUserName);
            }

            @Override
            protected void onPostExecute(String s) {
                if (s != null) {
                    tvPtb.setText(s);
                }
            }
        }.execute();
    }

    private void pay() {
        String money = etMoney.getText().toString().trim();
        // Example: "" or "abc" leaves 0 and "-5" parses to -5, so the check below rejects all
        // three, while "10.5" passes.
        double amount = 0;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            // an empty or unreadable amount stays 0
        }
        if (amount <= 0) {
            Util.toast(context, "请输入充值金额");
            return;
        }
        // Any checked button other than rb_wx, including none, means Alipay.
        final boolean wx = rgPay.getCheckedRadioButtonId() == R.id.rb_wx;
        // Copied into a final local so the anonymous task can capture it.
        final double b = amount;
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                GetDataImpl impl = GetDataImpl.getInstance(context);
                String agent = APPUtil.getAgentId(context);
                // The two server calls take the same values in a different order: the device type
                // and the user id swap places.
                return wx ? impl.weChatServer(Constant.mUserName, b, agent, Constant.mImei, Constant.mId, Constant.mDeviceType)
                        : impl.alipayServer(Constant.mUserName, b, agent, Constant.mImei, Constant.mDeviceType, Constant.mId);
            }

            @Override
            protected void onPostExecute(ResultCode result) {
                // The field a must be "1". Otherwise the server's message b is shown, or the
                // generic error text when there is no result or b is empty.
                if (result == null || !"1".equals(result.getA())) {
                    Util.toast(context, result == null || TextUtils.isEmpty(result.getB()) ? getString(R.string.get_info_erro) : result.getB());
                    return;
                }
                // c holds the order string for the SDK: a JSON object for WeChat, the pay info for
                // Alipay.
                if (wx) {
                    wxPay(context, result.getC());
                } else {
                    aliPay(result.getC());
                }
            }
        }.execute();
    }

    private void aliPay(final String payInfo) {
        ThreadPoolManager.getInstance().addTask(() -> {
            // payV2 blocks until the user finishes, which is why it runs on a pool thread rather
            // than the main thread.
            Map<String, String> result = new PayTask(this).payV2(payInfo, true);
            Message msg = new Message();
            msg.what = RQF_PAY;
            msg.obj = result;
            handler.sendMessage(msg);
        });
    }

    /** The WeChat SDK pay request from the server's wxpay fields (also VIPActivity's). */
    static void wxPay(Context context, String payInfo) {
        // The keys read below are the lowercase names in the server's JSON. A missing key becomes
        // an empty string through optString.
        try {
            JSONObject json = new JSONObject(payInfo);
            String appId = json.optString("appid");
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId, true);
            // Without the WeChat app nothing is sent, and the user is told to install it.
            if (!wxapi.isWXAppInstalled()) {
                Util.toast(context, "请安装微信后再进行授权支付");
                return;
            }
            wxapi.registerApp(appId);
            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = json.optString("partnerid");
            request.prepayId = json.optString("prepayid");
            request.nonceStr = json.optString("noncestr");
            request.timeStamp = json.optString("timestamp");
            request.packageValue = json.optString("package");
            request.sign = json.optString("sign");
            // sendReq returning false is reported as a signing failure. The payment result itself
            // does not arrive here.
            if (!wxapi.sendReq(request)) {
                Util.toast(context, "签名失败!");
            }
        } catch (Exception e) {
            // Malformed JSON or any exception from the SDK ends here with a generic toast.
            Util.toast(context, "支付失败，请稍后重试");
        }
    }

    /**
     * Cash-out needs the balance and the recyclable coins (user/get_money), handed on as "data".
     */
    private void tiXian() {
        new AsyncTask<Void, Void, CheckPtbResult>() {
            @Override
            protected CheckPtbResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getCoinInfo();
            }

            @Override
            protected void onPostExecute(CheckPtbResult result) {
                // Without a c the call counts as failed, and TiXianActivity is not opened.
                if (result == null || result.getC() == null) {
                    Util.toast(context, getString(R.string.get_info_erro));
                    return;
                }
                TiXianActivity.startSelf(context, result);
            }
        }.execute();
    }
}
