package com.velvirio.gamebox.games;

import static com.velvirio.gamebox.games.Games.row;
import static com.velvirio.gamebox.games.Games.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.MyGiftActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A game's detail: write, list and like comments; claim a gift code and find it under my gifts. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private static GameDetailsLIActivity open(String gid) {
        GameDetailsLIActivity a = Robolectric.buildActivity(GameDetailsLIActivity.class, new Intent().putExtra("gid", gid)).setup().get();
        until(() -> ((TextView) a.findViewById(R.id.detail_game_name)).getText().length() > 0);
        return a;
    }

    @Test
    public void commentsTabListsTheGamesComments() {
        String name = Games.loginNew();
        TestServer.post("comments/commit", "username=" + name + "&gid=3&pid=0&content=好玩");
        GameDetailsLIActivity a = open("3");
        assertEquals("消消乐园", ((TextView) a.findViewById(R.id.detail_game_name)).getText().toString());
        ((ViewPager) a.findViewById(R.id.vp_game_details)).setCurrentItem(3);
        until(() -> a.findViewById(R.id.rv_comments) != null && row(a.findViewById(R.id.rv_comments), 0) != null
                && row(a.findViewById(R.id.rv_comments), 0).findViewById(R.id.tv_content) != null);
        RecyclerView rv = a.findViewById(R.id.rv_comments);
        assertEquals("好玩", ((TextView) row(rv, 0).findViewById(R.id.tv_content)).getText().toString());
        row(rv, 0).performClick();
        until(() -> "暂无回复".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void writeAndLikeAComment() {
        Games.loginNew();
        GameDetailsLIActivity a = open("3");
        a.findViewById(R.id.gamedetail_iv_comment).performClick();
        until(() -> findInput(a) != null);
        findInput(a).setText("好玩");
        findInput(a).getRootView().findViewById(R.id.btn_confirm).performClick();
        until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ((ViewPager) a.findViewById(R.id.vp_game_details)).setCurrentItem(3);
        until(() -> a.findViewById(R.id.rv_comments) != null && row(a.findViewById(R.id.rv_comments), 0) != null
                && row(a.findViewById(R.id.rv_comments), 0).findViewById(R.id.tv_good) != null);
        RecyclerView rv = a.findViewById(R.id.rv_comments);
        row(rv, 0).findViewById(R.id.tv_good).performClick();
        until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        row(rv, 0).findViewById(R.id.tv_good).performClick();
        until(() -> "您已点过赞了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void claimAGiftCodeThenSeeItInMyGifts() {
        Games.loginNew();
        GameDetailsLIActivity a = open("2");
        RecyclerView gifts = a.findViewById(R.id.rv_gift);
        until(() -> row(gifts, 0) != null && row(gifts, 0).findViewById(R.id.tv_gift_status) != null); // not the empty view
        row(gifts, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.receive_btn).performClick();
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("领取成功"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("SG-NEW-"));
        until(() -> row(gifts, 0) != null && "已领取".equals(((TextView) row(gifts, 0).findViewById(R.id.tv_gift_status)).getText().toString()));

        row(gifts, 0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.receive_btn).performClick();
        until(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));

        MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        RecyclerView rv = mine.findViewById(R.id.rv_gift);
        until(() -> row(rv, 0) != null);
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.game_tv_size)).getText().toString().startsWith("礼包码：SG-NEW-"));
    }

    @Test
    public void claimingWithoutLoginIsRefused() {
        Games.logout();
        GameDetailsLIActivity a = open("4");
        RecyclerView gifts = a.findViewById(R.id.rv_gift);
        until(() -> row(gifts, 0) != null && row(gifts, 0).findViewById(R.id.tv_gift_status) != null); // not the empty view
        row(gifts, 0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.receive_btn).performClick();
        until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static EditText findInput(GameDetailsLIActivity a) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.findViewById(R.id.et_input);
    }
}
