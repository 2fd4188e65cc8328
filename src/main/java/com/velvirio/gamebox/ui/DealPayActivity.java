/*
 * Checkout screen for one deal. It shows the deal's picture, title, game name and price from
 * intent extras and lets the user pick Alipay or WeChat Pay. The pay button places an order and
 * hands the returned payment data to the chosen SDK. The order request runs in MyAsyncTask on a
 * background thread, and its onPostExecute branches on the payment method captured when the task
 * was created. The Alipay branch runs PayTask on a ThreadPoolManager thread and returns the result
 * through handler to the UI thread for a success or failure toast. The WeChat branch builds a
 * PayReq and sends it to the WeChat app.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.MaiPayOutBean;
import com.velvirio.gamebox.domain.PayResult;
import com.velvirio.gamebox.fragment.DialogDealBuyNotice;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.ThreadPoolManager;
import com.velvirio.gamebox.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DealPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys filled by the caller. getData reads five of them with getStringExtra, so a
     * value put under another type, or left out, reads as null.
     */
    public static final String DEAL_ID = "DEAL_ID";
    public static final String DEAL_PIC = "DEAL_PIC";
    public static final String DEAL_GAMENAME = "DEAL_GAMENAME";
    public static final String DEAL_TITLE = "DEAL_TITLE";
    public static final String DEAL_PRICE = "DEAL_PRICE";
    public static final String DEAL_DESC = "DEAL_DESC";

    /**
     * Message.what for Alipay results posted from the pool thread to handler.
     */
    private static final int RQF_PAY = 1000;
    private static final String PAYWAY_WX = "wx";
    private static final String PAYWAY_ZFB = "zfb";

    private ImageView imageLeft;
    private ImageView imageGame, imageWXCheck, imageZfbCheck;
    private TextView activityTitle, textTitle, textGameName, textPrice;
    private Button btnPay;

    /**
     * Selected payment method, "zfb" until the WeChat icon is tapped. It is read only when the pay
     * button starts an order.
     */
    private String payWay = "zfb";
    private String dealId, dealPic, dealGameName, dealTitle, dealDesc, dealPrice;
    private JSONObject payDate;
    private IWXAPI WXapi;

    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity, the
     * main thread. This lets handleMessage show toasts for results produced on the pool thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY: {
                    // msg.obj holds the Map returned by payV2. The cast is unchecked and relies on
                    // payTask being the only sender of RQF_PAY.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();//同步返回需要验证的信息
                    // Every status code other than "9000" is reported as a failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        Toast.makeText(DealPayActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DealPayActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_pay);
        APPUtil.settoolbar(getWindow(), this);

        // Extras are read before intiViews, which copies them into the views and into Glide. The
        // notice dialog is shown once the views exist.
        getData(getIntent());

        intiViews();
        DialogDealBuyNotice.showDialog(getSupportFragmentManager());
    }

    private void getData(Intent intent) {
        dealId = intent.getStringExtra(DEAL_ID);
        dealPic = intent.getStringExtra(DEAL_PIC);
        dealGameName = intent.getStringExtra(DEAL_GAMENAME);
        dealTitle = intent.getStringExtra(DEAL_TITLE);
        dealPrice = intent.getStringExtra(DEAL_PRICE);
    }

    private void intiViews() {
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        activityTitle.setText("购买商品");

        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        TextView textDealTime = (TextView) findViewById(R.id.text_deal_time);
        textDealTime.setText("商品信息");

        imageGame = (ImageView) findViewById(R.id.image_deal);
        textTitle = (TextView) findViewById(R.id.text_deal_title);
        textGameName = (TextView) findViewById(R.id.text_deal_game_name);
        textPrice = (TextView) findViewById(R.id.text_deal_price);

        Glide.with(this).load(dealPic)
                .into(imageGame);
        textTitle.setText(dealTitle);
        textGameName.setText(dealGameName);
        textPrice.setText(dealPrice);

        // These two icons act as the method selector; onClick swaps their images and sets payWay.
        imageZfbCheck = (ImageView) findViewById(R.id.image_zfb_check);
        imageWXCheck = (ImageView) findViewById(R.id.image_wx_check);

        imageZfbCheck.setOnClickListener(this);
        imageWXCheck.setOnClickListener(this);

        btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
    }

    /**
     * Each tap on the pay button starts a new MyAsyncTask with the current payWay. Price goes
     * first and the deal id second, the order in which doInBackground reads them.
     */
    private void xiaDanWay(String payway) {
        DealPayActivity.MyAsyncTask myAsyncTask = new DealPayActivity.MyAsyncTask(context, payway);
        myAsyncTask.execute(dealPrice, dealId);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.btn_pay:
                xiaDanWay(payWay);
                break;
            case R.id.image_zfb_check:
                payWay = PAYWAY_ZFB;
                // The chosen method shows deal_check1 and the other shows deal_check2.
                imageZfbCheck.setImageResource(R.mipmap.deal_check1);
                imageWXCheck.setImageResource(R.mipmap.deal_check2);
                break;
            case R.id.image_wx_check:
                payWay = PAYWAY_WX;
                imageZfbCheck.setImageResource(R.mipmap.deal_check2);
                imageWXCheck.setImageResource(R.mipmap.deal_check1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result for request code 200 closes this screen, whatever the result code.
        if (requestCode == 200) {
            finish();
        }
    }

    /**
     * 生成订单号：当前时间戳加四位随机数
     */
    private String getOutTradeNo() {
        long currentTimeMillis = System.currentTimeMillis();
        int rndNum = new Random().nextInt(9999);
        rndNum = rndNum % 9000 + 1000;
        return "" + currentTimeMillis + rndNum;
    }

    /**
     * 调用支付宝支付
     */
    private void payTask(final String payInfo) {
        try {
            // payV2 blocks until the Alipay flow ends, so it runs on a pool thread, and its result
            // reaches the UI only through handler.
            ThreadPoolManager.getInstance().addTask(() -> {
                PayTask alipay = new PayTask(this);
                // The second argument, true, asks the Alipay SDK to show its own loading view
                // while it works.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                // This code has to stay RQF_PAY, or the handler's switch drops the
                // result.
                msg.what = RQF_PAY;
                msg.obj = result;
                handler.sendMessage(msg);
            });
        } catch (Exception e) {
            // Only exceptions raised while queuing the task land here. Ones thrown inside the
            // lambda happen later, on the pool thread.
            e.printStackTrace();
            Toast.makeText(context, "支付失败" + e, Toast.LENGTH_SHORT).show();
        }
    }

    // 下单
    public class MyAsyncTask extends AsyncTask<String, Void, JsonBean<MaiPayOutBean>> {
        /**
         * Holds the context weakly, and both callbacks give up once it has been cleared. In that
         * case doInBackground places no order, and onPostExecute shows nothing.
         */
        WeakReference<Context> theWeak;
        /**
         * Payment method captured at creation, so changing payWay afterwards does not affect an
         * order already in flight.
         */
        String payType = "";

        public MyAsyncTask(Context context, String paytype){
            theWeak = new WeakReference<>(context);
            payType = paytype;
        }

        @Override
        protected JsonBean<MaiPayOutBean> doInBackground(String... strings) {
            Context context = theWeak.get();
            if(context == null ){
                return null;
            }

            // Defaults for missing or empty arguments. For example, execute(null, "12") places an
            // order with price "0" and product id "12", while a single argument keeps both
            // defaults.
            String price = "0";
            String productid = "";
            if(strings != null && strings.length >= 2){
                if(!TextUtils.isEmpty(strings[0])){
                    price = strings[0];
                }
                if(!TextUtils.isEmpty(strings[1])){
                    productid=strings[1];
                }
            }

            // Runs the network call on the AsyncTask worker thread. The JsonBean it returns, or
            // null, is passed to onPostExecute on the UI thread.
            return GetDataImpl.getInstance(context).maiXiaDan(payType, price, productid);
        }

        @Override
        protected void onPostExecute(JsonBean<MaiPayOutBean> jsonBean) {
            super.onPostExecute(jsonBean);

            Context context = theWeak.get();
            if(context == null ){
                return;
            }

            // A null jsonBean shows the get_info_erro string. A code other than 200 shows the
            // server message, or nothing if that message is empty.
            if (jsonBean != null) {
                if (jsonBean.getCode() == 200) {
                    // Code 200 with no data is still treated as a failed payment.
                    if (jsonBean.getData() == null){
                        ToastUtil.toastShort("支付失败，请稍后重试");
                        return;
                    }
                    // A payType other than "zfb" or "wx" falls through and does nothing.
                    if (payType != null) {
                        if (payType.equals("zfb")) {
                            if (TextUtils.isEmpty(jsonBean.getData().getAlipay())){
                                ToastUtil.toastShort("支付失败，请稍后重试");
                                return;
                            }
                            try {
                                // The Alipay order string is put into a JSONObject and read back
                                // under the same key, so payTask receives it unchanged. A
                                // JSONException here ends in a server-error toast.
                                JSONObject json = new JSONObject();
                                json.put("PRIVATE", jsonBean.getData().getAlipay());
                                payTask(json.getString("PRIVATE"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.toastShort("服务端异常请稍后重试！");
                            }
                        } else if (payType.equals("wx")) {


                            // The WeChat data must be present with a non-empty getStr(). That
                            // value is used below both to create the API object and to register
                            // the app, while the request's appId comes from getAppid().
                            if (jsonBean.getData().getWxpay() == null || TextUtils.isEmpty(jsonBean.getData().getWxpay().getStr())) {
                                ToastUtil.toastShort("支付失败，请稍后重试");
                                return;
                            }

                            MaiPayOutBean.WxBean wxParm = jsonBean.getData().getWxpay();

                            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, wxParm.getStr(), true);
                            // If WeChat is not installed, a toast asks the user to install it and
                            // no request is sent.
                            if (!wxapi.isWXAppInstalled()) {
                                ToastUtil.toastShort("请安装微信后再进行授权支付");
                                return;
                            }
                            wxapi.registerApp(wxParm.getStr());
                            PayReq request = new PayReq();
                            request.appId = wxParm.getAppid();
                            request.partnerId = wxParm.getPartnerid();
                            request.prepayId = wxParm.getPrepayid();
                            request.nonceStr = wxParm.getNoncestr();
                            // The timestamp is joined with "" to give the String field that PayReq
                            // expects.
                            request.timeStamp = wxParm.getTimestamp() + "";
                            request.packageValue = wxParm.getPackages();
                            request.sign = wxParm.getSign();
                            request.extData = "app data"; // optional
                            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                            boolean flag = wxapi.sendReq(request);
                            // If sendReq returns false, a signing-failure toast is shown and
                            // finish() closes the enclosing DealPayActivity. On true the screen
                            // stays open.
                            if (!flag) {
                                ToastUtil.toastShort("签名失败!");
                                finish();
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(jsonBean.getMsg())) {
                        CommonUtils.showToast(jsonBean.getMsg());
                    }
                }
            } else {
                CommonUtils.showToast(CommonUtils.getString(R.string.get_info_erro));
            }
        }
    }
}
