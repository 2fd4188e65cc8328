/*
 * Builds a loading dialog from dialog_system_loading: back cancels it, an outside touch does not,
 * and the caller shows it.
 */
package com.velvirio.gamebox.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velvirio.gamebox.R;

/**
 * 
* @ClassName: DialogUtils  
* 
 */
public class DialogUtils {

	/**
	 * 加载框
	 * 
	 * @param context
	 * @param message
	 * @return
	 */
	public static Dialog getDialogLoading(Context context, String message, boolean isWeb) {
		Dialog dialog;
		// isWeb true picks R.style.dialog, otherwise R.style.dialog2.
		int themes = isWeb == true ? R.style.dialog : R.style.dialog2;
		dialog = new Dialog(context, themes);
		dialog.setContentView(R.layout.dialog_system_loading);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		// An empty message keeps the layout's own text in R.id.text.
		if (!"".equals(message)) {
			TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText(message);
		}
		return dialog;
	}

}
