/*
 * Exercises the community feed reached from the main dialog: its tabs and topic strip, liking,
 * sharing, reporting, deleting, the login gate, and rows that stay on screen while a reload fails.
 * open sets the shared activity and rv fields that every row lookup relies on. It also returns the
 * adapter's live data list, so waits observe updates in place. care calls the follow API directly
 * and blocks on its answer, so a test can set up follow state without the UI and undo it in
 * finally.
 */
package com.velvirio.gamebox.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.mvp.activity.AcountLoginActivity;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.ui.post.PostActivity;
import com.velvirio.gamebox.ui.post.PostListResult;
import com.velvirio.gamebox.ui.post.PostTopicActivity;
import com.velvirio.gamebox.ui.post.PostsAdapter;
import com.velvirio.gamebox.ui.post.TopicResult;
import com.velvirio.gamebox.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.Request;

/** The community (PostActivity hosting PostFragment, opened from MainDialog): feed tabs, topic strip, like, share, report, delete. */
@RunWith(RobolectricTestRunner.class)
public class PostFeedTest {

    /**
     * Both fields are set by open; a test must call open before using them.
     */
    private PostActivity activity;
    private RecyclerView rv;

    /**
     * Waits only for the first page to be non-empty, not for any particular post, so callers look
     * posts up with indexOf.
     */
    private List<PostListResult.CBean.ListsBean> open() {
        MainActivity main = Backend.main();
        Backend.mainDialog(main, R.id.btn_post);
        activity = Backend.next(main, PostActivity.class);
        rv = activity.findViewById(R.id.rv_community);
        List<PostListResult.CBean.ListsBean> posts = ((PostsAdapter) rv.getAdapter()).getData();
        Backend.until(() -> !posts.isEmpty());
        return posts;
    }

    /**
     * Throws with the missing id instead of returning -1, so a feed without an expected post stops
     * the test at this point.
     */
    private int indexOf(List<PostListResult.CBean.ListsBean> posts, String id) {
        for (int i = 0; i < posts.size(); i++)
            if (posts.get(i).getId().equals(id))
                return i;
        throw new AssertionError("no post " + id);
    }

    /**
     * The tabs test calls this with 1 before its check and with 0 in finally. onError leaves done
     * false, so a failed request never satisfies the wait below.
     */
    private void care(int action) {
        // A one-element array lets the anonymous callback set the flag that the lambda below
        // reads.
        boolean[] done = {false};
        NetWork.getInstance().setCare(action, "ahua", new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ABResult response) {
                done[0] = true;
            }
        });
        Backend.until(() -> done[0]);
    }

    @Test
    public void feedTabsAndTopicStrip() {
        Backend.login("xiaoming", "10001");
        care(1);
        List<PostListResult.CBean.ListsBean> posts = open();
        // Only checks that post 1 is in the first tab; indexOf throws otherwise.
        indexOf(posts, "1");
        RecyclerView topics = activity.findViewById(R.id.rv_topic);
        Backend.until(() -> Backend.data(topics).size() == 3);
        // The second topic in the strip opens PostTopicActivity with the whole TopicResult.CBean
        // passed as a Serializable extra.
        Backend.item(topics, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("攻略心得", ((TopicResult.CBean) next.getSerializableExtra("data")).getTitle());

        // Tab 1 shows only posts from followed accounts. A size below 3 tells that list apart from
        // the fuller first tab, and finally unfollows even when an assertion fails.
        try {
            ((TabLayout) activity.findViewById(R.id.tab_community)).getTabAt(1).select();
            Backend.until(() -> !posts.isEmpty() && posts.size() < 3);
            for (PostListResult.CBean.ListsBean p : posts)
                assertEquals("ahua", p.getFull_name());
        } finally {
            care(0);
        }
    }

    @Test
    public void likeAndShare() {
        Backend.login("xiaoming", "10001");
        List<PostListResult.CBean.ListsBean> posts = open();
        int i = indexOf(posts, "1");
        // The first tap likes post 1 and the second unlikes it. is_good and the good count move
        // together, so the post starts with no likes.
        Backend.row(rv, i, R.id.tv_set_good).performClick();
        Backend.until(() -> "1".equals(posts.get(i).getIs_good()) && "1".equals(posts.get(i).getGood()));
        Backend.row(rv, i, R.id.tv_set_good).performClick();
        Backend.until(() -> "0".equals(posts.get(i).getIs_good()) && "0".equals(posts.get(i).getGood()));

        Backend.row(rv, i, R.id.tv_share).performClick();
        // The share dialog opens only for a logged-in user; actionsNeedLogin makes the same tap
        // while logged out.
        Backend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportOthersAndDeleteOwn() {
        Backend.login("ahua", "10002");
        List<PostListResult.CBean.ListsBean> posts = open();
        // On someone else's post the report menu's tv_report reports it. On the account's own post
        // 4 the same item deletes it, as the second half shows.
        Backend.row(rv, indexOf(posts, "1"), R.id.iv_report).performClick();
        Backend.clickInDialog(R.id.tv_report);
        Backend.clickInDialog(R.id.tv_confirm);
        Backend.until(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));

        int own = indexOf(posts, "4");
        Backend.row(rv, own, R.id.iv_report).performClick();
        Backend.clickInDialog(R.id.tv_report);
        Backend.clickInDialog(R.id.tv_confirm);
        Backend.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // No reload is awaited, so the deleted post must already be gone from the live list once
        // the delete toast has appeared.
        for (PostListResult.CBean.ListsBean p : posts)
            assertTrue(!p.getId().equals("4"));
    }

    @Test
    public void aRowLeftOnScreenWhileTheFeedReloadsDoesNothing() throws Exception {
        Backend.login("xiaoming", "10001");
        List<PostListResult.CBean.ListsBean> posts = open();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // The row is captured before the failing reload. Clicking it afterwards must start no
        // activity, which the final assertion checks for both cases.
        View row = Backend.item(rv, 0);
        try (AutoCloseable down = TestServer.down("shequ/lists")) {
            Backend.pull(refresh); // the reload fails
            row.performClick();
        }
        // A successful pull refills the list, so a fresh row can be captured for the second case.
        Backend.pull(refresh);
        Backend.until(() -> !posts.isEmpty());
        View again = Backend.item(rv, 0);
        try (AutoCloseable down = TestServer.down("shequ/lists")) {
            // back from a post with the reload code, and the reload fails
            activity.getSupportFragmentManager().findFragmentById(R.id.fl_post).onActivityResult(7856, 7856, new Intent());
            again.performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void actionsNeedLogin() {
        // Logged out, the feed still loads, but row actions lead to login instead.
        Backend.logout();
        open();
        // Without one-key sign-in the login screen opens directly.
        Constant.mIsOneKeyInitSuccess = false;
        Backend.row(rv, 0, R.id.tv_share).performClick();
        assertEquals(AcountLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
