/*
 * Collects game zone, role and note details for one recharge and submits them as a rebate request.
 * startSelf packs the recharge data into the Intent. The base class inflates the layout from
 * setLayout and then calls implement, which binds the views and shows that data. Tapping submit
 * runs submitInfo, which validates the form and posts it through NetWork, closing the screen once
 * the server answers.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.RebateBean;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;

import okhttp3.Request;

public class RebateInfoActivity extends WishesBaseActivity implements View.OnClickListener {


    private TextView tvChargeTime;
    private TextView tvAccount;
    private TextView tvGameName;
    private TextView tvChageMoney;
    private ImageView toolbarImage;
    private TextView toolbarTitle;
    private TextView toolbarMore;
    private String time;
    private String gid;
    private Button applyRebate;
    private EditText editZone;
    private EditText editRoleId;
    private EditText editRoleName;
    private EditText editNote;
    private String userName;
    private TextView tvExt;
    private RebateBean mBean;
    private ConstraintLayout searchLayout;
    private Button recharge;

    /**
     * This variant also passes expt, which implement writes into the note field as prefilled text.
     */
    public static void startSelf(Context context,String userName,String time,String gid,String addition,String money,String gameName,String expt) {
        Intent intent = new Intent(context, RebateInfoActivity.class);
        intent.putExtra("time",time);
        intent.putExtra("userName",userName);
        intent.putExtra("gid",gid);
        intent.putExtra("addition",addition);
        intent.putExtra("money",money);
        intent.putExtra("gameName",gameName);
        intent.putExtra("expt",expt);
        context.startActivity(intent);
    }

    /**
     * Without expt, getStringExtra("expt") in implement returns null for the note field.
     */
    public static void startSelf(Context context,String userName,String time,String gid,String addition,String money,String gameName) {
        Intent intent = new Intent(context, RebateInfoActivity.class);
        intent.putExtra("time",time);
        intent.putExtra("userName",userName);
        intent.putExtra("gid",gid);
        intent.putExtra("addition",addition);
        intent.putExtra("money",money);
        intent.putExtra("gameName",gameName);
        context.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_rebate_submit;
    }

    @Override
    protected void implement() {
        APPUtil.settoolbar(getWindow(),this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.rebate_apply);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarImage = (ImageView) findViewByIdSelf(R.id.toolbar_image_left);
        toolbarImage.setImageResource(R.mipmap.back);
        toolbarImage.setOnClickListener(this);
        applyRebate = findViewById(R.id.submit_btn);
        applyRebate.setOnClickListener(this);
        editZone = (EditText) findViewByIdSelf(R.id.rebate_info_zone);
        editRoleName = findViewById(R.id.rebate_info_role_name);
        editRoleId = findViewById(R.id.rebate_info_role_id);
        editNote = findViewById(R.id.game_note_edit);
        tvGameName = findViewById(R.id.game_name_edit);
        tvChageMoney = findViewById(R.id.charge_money_edit);
        tvAccount = findViewById(R.id.account_edit);
        tvChargeTime = findViewById(R.id.charge_time_text);
        // This is the same view as editNote, so the note field shows the expt extra, and
        // submitInfo reads the note from it, including any edits the user makes.
        tvExt = findViewById(R.id.game_note_edit);
        Intent intent = getIntent();
        // time and gid are kept in fields because submitInfo sends them later.
        time = intent.getStringExtra("time");
        userName = intent.getStringExtra("userName");
        gid = intent.getStringExtra("gid");
        tvChargeTime.setText(time);
        // The account shown comes from the logged-in name in Constant, while the userName extra
        // read above is what submitInfo sends.
        tvAccount.setText(Constant.mUserName);
        tvChageMoney.setText(intent.getStringExtra("money"));
        tvGameName.setText(intent.getStringExtra("gameName"));
        try {
            tvExt.setText(intent.getStringExtra("expt"));
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        // implement registers this activity as the click listener for both the back arrow and the
        // submit button.
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            case R.id.submit_btn:
                submitInfo();
                break;
        }
    }

    private void submitInfo() {
        String zone = editZone.getText().toString();
        String roleName = editRoleName.getText().toString();
        String roleId = editRoleId.getText().toString();
        String note = tvExt.getText().toString();
        // Zone and role name are required and are checked in that order, with only the first gap
        // reported. Role id and note may be blank.
        if (TextUtils.isEmpty(zone)){
            Toast.makeText(this,"区服信息为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(roleName)){
            Toast.makeText(this,"角色名为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends userName, gid and time from the Intent together with the form values.
        NetWork.getInstance().submitRebateInfo(userName, gid, time, zone, roleId,roleName,note, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the exception message is shown and the screen stays open, so the user
                // can submit again.
                Toast.makeText(RebateInfoActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                // Every response, whatever its status code, shows getB() and closes the screen;
                // only onError keeps the form open.
                Toast.makeText(RebateInfoActivity.this,response.getB(),Toast.LENGTH_SHORT).show();
                RebateInfoActivity.this.finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar instance kept for this activity.
        ImmersionBar.with(this).destroy();
    }
}
