/*
 * Shows an image promotion in an AlertDialog, loaded from a URL given at construction, with a
 * bundled image as fallback. Tapping the close icon only dismisses. Tapping the picture dismisses
 * and then runs the caller's XuanFuLister, or calls LoginUtils.loginClick instead when
 * Constant.mIsLogined is false.
 */
package com.velvirio.gamebox.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;

public class CoinGoinDialog extends AlertDialog {

    private ImageView image_close;
    private ImageView imageView;
    private Context mContext;
    private String mImg;
    private XuanFuLister mLister;

    public interface XuanFuLister {
        void click();
    }


    public CoinGoinDialog(Context context, String img, XuanFuLister lister) {
        super(context, R.style.dialog_pys_2);
        this.mContext = context;
        this.mImg = img;
        this.mLister = lister;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView, because
        // Android rejects feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coin_goin_dialog);

        image_close = (ImageView) findViewById(R.id.image_close);
        image_close.setOnClickListener(v -> {
            dismiss();
        });

        imageView = (ImageView) findViewById(R.id.image_bg);
        // An empty or null URL skips Glide and shows the bundled image directly. A failed load
        // falls back to the same image through error().
        if (!TextUtils.isEmpty(mImg)) {
            Glide.with(mContext).load(mImg).error(R.mipmap.wancms_coin_goin_bg).into(imageView);
        } else {
            imageView.setImageResource(R.mipmap.wancms_coin_goin_bg);
        }
        imageView.setOnClickListener(v -> {
            // Dismiss comes first so the dialog is gone before the callback or the login screen
            // opens.
            dismiss();
            if (Constant.mIsLogined) {
                mLister.click();
            }else {
                LoginUtils.loginClick(mContext);
            }
        });
    }
}
