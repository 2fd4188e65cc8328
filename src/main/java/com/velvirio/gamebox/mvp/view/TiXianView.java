/*
 * Shows the user's coin balance and profile header, previews the money a typed coin amount yields,
 * and collects the fields that tiXian submits through TiXianPresenter. initData fills the header
 * and asks for VIP status when the user is logged in. It then installs the amount watcher and
 * passes the constructor's CheckPtbResult to getCoinInfoSuccess, which sets mPtbStr and mRate; the
 * watcher and tiXian read those fields later. The presenter calls back into
 * getTiXianRandomSuccess, sumbitTiXianSuccess and checkIsVipSuccess, and clicks reach viewClick,
 * which either requests a code or validates and submits. For a logged-in user, setPresenter must
 * run before initData, because initData calls mPresenter.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.CheckPtbResult;
import com.velvirio.gamebox.domain.VIPResult;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.TiXianContract;
import com.velvirio.gamebox.mvp.presenter.TiXianPresenter;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.CountDownTimerUtils;
import com.velvirio.gamebox.util.MyApplication;
import com.velvirio.gamebox.weight.TopView;

import org.raphets.roundimageview.RoundImageView;

public class TiXianView extends BaseView implements TiXianContract.View {


    @BindView(R.id.topview)
    TopView mTopView;
    @BindView(R.id.ptb_num_ed)
    EditText mNeedMoneyTxt;
    @BindView(R.id.edit_zfbuser)
    EditText mZfbUser;
    @BindView(R.id.edit_name)
    EditText mName;
    @BindView(R.id.edit_realname)
    EditText mRealName;
    @BindView(R.id.edit_idcard)
    EditText mIdCard;
    @BindView(R.id.edit_yzm)
    EditText mYzm;
    @BindView(R.id.btn_yzm)
    TextView mSendYzm;
    @BindView(R.id.ptb_num)
    TextView mPtbNum;


    /**
     * Not bound from the layout; setPresenter assigns it, and initData, viewClick and tiXian use
     * it.
     */
    TiXianPresenter mPresenter;
    @BindView(R.id.game_img)
    RoundImageView mHeadImg;
    @BindView(R.id.nick_name)
    TextView mNickName;
    @BindView(R.id.name)
    TextView mUserName;
    @BindView(R.id.vip_img)
    ImageView mVipImg;

    /**
     * Balance text from the last getCoinInfoSuccess; it starts at "0" so tiXian's balance check
     * has a value before any result arrives.
     */
    private String mPtbStr = "0";
    @BindView(R.id.money)
    TextView mRealMoney;
    @BindView(R.id.get_money)
    TextView mGetMoney;
    @BindView(R.id.notice_txt)
    TextView mNoticeTxt;
    @BindView(R.id.notice_txt_top)
    TextView mNoticeTxtTop;
    /**
     * Parsed ptb_recover value, which stays 0 until getCoinInfoSuccess sets it and is 0 when that
     * field is empty; the amount watcher reads it on every edit.
     */
    private float mRate;
    /**
     * Result handed to the constructor and shown by initData; it may be null, in which case the
     * balance views keep their layout text.
     */
    private CheckPtbResult mBean;

    public TiXianView(Context context, CheckPtbResult bean) {
        super(context);
        mBean = bean;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast is unchecked, so passing any presenter that is not a TiXianPresenter throws
        // ClassCastException here.
        mPresenter = (TiXianPresenter) presenter;
    }

    @Override
    public void initData() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopView.getLayoutParams();
        // Pushes the top bar below the status bar by changing the existing LayoutParams object in
        // place.
        params.topMargin = CommonUtils.getStatusBarHeight(mActivity);

        // Without a head image URL, the default user_logo is set directly; with one, Glide loads
        // it and falls back to user_logo on error.
        if (!TextUtils.isEmpty(Constant.mHeadImgUrl)){
            Glide.with(MyApplication.getContext())
                    .load(Constant.mHeadImgUrl)
                    .error(R.mipmap.user_logo)
                    .into(mHeadImg);
        }else {
            mHeadImg.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_logo));
        }

        // The nickname line prefers Constant.mRole and falls back to the user name when the role
        // is empty.
        if (TextUtils.isEmpty(Constant.mRole)){
            mNickName.setText(""+Constant.mUserName);
        }else {
            mNickName.setText(Constant.mRole);
        }
        mUserName.setText("用户名:" + Constant.mUserName);
        // VIP status is requested only for a logged-in user; otherwise the icon is hidden and
        // initData triggers no VIP lookup.
        if (Constant.mIsLogined) {
            mPresenter.checkIsVip(Constant.mAppId, Constant.mId, Constant.mUserName);
        } else {
            mVipImg.setVisibility(View.GONE);
        }

        mNeedMoneyTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with mRate 30, typing 1000 gives 1000 * 30 / 1000 = 30, shown as
                // ￥30.00, and clearing the field shows ￥0. While mRate is still 0, any amount
                // previews as ￥0.00.
                if (s.length() > 0) {
                    String charSequence = s.toString();
                    String format = String.format("%.2f", Float.parseFloat(charSequence) * mRate / 1000);
                    mGetMoney.setText("￥" + format);
                } else {
                    mGetMoney.setText("￥" + 0);
                }
            }
        });


        // Runs after the watcher is attached, so the balance and rate come from the bean passed to
        // the constructor.
        getCoinInfoSuccess(mBean);
    }


    @Override
    public void getCoinInfoSuccess(CheckPtbResult bean) {

        try {
            // A null bean or a null getC() changes nothing, leaving mPtbStr and mRate at their
            // previous values.
            if (bean != null && bean.getC() != null) {
                mPtbStr = TextUtils.isEmpty(bean.getC().getMoney()) ? "0" : bean.getC().getMoney();
                mPtbNum.setText(mPtbStr);
                // ptb_recover 回收比例（如 30 表示 70% 手续费）
                // 可回收金额统一等于 money/10，即 1000平台币=100元，再通过 ptb_recover 折算实际到手金额
                float ptb = Float.parseFloat(mPtbStr);
                String recover = bean.getC().getPtb_recover();
                // An empty ptb_recover yields a rate of 0.
                mRate = TextUtils.isEmpty(recover) ? 0 : Float.parseFloat(recover);

                // The recoverable amount does not use mRate; for example, 1000 coins gives 1000 /
                // 10 = 100.00.
                String recoverMoney = String.format("%.2f", ptb / 10);
                mRealMoney.setText("可回收金额" + recoverMoney);

                // Only a rate of exactly 100 hides the fee notice; a rate of 30, for example,
                // shows a fee of 100 - 30 = 70%.
                if (mRate == 100) {
                    mNoticeTxtTop.setVisibility(View.GONE);
                } else {
                    String notice = "温馨提示：回收平台币需收取" + String.format("%.0f", (100 - mRate)) + "%手续费";
                    mNoticeTxtTop.setText(notice);
                }

                mNoticeTxt.setText("注意：1000平台币=100金额");
            }
        } catch (Exception e) {
            // A non-numeric money or ptb_recover lands here; mPtbStr may already hold the new text
            // while mRate keeps its old value.
            e.printStackTrace();
            mNoticeTxt.setText("");
        }


    }

    @Override
    public void getTiXianRandomSuccess() {
        //实例化一个计时器 第一个参数为毫秒数，第二个为时间间隔大小 传入mSendYzm就可以让按钮上倒计时
        CountDownTimerUtils timer = new CountDownTimerUtils(mContext, mSendYzm, 60 * 1000, 1000);
        //开始计时
        timer.start();

    }

    @Override
    public void sumbitTiXianSuccess() {
        // Closes the hosting activity once the presenter reports that the submission succeeded.
        mActivity.finish();
    }

    @Override
    public void checkIsVipSuccess(VIPResult bean) {
        // A null result changes nothing, so the icon keeps whatever visibility it had before.
        if (bean == null) {
            return;
        }
        try {
            if (bean.getA() != null) {
                // Only the string "1" shows the icon; any other value, or a null getA(), hides it.
                if (bean.getA().equals("1")) {
                    mVipImg.setVisibility(View.VISIBLE);
                    int level = -1;
                    // Level strings "0" to "5" map to wan_vip_1 through wan_vip_6, so "2" selects
                    // wan_vip_3. Any other string leaves level at -1, and the icon stays visible
                    // with its current image. A null getC() or null level throws; the catch below
                    // prints the error, and the icon again stays visible.
                    switch (bean.getC().getSupermemberlevel()) {
                        case "0":
                            level = 0;
                            break;
                        case "1":
                            level = 1;
                            break;
                        case "2":
                            level = 2;
                            break;
                        case "3":
                            level = 3;
                            break;
                        case "4":
                            level = 4;
                            break;
                        case "5":
                            level = 5;
                            break;
                    }

                    if (level != -1) {
                        switch (level) {
                            case 0:
                                mVipImg.setImageResource(R.mipmap.wan_vip_1);
                                break;
                            case 1:
                                mVipImg.setImageResource(R.mipmap.wan_vip_2);
                                break;
                            case 2:
                                mVipImg.setImageResource(R.mipmap.wan_vip_3);
                                break;
                            case 3:
                                mVipImg.setImageResource(R.mipmap.wan_vip_4);
                                break;
                            case 4:
                                mVipImg.setImageResource(R.mipmap.wan_vip_5);
                                break;
                            case 5:
                                mVipImg.setImageResource(R.mipmap.wan_vip_6);
                                break;
                        }
                    }
                } else {
                    mVipImg.setVisibility(View.GONE);
                }
            } else {
                mVipImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_yzm, R.id.sure})
    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_yzm:
                // Only sends the request; the countdown starts when the presenter calls
                // getTiXianRandomSuccess.
                mPresenter.getTiXianRandom();
                break;
            case R.id.sure:
                // tiXian runs only when CommonUtils.isClickAllowed() returns true.
                if (CommonUtils.isClickAllowed()) {
                    tiXian();
                }

                break;
        }
    }


    private void tiXian() {
        // mRealName supplies name and mName supplies payName; both are required and go to the
        // presenter in separate arguments.
        String name = mRealName.getText().toString();
        String idCard = mIdCard.getText().toString();
        String yzm = mYzm.getText().toString();
        String payName = mName.getText().toString();
        String ptbNum = mNeedMoneyTxt.getText().toString();
        String zfbUser = mZfbUser.getText().toString();

        // The checks run in this order and stop at the first empty field, showing a toast for that
        // field.
        if (TextUtils.isEmpty(ptbNum)) {
            CommonUtils.showToast("请填写回收的平台币数量");
            return;
        }

        if (TextUtils.isEmpty(zfbUser)) {
            CommonUtils.showToast("请填写支付宝账户");
            return;
        }

        if (TextUtils.isEmpty(payName)) {
            CommonUtils.showToast("请填写姓名");
            return;
        }

        if (TextUtils.isEmpty(idCard)) {
            CommonUtils.showToast("请填写身份证号码");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast("请填写真实姓名");
            return;
        }
        if (TextUtils.isEmpty(yzm)) {
            CommonUtils.showToast("请填写验证码");
            return;
        }

        try {
            // Example: typing 1500 while mPtbStr is "1000" shows the over-balance toast and stops.
            // If either value fails to parse, the exception is printed and the request is still
            // sent.
            double i = Double.parseDouble(ptbNum);
            double num = Double.parseDouble(TextUtils.isEmpty(mPtbStr) ? "0" : mPtbStr);
            if (i > num) {
                CommonUtils.showToast("回收平台币数量超出账户所有平台币数量");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        mPresenter.sumbitTiXian(yzm, ptbNum, zfbUser, payName, name, idCard);
    }
}
