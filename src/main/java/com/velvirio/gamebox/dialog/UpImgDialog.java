/*
 * A modal that shows upload progress as "done/total". The total and the starting count come from
 * arguments made by getBunble. setNowImgNo later rewrites the count while the total stays fixed.
 * The back key and outside taps are blocked, so only code can close it.
 */
package com.velvirio.gamebox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvirio.gamebox.R;

/**
 * 上传图片弹窗
 */

public class UpImgDialog extends DialogFragment {

    @BindView(R.id.num)
    TextView mNumTxt;

    /**
     * Starts at "0" and is replaced by the argument value in onActivityCreated.
     */
    private String mAllNo = "0";

    private String mHasNo = "0";

    private Context mContext;

    private LayoutInflater mInflater;

    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The second key is "hasnum" in lower case, and onActivityCreated reads the same spelling.
     */
    public static Bundle getBunble(String allNum,String hasNum){
        Bundle bundle = new Bundle();
        bundle.putString("allNum", allNum);
        bundle.putString("hasnum", hasNum);
        return bundle;
    }

    /**
     * mNumTxt exists only after onActivityCreated has bound it. With no = 3 and a total of "5",
     * the text becomes "3/5".
     */
    public void setNowImgNo(int no){
        mNumTxt.setText(no+"/"+mAllNo);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, R.style.dialog2);
        mRootView = mInflater.inflate(R.layout.dialog_up_img, null, false);
        dialog.setContentView(mRootView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Consuming the back key keeps the dialog up even while an upload is in progress.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {//点击后退按钮会执行的
                return true;
            }
            return false;
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, mRootView);
        //在这里获取传递过来的信息
        Bundle bundle = getArguments();
        if(bundle != null){
            mAllNo = bundle.getString("allNum");
            mHasNo = bundle.getString("hasnum");
            // Null or empty values print as "0", so hasnum "2" with no allNum shows "2/0".
            String message = (TextUtils.isEmpty(mHasNo) ? "0" : mHasNo) + "/" + (TextUtils.isEmpty(mAllNo) ? "0" : mAllNo);
            mNumTxt.setText(message);
        }else{
            mNumTxt.setText("0/0");
        }
    }
}
