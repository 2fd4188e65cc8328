/*
 * Covers a game's detail screen against the test server. Comments are posted straight to the
 * server or through the comment dialog, then listed, liked and replied to. Gift codes are claimed,
 * claimed again, claimed while logged out, and found under my gifts. Other tests recreate the
 * screen, and page a deals tab fed with listings put directly into the server's store. The last
 * test drives the detail fragments in a bare host and checks that replies arriving after the host
 * is destroyed are handled. Most tests log in a fresh account through Games.loginNew so that one
 * test's server state does not decide another's result. open waits for the detail reply before a
 * test goes on.
 */
package com.velvirio.gamebox.games;

import static com.velvirio.gamebox.games.Games.row;
import static com.velvirio.gamebox.games.Games.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.adapter.DealAdapter;
import com.velvirio.gamebox.adapter.GameServerAdapter;
import com.velvirio.gamebox.domain.GameDetail;
import com.velvirio.gamebox.fragment.GameDealFragment;
import com.velvirio.gamebox.fragment.GameDetailsNewServerFragment;
import com.velvirio.gamebox.fragment.JianjieFragment;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.MyGiftActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** A game's detail: write, list and like comments; claim a gift code and find it under my gifts. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * The wait on a non-empty game name means the detail reply has been bound, so tests may read
     * or click the page right after open returns.
     */
    private static GameDetailsLIActivity open(String gid) {
        GameDetailsLIActivity a = Robolectric.buildActivity(GameDetailsLIActivity.class, new Intent().putExtra("gid", gid)).setup().get();
        until(() -> ((TextView) a.findViewById(R.id.detail_game_name)).getText().length() > 0);
        return a;
    }

    @Test
    public void commentsTabListsTheGamesComments() {
        // The name is returned so the comment below can be posted under this account without going
        // through the UI.
        String name = Games.loginNew();
        // The comment is posted before the screen opens, so it is already in the list the comments
        // page loads first.
        TestServer.post("comments/commit", "username=" + name + "&gid=3&pid=0&content=好玩");
        GameDetailsLIActivity a = open("3");
        assertEquals("消消乐园", ((TextView) a.findViewById(R.id.detail_game_name)).getText().toString());
        ((ViewPager) a.findViewById(R.id.vp_game_details)).setCurrentItem(3);
        // The comments page's view only exists once the ViewPager has created page 3. The wait
        // also needs tv_content, so that row 0 is a real comment and not the empty view.
        until(() -> a.findViewById(R.id.rv_comments) != null && row(a.findViewById(R.id.rv_comments), 0) != null
                && row(a.findViewById(R.id.rv_comments), 0).findViewById(R.id.tv_content) != null);
        RecyclerView rv = a.findViewById(R.id.rv_comments);
        assertEquals("好玩", ((TextView) row(rv, 0).findViewById(R.id.tv_content)).getText().toString());
        row(rv, 0).performClick();
        // A comment without replies answers a tap with the 暂无回复 toast.
        until(() -> "暂无回复".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void writeAndLikeAComment() {
        Games.loginNew();
        GameDetailsLIActivity a = open("3");
        // The comment icon opens a dialog, and findInput looks for its input field in the latest
        // dialog.
        a.findViewById(R.id.gamedetail_iv_comment).performClick();
        until(() -> findInput(a) != null);
        findInput(a).setText("好玩");
        // The confirm button is looked up from the input's root view, which is the dialog's window
        // and not the activity's.
        findInput(a).getRootView().findViewById(R.id.btn_confirm).performClick();
        until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        ((ViewPager) a.findViewById(R.id.vp_game_details)).setCurrentItem(3);
        until(() -> a.findViewById(R.id.rv_comments) != null && row(a.findViewById(R.id.rv_comments), 0) != null
                && row(a.findViewById(R.id.rv_comments), 0).findViewById(R.id.tv_good) != null);
        RecyclerView rv = a.findViewById(R.id.rv_comments);
        // The first like on the comment succeeds.
        row(rv, 0).findViewById(R.id.tv_good).performClick();
        until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second like on the same comment is refused with its own toast.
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
        // The gift row's click is expected to show an AlertDialog holding receive_btn.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.receive_btn).performClick();
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("领取成功"));
        // The toast carries the code, and the server's codes begin with SG-NEW-.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("SG-NEW-"));
        // The row is bound again with its new status, so the wait reads the row afresh on each
        // check.
        until(() -> row(gifts, 0) != null && "已领取".equals(((TextView) row(gifts, 0).findViewById(R.id.tv_gift_status)).getText().toString()));

        // Claiming the same gift a second time is refused.
        row(gifts, 0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.receive_btn).performClick();
        until(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));

        // My gifts loads the codes of the account that loginNew set up.
        MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        RecyclerView rv = mine.findViewById(R.id.rv_gift);
        until(() -> row(rv, 0) != null);
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.game_tv_size)).getText().toString().startsWith("礼包码：SG-NEW-"));
    }

    @Test
    public void claimingWithoutLoginIsRefused() {
        // logout clears the shared login fields in Constant, so the claim below runs as a guest.
        Games.logout();
        GameDetailsLIActivity a = open("4");
        RecyclerView gifts = a.findViewById(R.id.rv_gift);
        until(() -> row(gifts, 0) != null && row(gifts, 0).findViewById(R.id.tv_gift_status) != null); // not the empty view
        row(gifts, 0).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.receive_btn).performClick();
        until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void introduceComesBackAfterTheScreenIsRecreated() {
        // The controller is kept so that the same activity can be recreated below.
        ActivityController<GameDetailsLIActivity> c = Robolectric.buildActivity(GameDetailsLIActivity.class, new Intent().putExtra("gid", "2")).setup();
        // The first wait only needs some introduction text. The check after recreate needs the
        // exact text.
        until(() -> ((TextView) c.get().findViewById(R.id.tv_introduce)).getText().length() > 0);
        c.recreate(); // a rotation: the introduce page restores the detail it had
        until(() -> "集结名将，征战天下。".equals(((TextView) c.get().findViewById(R.id.tv_introduce)).getText().toString()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dealsTabPagesThroughItsOwnGamesListings() throws Exception {
        // Reflection reaches the server's in-memory store. Its list may only be changed under the
        // same lock that its handlers hold.
        Object store = field(Games.SERVER, "store"); // its handlers run under this lock
        List<Map<String, Object>> trades = (List<Map<String, Object>>) field(store, "trades");
        List<Map<String, Object>> added = new ArrayList<>();
        // With 25 listings the pages hold 10, 10 and 5, as the waits of 10, 20 and 25 below
        // expect.
        for (int i = 0; i < 25; i++) { // three pages of listings of game 6
            Map<String, Object> t = new HashMap<>();
            t.put("id", "d6-" + i);
            t.put("gid", "6");
            t.put("title", "战棋小号" + i);
            t.put("prices", "100");
            t.put("server", "S8 群雄");
            t.put("status", "1");
            // Each listing gets a distinct time value, one higher per index, so their order is
            // fixed.
            t.put("time", 1718000000L + i);
            added.add(t);
        }
        synchronized (store) {
            trades.addAll(added);
        }
        // The added listings are removed in finally, so later tests that share the static server
        // see the store as it was.
        try {
            GameDetailsLIActivity a = open("6");
            ((ViewPager) a.findViewById(R.id.vp_game_details)).setCurrentItem(2);
            RecyclerView deals = a.findViewById(R.id.fragment_deal);
            // loaded lays the list out each time. Binding the load-more footer asks for the next
            // page, which is how the count grows to 10, 20 and then 25.
            until(() -> loaded(deals) == 10);
            open("1"); // a second detail screen, of another game, opens over the first
            // The deals list of the first screen keeps paging for game 6 after the second screen,
            // for game 1, has opened over it.
            until(() -> loaded(deals) == 20);
            // The last page adds the remaining 5 listings.
            until(() -> loaded(deals) == 25);
            // pointed at another game, the page lists that game's deals alone
            GameDealFragment page = (GameDealFragment) a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GameDealFragment).findFirst().get();
            // The fragment is found through the activity's fragment manager, and it is pointed at
            // another game by name.
            page.setGameName("暗影猎手");
            // The list is replaced, not appended to: it holds only the one listing of that game.
            until(() -> loaded(deals) == 1 && "暗影猎手".equals(((DealAdapter) deals.getAdapter()).getData().get(0).getGamename()));
        } finally {
            synchronized (store) {
                trades.removeAll(added);
            }
        }
    }

    @Test
    public void detailPagesTakeANewViewAndALateReplyAfterTheyClose() throws Exception {
        // A bare FragmentActivity hosts the fragments without the detail activity, so each
        // fragment's own loading is tested alone.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fm = c.get().getSupportFragmentManager();
        Fragment servers = GameDetailsNewServerFragment.getInstance("3");
        Fragment intro = JianjieFragment.getInstance("2");
        fm.beginTransaction().add(android.R.id.content, servers).add(android.R.id.content, intro).commitNow();
        // A page for another game is added next to the first ones before they are detached.
        fm.beginTransaction().add(android.R.id.content, GameDetailsNewServerFragment.getInstance("1")).commitNow(); // another game's page
        fm.beginTransaction().detach(servers).detach(intro).commitNow();
        // Detach and attach destroy and rebuild the fragments' views, so the list below must come
        // from the new view.
        fm.beginTransaction().attach(servers).attach(intro).commitNow(); // their views are made again
        RecyclerView list = servers.getView().findViewById(R.id.rv_newserver);
        until(() -> list.getAdapter().getItemCount() > 0);
        // The rebuilt page still shows game 3's servers, not those of the game 1 page added after
        // it.
        assertEquals("S3 欢乐", ((GameServerAdapter) list.getAdapter()).getData().get(0).getServername());

        // the intro page gets its detail, and its screen closes before the related games arrive
        EventBus.getDefault().post(new Gson().fromJson("{\"c\":{\"photo\":[]}}", GameDetail.class));
        // The host is destroyed while the intro page's request for related games may still be in
        // flight.
        c.pause().stop().destroy();
        Field client = OkHttpClientManager.class.getDeclaredField("mClient");
        client.setAccessible(true);
        // mClient is read with a null owner, so it is a static field of OkHttpClientManager. Its
        // dispatcher counts the calls still running.
        Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
        until(() -> calls.runningCallsCount() == 0);
        // Idling the main looper runs any callbacks queued by those late replies. The test passes
        // if none of them throws against the destroyed pages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows the deal list holds after a layout that binds its load-more footer. */
    private static int loaded(RecyclerView rv) {
        // An exact 20000-pixel height lets every row and the footer lay out in one pass, instead
        // of only the rows that fit on a screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Looks up the field only on the owner's runtime class, not on its superclasses, and reads it
     * past private access.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Returns null until a dialog has been shown, so it can serve as a wait condition.
     */
    private static EditText findInput(GameDetailsLIActivity a) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.findViewById(R.id.et_input);
    }
}
