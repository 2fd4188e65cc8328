/*
 * Shortcut menu dialog whose nine buttons each close it and open a different screen; tapping the
 * background body view also closes it. The buttons use different launchers. Util.skip opens topic,
 * event, video and post. Util.skipWithLogin opens account recycling, invite, task try and mall.
 * RankActivity.startSelf opens the ranking screen.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.ui.AccountRecycleActivity;
import com.velvirio.gamebox.ui.EventActivity;
import com.velvirio.gamebox.ui.InviteActivity;
import com.velvirio.gamebox.ui.MallActivity;
import com.velvirio.gamebox.ui.RankActivity;
import com.velvirio.gamebox.ui.TaskTryActivity;
import com.velvirio.gamebox.ui.TopicActivity;
import com.velvirio.gamebox.ui.post.PostActivity;
import com.velvirio.gamebox.ui.video.VideoActivity;
import com.velvirio.gamebox.util.Util;

public class MainDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements View.OnClickListener {

    private ConstraintLayout body;
    private TextView btnTopic;
    private TextView btnRecycle;
    private TextView btnInvite;
    private TextView btnTaskTry;
    private TextView btnActivity;
    private TextView btnRank;
    private TextView btnVideo;
    private TextView btnPost;
    private TextView btnMall;

    public MainDialog(FragmentActivity activity) {
        super(activity);

        setContentView(R.layout.dialog_main);
        body = findViewById(R.id.body);
        btnTopic = findViewById(R.id.btn_topic);
        btnRecycle = findViewById(R.id.btn_recycle);
        btnInvite = findViewById(R.id.btn_invite);
        btnTaskTry = findViewById(R.id.btn_task_try);
        btnActivity = findViewById(R.id.btn_activity);
        btnRank = findViewById(R.id.btn_rank);
        btnVideo = findViewById(R.id.btn_video);
        btnPost = findViewById(R.id.btn_post);
        btnMall = findViewById(R.id.btn_mall);


        // The body gets the same listener, but its id matches no case, so a tap there only
        // dismisses.
        body.setOnClickListener(this);

        btnTopic.setOnClickListener(this);
        btnRecycle.setOnClickListener(this);
        btnInvite.setOnClickListener(this);
        btnTaskTry.setOnClickListener(this);
        btnActivity.setOnClickListener(this);
        btnRank.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        btnPost.setOnClickListener(this);
        btnMall.setOnClickListener(this);

        // HttpUrl.mHideFlag is read once here, so changing it later does not affect a dialog that
        // is already built.
        if(HttpUrl.mHideFlag) {
            btnMall.setVisibility(View.GONE);
        }else {
            btnMall.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before the switch for every view, so the dialog closes whether or not an
        // activity is started.
        dismiss();

        switch (v.getId()) {
            case R.id.btn_topic:
                Util.skip(getActivity(), TopicActivity.class);
                break;
            case R.id.btn_recycle:
                Util.skipWithLogin(getActivity(), AccountRecycleActivity.class);
                break;
            case R.id.btn_invite:
                Util.skipWithLogin(getActivity(), InviteActivity.class);
                break;
            case R.id.btn_task_try:
                Util.skipWithLogin(getActivity(), TaskTryActivity.class);
                break;
            case R.id.btn_activity:
                Util.skip(getActivity(), EventActivity.class);
                break;
            case R.id.btn_rank:
                // Opens the rank screen with the arguments 1 and an empty string rather than
                // through Util.
                RankActivity.startSelf(getActivity(), 1,"");
                break;
            case R.id.btn_video:
                Util.skip(getActivity(), VideoActivity.class);
                break;
            case R.id.btn_post:
                Util.skip(getActivity(), PostActivity.class);
                break;
            case R.id.btn_mall:
                Util.skipWithLogin(getActivity(), MallActivity.class);
                break;
            default:
                break;

        }
    }

}
