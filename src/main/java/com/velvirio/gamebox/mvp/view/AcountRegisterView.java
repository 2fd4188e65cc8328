/*
 * Drives the account registration screen as the view side of a presenter contract, and also acts
 * as the button listener for its one dialog. initData builds the agreement line with two tappable
 * links. It also installs watchers that keep the register button enabled only while all three
 * fields hold text. A register click first checks for an emulator and shows a blocking notice
 * there. Otherwise the input is validated locally and sent to the presenter, which answers through
 * acountRegisterSuccess. Other clicks toggle both password fields, open phone registration or
 * close.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lahm.library.EasyProtectorLib;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.dialog.NormalDialog;
import com.velvirio.gamebox.mvp.activity.AgentWebViewActivity;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.AcountRegisterContract;
import com.velvirio.gamebox.mvp.presenter.AcountRegisterPresenter;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.ui.RegisterActivity;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.RegexMatchUtils;

public class AcountRegisterView extends BaseView implements AcountRegisterContract.View ,NormalDialog.BtnLister {
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.psd_edit)
    EditText mPsdEdit;
    @BindView(R.id.psd_edit_sure)
    EditText mPsdEditSure;
    @BindView(R.id.register_btn)
    TextView mRegisterBtn;
    @BindView(R.id.xieyi_txt)
    TextView mXieYiTxt;
    @BindView(R.id.eye_img)
    ImageView mEyeImg;
    /**
     * Cast from the base type in setPresenter, so the host must pass an AcountRegisterPresenter
     * before register is clicked.
     */
    private AcountRegisterPresenter mPresenter;
    /**
     * Created on first need and reused for every later emulator notice; sure and cancle both
     * dismiss it.
     */
    private NormalDialog mNormalDialog;

    public AcountRegisterView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (AcountRegisterPresenter) presenter;
    }

    @Override
    public void initData() {
        //为保障您的个人隐私权益，请注册前仔细阅读《服务协议》和《隐私政策》
        SpannableStringBuilder spannable = new SpannableStringBuilder("为保障您的个人隐私权益，请注册前仔细阅读"+"《服务协议》"+"和"+"《隐私政策》");
        // The prefix before the links is 20 characters long. The first span therefore covers
        // indices 20 to 26, the six characters of the bracketed service title. Index 26 holds the
        // joining character. The second span covers 27 to 33, the bracketed privacy title, ending
        // at the text's length.
        spannable.setSpan(new fuWuClick(),20,26,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new yinSiClick(),27,33,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets taps reach the ClickableSpans, and the transparent highlight
        // stops a tapped link from being painted with a selection background.
        mXieYiTxt.setMovementMethod(LinkMovementMethod.getInstance());
        mXieYiTxt.setHighlightColor(CommonUtils.getColor(R.color.transparent));
        mXieYiTxt.setText(spannable);
        // Watchers are installed last and nothing here sets field text, so the button keeps the
        // state the layout gives it until the first edit.
        initLister();
    }

    @OnClick({R.id.top_return,R.id.eye_img,R.id.register_btn,R.id.phone_register})
    @Override
    public void viewClick(View v) {
        if (!CommonUtils.isClickAllowed()){
            return;
        }
        // Leaving for another screen finishes this one, while the eye and register cases keep it
        // open.
        switch (v.getId()){
            case R.id.top_return:
                mActivity.finish();
                break;
            case R.id.eye_img:
                showPassWord();
                break;
            case R.id.phone_register:
                // Phone + SMS registration is offered only by the older RegisterActivity.
                mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                mActivity.finish();
                break;
            case R.id.register_btn:
                // On an emulator the register request is never sent; only the notice dialog is
                // shown.
                if (EasyProtectorLib.checkIsRunningInEmulator(mContext,null)){
                    showInEmulatorDialog();
                }else {
                    register();
                }
                break;
        }
    }

    @Override
    public void acountRegisterSuccess(OneLoginBean bean) {
        // A null bean or login payload shows a retry toast and keeps the form open. On success the
        // login is recorded, the keyboard hidden and the screen closed.
        if (bean==null||bean.getLogin()==null){
            showToast("请稍后重试");
            return;
        }
        CommonUtils.loginSuccess(mContext,bean.getLogin(),"");
        showToast("登陆成功");
        CommonUtils.hideKeyboard(mActivity);
        mActivity.finish();
    }

    @Override
    public void sure() {
        // Both dialog buttons only dismiss it, leaving the form as it was.
        mNormalDialog.dismiss();
    }

    @Override
    public void cancle() {
        mNormalDialog.dismiss();
    }

    private void initLister(){
        // Each of the three watchers reads its own field from the Editable and the other two from
        // their widgets. It then defers to setBtnStatus, so one rule decides the button.
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                String psd = mPsdEdit.getText().toString();
                String sureText = mPsdEditSure.getText().toString();
                setBtnStatus(phone,psd,sureText);
            }
        });

        mPsdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = mPhoneEdit.getText().toString();
                String psd = editable.toString();
                String sureText = mPsdEditSure.getText().toString();
                setBtnStatus(phone,psd,sureText);
            }
        });

        mPsdEditSure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = mPhoneEdit.getText().toString();
                String psd = mPsdEdit.getText().toString();
                String sureText = editable.toString();
                setBtnStatus(phone,psd,sureText);
            }
        });
    }

    //设置按钮的状态
    private void setBtnStatus(String phone,String psd,String sure){
        // Only emptiness is checked here; format and matching wait for register. Example: with
        // phone and password filled but the confirmation empty, the disabled branch runs, and the
        // first confirmation character enables the button.
        if (!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(psd)&&!TextUtils.isEmpty(sure)){
            mRegisterBtn.setEnabled(true);
            mRegisterBtn.setClickable(true);
            mRegisterBtn.setTextColor(CommonUtils.getColor(R.color.colorWhite));
        }else {
            mRegisterBtn.setEnabled(false);
            mRegisterBtn.setClickable(false);
            mRegisterBtn.setTextColor(CommonUtils.getColor(R.color.color_select_6));
        }
    }

    //注册
    private void register(){
        String phone = mPhoneEdit.getText().toString();
        // Checks run in a fixed order and stop at the first failure with its own toast: account
        // format, then password length, then confirmation match.
        if (!RegexMatchUtils.acountMatch(phone)){
            showToast(CommonUtils.getString(R.string.acount_style));
            return;
        }
        String psd = mPsdEdit.getText().toString();
        // Length bounds are inclusive: 6 and 18 characters pass, while 5 and 19 are rejected.
        // Length is counted in UTF-16 units, as String.length does.
        if (psd.length()<6||psd.length()>18){
            showToast(CommonUtils.getString(R.string.psd_length));
            return;
        }
        String psdSure = mPsdEditSure.getText().toString();
        // The comparison is exact, so a confirmation that differs only in case or by a trailing
        // space is rejected.
        if (!psd.equals(psdSure)){
            showToast(CommonUtils.getString(R.string.two_psd_not_same));
            return;
        }
        mPresenter.acountRegister(phone,psd);
    }

    //显示密码
    private void showPassWord() {
        // The eye image's content description holds the toggle state: "yes" means passwords are
        // shown, so this branch masks both fields and the else branch reveals both.
        if (mEyeImg.getContentDescription().toString().equals("yes")){
            mEyeImg.setContentDescription("no");
            mEyeImg.setImageResource(R.drawable.icon_eye_close);
            mPsdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = mPsdEdit.getText();
            // Resetting the input type can move the cursor, so each field's cursor is returned to
            // the end of its text.
            Selection.setSelection(etable, etable.length());
            mPsdEditSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable2 = mPsdEditSure.getText();
            Selection.setSelection(etable2, etable2.length());
        }else {
            mEyeImg.setImageResource(R.drawable.icon_eye_open);
            mEyeImg.setContentDescription("yes");
            mPsdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = mPsdEdit.getText();
            Selection.setSelection(etable, etable.length());
            mPsdEditSure.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable2 = mPsdEditSure.getText();
            Selection.setSelection(etable2, etable2.length());
        }
    }

    /**
     * 功能描述 弹出模拟器弹框
     */
    private void showInEmulatorDialog() {
        if (mNormalDialog==null){
            mNormalDialog = new NormalDialog();
        }
        //模拟器无法注册，请使用手机注册！
        Bundle bundle = new Bundle();
        bundle.putString("title","");
        bundle.putString("content","模拟器无法注册，请使用手机注册！");
        bundle.putString("cancle","我知道了");
        bundle.putString("sure","");
        // These keys are read by NormalDialog. False is passed for canclelable and outcancle, and
        // empty strings for title and sure.
        bundle.putBoolean("canclelable",false);
        bundle.putBoolean("outcancle",false);
        mNormalDialog.setArguments(bundle);
        // Registering this view as the listener routes the dialog's buttons to sure and cancle.
        mNormalDialog.setLister(this);
        // The isAdded check keeps a second register tap from showing the same fragment again while
        // it is already on screen.
        if (!mNormalDialog.isAdded()){
            mNormalDialog.show(mActivity.getSupportFragmentManager(),"InEmulator");
        }
    }

    /**
     * Draws its text in the app's yellow without an underline. A tap opens AgentWebViewActivity
     * with the agreement URL constant and its title.
     */
    private class fuWuClick extends ClickableSpan{

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(CommonUtils.getColor(R.color.color_all_yellow));
            paint.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            AgentWebViewActivity.startSelf(mContext, HttpUrl.agreement_url,"服务协议");
        }
    }
    /**
     * Styled the same way as fuWuClick, but a tap opens the privacy URL constant with its title.
     */
    private class yinSiClick extends ClickableSpan{

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setColor(CommonUtils.getColor(R.color.color_all_yellow));
            paint.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            AgentWebViewActivity.startSelf(mContext,HttpUrl.privacy_url,"隐私政策");
        }
    }
}
