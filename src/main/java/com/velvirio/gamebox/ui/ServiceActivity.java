/*
 * Customer service screen that shows the phone number, QQ number and player group from static
 * fields on MyApplication. The activity handles the clicks itself: the phone row opens the dialer
 * with the number filled in, the QQ row copies the number, and the group row opens a QQ join link
 * built from player_group_key.
 */
package com.velvirio.gamebox.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.MyApplication;
import com.velvirio.gamebox.util.Util;

/**
 * 客服中心: the phone, QQ and player group that MyApplication loads at start.
 */
public class ServiceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        initTitle("客服中心");
        ((TextView) findViewById(R.id.tv_phone)).setText(MyApplication.phoneNumber);
        ((TextView) findViewById(R.id.tv_qq)).setText(MyApplication.customer_server_qq);
        ((TextView) findViewById(R.id.tv_group)).setText(MyApplication.player_group);
        // All three rows share onClick, which switches on the view id.
        findViewById(R.id.tv_phone).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_group).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                // ACTION_DIAL only fills in the dialer and places no call, so no call permission
                // is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.phoneNumber)));
                break;
            case R.id.tv_qq:
                Util.copy(context, MyApplication.customer_server_qq);
                break;
            case R.id.tv_group:
                // The same QQ link UserFragment uses; without QQ the number is copied instead.
                Intent intent = new Intent();
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + MyApplication.player_group_key));
                try {
                    // startActivity throws when no installed app handles the link's scheme, and
                    // the catch turns that into copying the group number.
                    startActivity(intent);
                } catch (Exception e) {
                    Util.copy(context, MyApplication.player_group);
                }
                break;
            default:
                break;
        }
    }
}
