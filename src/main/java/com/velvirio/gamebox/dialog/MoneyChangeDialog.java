/*
 * Price-change dialog fragment that shows an item's image, title, current price and original
 * price. It takes a new whole-number price and recomputes, on each edit, the platform coins (平台币)
 * that price yields. Arguments come from the Bundle built by getBundle, and ButterKnife binds the
 * views in onActivityCreated. The sure button passes the price, the coin amount and the
 * transaction id to ChangeMoneyLister. Back and outside touches never close the dialog: only
 * cancel does, while sure leaves closing to the listener.
 */
package com.velvirio.gamebox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.weight.SynthesizedImageView;

public class MoneyChangeDialog extends DialogFragment {
    @BindView(R.id.img)
    SynthesizedImageView mImag;
    @BindView(R.id.title_txt)
    TextView mTitleTxt;
    @BindView(R.id.content_txt)
    TextView mContentTxt;
    @BindView(R.id.money_txt)
    TextView mMoneyTxt;
    @BindView(R.id.notice)
    TextView mNoticeTxt;
    @BindView(R.id.edit_money)
    EditText mEditMoney;
    @BindView(R.id.ptb_txt)
    TextView mPtbTxt;

    private View mRootView;
    private LayoutInflater mInflater;
    private Context mContext;
    private ChangeMoneyLister mChangeMoneyLister;

    /**
     * Coin amount last computed by inputPriceContentChanged; stays 0 until the user types.
     */
    private int mPtb = 0;//平台币
    /**
     * Whole-number price from the input box after the minimum-5 clamp, or 0 when the box is empty.
     */
    private int mInputMoney = 0;
    private String mTransactionId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both are kept because onCreateDialog, which runs after onAttach, needs them to build the
        // dialog and inflate its layout.
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        mRootView = mInflater.inflate(R.layout.dialog_money_change, null, false);
        dialog.setContentView(mRootView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Consuming KEYCODE_BACK, together with setCancelable(false), means the back key never
        // closes the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width is the screen width minus 80dp, leaving 40dp on each side; height follows the
        // content.
        lp.width = CommonUtils.getScreenWith(mContext) - CommonUtils.dip2px(mContext, 80);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRootView exists by now. The Bundle from getBundle must already be set with
        // setArguments, or getArguments() returns null.
        ButterKnife.bind(this, mRootView);

        Bundle bundle = getArguments();
        String imgUrl = bundle.getString("imgUrl");
        String titleTxt = bundle.getString("titleTxt");
        String contentTxt = bundle.getString("contentTxt");
        String money = bundle.getString("money");
        String oldMoney = bundle.getString("oldMoney");
        mTransactionId = bundle.getString("transaction_id");

        mImag.setRadius(CommonUtils.dip2px(mContext, 5));
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(imgUrl).error(R.drawable.circle_bg).into(mImag);
        } else {
            mImag.setImageResource(R.drawable.circle_bg);
        }

        mTitleTxt.setText(titleTxt == null ? "" : titleTxt);
        mContentTxt.setText(contentTxt == null ? "" : contentTxt);
        String tempOldMoney;
        try {
            // A price with a decimal point is shown rounded to a whole number, e.g. "12.4" becomes
            // "12". A value that fails to parse lands in the catch, which shows the raw strings.
            if (money != null && money.contains(".")) {
                mMoneyTxt.setText("当前售价：" + "￥" + String.format("%.0f", Float.parseFloat(money)));
            } else {
                mMoneyTxt.setText("当前售价：" + "￥" + money);
            }
            if (oldMoney != null && oldMoney.contains(".")) {
                tempOldMoney = "￥" + String.format("%.0f", Float.parseFloat(oldMoney));
            } else {
                tempOldMoney = "￥" + oldMoney;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mMoneyTxt.setText("当前售价：" + "￥" + money);
            tempOldMoney = "￥" + oldMoney;
        }


        // Highlight the original price inside the notice text
        String noticePrefix = "注意：审核中上调价格无限制，下调价格不能超出原始价格 " + tempOldMoney;
        String noticeTxt = noticePrefix + " 的20%";
        SpannableStringBuilder notice = new SpannableStringBuilder(noticeTxt);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_red));
        // Offset 27 is the character count of the fixed text before tempOldMoney, so the red span
        // covers exactly the original price, e.g. "￥100".
        notice.setSpan(redColorSpan, 27, noticePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNoticeTxt.setText(notice);

        mEditMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Values below 5 are raised to 5 for the calculation, but the box keeps what was
                // typed.
                if (s.length() > 0) {
                    mInputMoney = Integer.parseInt(s.toString());
                    if (mInputMoney < 5) {
                        mInputMoney = 5;
                    }
                } else {
                    mInputMoney = 0;
                }
                inputPriceContentChanged(mInputMoney);
            }
        });
    }

    private void inputPriceContentChanged(int money) {
        // The fee is 5% with a floor of 5, and coins are (price − fee) × 10 rounded down, never
        // negative. Example: 200 gives a fee of 10 and 1900 coins; 50 gives a fee of 2.5, raised
        // to 5, and 450 coins; 5 gives a fee of 5 and 0 coins.
        double fee = money * 0.05;
        if (fee < 5) {
            fee = 5;
        }
        double ptbDouble = money - fee;
        if (ptbDouble < 0) {
            ptbDouble = 0;
        }
        mPtb = (int) Math.floor(ptbDouble * 10);
        mPtbTxt.setText(mPtb + "平台币");
    }

    public interface ChangeMoneyLister {
        public void sure(String money, String ptbMoney, String transaction_id);
    }

    public void setLister(ChangeMoneyLister mChangeMoneyLister) {
        this.mChangeMoneyLister = mChangeMoneyLister;
    }

    /**
     * Keys here must match the ones read in onActivityCreated; the result is meant for
     * setArguments before the dialog is shown.
     */
    public Bundle getBundle(String imgUrl, String titleTxt, String contentTxt, String money, String oldMoney, String transactionId) {
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("titleTxt", titleTxt);
        bundle.putString("contentTxt", contentTxt);
        bundle.putString("money", money);
        bundle.putString("oldMoney", oldMoney);
        bundle.putString("transaction_id", transactionId);
        return bundle;
    }

    @OnClick({R.id.cancle, R.id.sure})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                hideSoftKeyboard();
                dismiss();
                break;
            case R.id.sure:
                // setLister must have been called before this. The dialog stays open after sure,
                // and mInputMoney is sent as 0 if nothing was typed.
                mChangeMoneyLister.sure(mInputMoney + "", mPtb + "", mTransactionId);
                hideSoftKeyboard();
                break;
        }
    }

    private void hideSoftKeyboard() {
        //隐藏软键盘
        if (mRootView != null) {
            // Uses the root view's window token, so the keyboard is hidden for whichever field in
            // this dialog has focus.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
            }
        }
    }

}
