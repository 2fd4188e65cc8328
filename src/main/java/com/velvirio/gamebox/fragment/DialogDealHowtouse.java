/*
 * Shows a plain dialog that explains how a buyer uses a purchased account, and closes it when its
 * one button is tapped. Callers only need showDialog with a FragmentManager; onCreateView builds
 * the view each time the dialog is shown.
 */
package com.velvirio.gamebox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.velvirio.gamebox.R;

/**
 * 买家如何使用已购小号的说明弹窗
 */
public class DialogDealHowtouse extends DialogFragment {

    /**
     * Every call creates a new instance. Each copy is tagged with the class name, so a second call
     * while one is open shows a second dialog.
     */
    public static void showDialog(FragmentManager fragmentManager) {
        new DialogDealHowtouse().show(fragmentManager, DialogDealHowtouse.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_deal_howtouse, container, false);
        // getDialog() is non-null here because the fragment is being shown as a dialog, and the
        // title feature must be requested before the window's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        view.findViewById(R.id.button_know).setOnClickListener(v -> dismiss());
        return view;
    }
}
