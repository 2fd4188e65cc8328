/*
 * Invite screen: on opening it requests the current user's invite statistics and fills three text
 * views, and its invite button builds a share dialog from server-provided text. onCreate must run
 * initView before getData, because the network callback writes into the views that initView finds.
 * Sharing needs a logged-in user; otherwise the login flow starts and no request is sent. The back
 * icon closes the screen.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.ShareParams;

import com.gyf.barlibrary.ImmersionBar;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.ShareDialog;
import com.velvirio.gamebox.domain.InvateMessageResult;
import com.velvirio.gamebox.domain.InvateResult;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.DimensionUtil;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.Util;

import okhttp3.Request;

public class InviteActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    private Button btnInvite;
    private ShareParams shareParams = null;
    private ImageView iv_back;
    private TextView tv_bigword;
    private LinearLayout invate_ll_rule;
    private TextView invate_tv_ruleconten;
    private TextView invate_tv_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        context = this;
        shareParams = new ShareParams();
        initView();
        // Runs after initView so the callback's setText targets are already found.
        getData();
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    private void getData() {
        // Statistics are requested for the user id in Constant.mId; on error the trace is only
        // logged and the views keep their layout text.
        NetWork.getInstance().getInvateUrl(Constant.mId, new OkHttpClientManager.ResultCallback<InvateResult>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(InvateResult response) {
                // A response without a c payload leaves every view untouched.
                if (response.getC()==null) return;
                    // Each value gets its unit on a second line, e.g. a number of 5 shows 5 with 个
                    // beneath; the money value gets 平台币 (platform coins) in parentheses.
                    invate_tv_number.setText(response.getC().getNumber()+"\n个");
                    invate_tv_ruleconten.setText(response.getC().getMoney()+"\n(平台币)");
                    tv_bigword.setText(response.getC().getBigword());
            }
        });
    }

    private void initView() {
        btnInvite = (Button) findViewById(R.id.btn_invate);
        btnInvite.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        // tv_bigword is bound to invate_tv_rulecontent, a different view from invate_tv_ruleconten
        // below, which shows the money value.
        tv_bigword = (TextView) findViewById(R.id.invate_tv_rulecontent);
        invate_tv_ruleconten = (TextView) findViewById(R.id.invate_tv_ruleconten);
        invate_tv_number = (TextView) findViewById(R.id.invate_tv_number);
        invate_ll_rule = (LinearLayout) findViewById(R.id.invate_ll_rule);
        // The cast requires the rule block's parent to be a RelativeLayout; its top margin becomes
        // one third of the screen height, e.g. a height of 1920 px gives 640.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) invate_ll_rule.getLayoutParams();
        layoutParams.topMargin = DimensionUtil.getHeight(this) / 3;
        invate_ll_rule.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invate:
                // When nobody is logged in, the login flow starts and the share request is
                // skipped.
                if (!Constant.mIsLogined) {
                    LoginUtils.loginClick(context);
                    return;
                }
                NetWork.getInstance().getInvateMessage(new OkHttpClientManager.ResultCallback<InvateMessageResult>() {
                    @Override
                    public void onResponse(InvateMessageResult response) {
                        // a == 1 means c holds the invite title, excerpt and image; any other
                        // value shows a toast saying the platform has not filled in invite
                        // information.
                        if (response.getA() == 1) {
                            // The shared link is the release base URL plus welcome/index with uid
                            // set to the current user's id.
                            new ShareDialog(InviteActivity.this).setTitle(response.getC().getTitle())
                                    .setDescribe(response.getC().getExcerpt())
                                    .setImgUrl(response.getC().getImg())
                                    .setUrl(HttpUrl.URL_RELEASE+"welcome/index?uid="+Constant.mId)
                                    .show();
                        }else {
                            Util.toast(InviteActivity.this,"平台未填写邀请信息！");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Network failures only show a retry-later toast; no dialog appears.
                        Util.toast(InviteActivity.this, "网络异常，请稍后再试");
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
