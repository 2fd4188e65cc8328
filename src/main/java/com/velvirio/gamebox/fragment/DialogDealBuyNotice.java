/*
 * Shows the buy notice as a full-width dialog that a back press or an outside tap cannot close. It
 * closes only through its button, and only once the checkbox is ticked. The checkbox listener
 * keeps mIsChecked in step and switches the button background between the active and inactive
 * drawables; the button click reads that flag.
 */
package com.velvirio.gamebox.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velvirio.gamebox.R;

/**
 * 交易购买须知弹窗，勾选后才可关闭
 */
public class DialogDealBuyNotice extends DialogFragment {

    private CheckBox checkBox;
    /**
     * Starts false, so the button does nothing until the first tick.
     */
    private boolean mIsChecked=false;
    private Button button;

    public static DialogDealBuyNotice getInstance() {
        return new DialogDealBuyNotice();
    }

    public static DialogDealBuyNotice getInstance(Bundle bundle) {
        return getInstance().setBundle(bundle);
    }

    /**
     * Makes a new instance on every call, tagged with the class name.
     */
    public static void showDialog(FragmentManager fragmentManager) {
        getInstance().show(fragmentManager, DialogDealBuyNotice.class.getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_dealbuy_notice, container, false);
        // Called before the dialog gets its content view, which window feature requests require.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        initViews(view);
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the screen's pixel width, and height keeps whatever the window already has.
        // This runs in onStart after super, when the dialog window exists.
        getDialog().getWindow()
                .setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    private void initViews(View view) {
        checkBox = view.findViewById(R.id.rb_select);
        // button is assigned below; this listener runs only on a later change, by which time it is
        // set.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsChecked = isChecked;
            if(isChecked){
                button.setBackgroundResource(R.drawable.bt_bc_active);
            }else{
                button.setBackgroundResource(R.drawable.bt_bc_inactive);
            }
        });

        button = view.findViewById(R.id.verity_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsChecked){
                    DialogDealBuyNotice.this.dismiss();
                }
            }
        });
    }

    /**
     * 设置Bundle
     * @param bundle 参数
     * @return 本类对象
     */
    public DialogDealBuyNotice setBundle(Bundle bundle) {
        this.setArguments(bundle);
        return this;
    }

}
