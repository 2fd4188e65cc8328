/*
 * Checks the post detail screen. The first test reads a post reached from the community feed, with
 * its picture, author link, comment likes and new comments. The second shows that author, report
 * and share taps do nothing until the post has loaded. The third shows that an unknown post id
 * closes the screen with a result code. open starts the activity directly with a pid extra, while
 * the first test goes through the main dialog and the feed.
 */
package com.velvirio.gamebox.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.ui.ImageActivity;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.ui.post.CommentAdapter;
import com.velvirio.gamebox.ui.post.PersonActivity;
import com.velvirio.gamebox.ui.post.PostActivity;
import com.velvirio.gamebox.ui.post.PostDetailActivity;
import com.velvirio.gamebox.ui.post.PostListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A post (PostDetailActivity, opened from the community feed; extra "pid" as PostFragment sends it). */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    /**
     * Starts the activity with only the pid extra and an explicit component. setup runs create,
     * start and resume, so the screen's requests are already under way when it returns.
     */
    private PostDetailActivity open(String pid) {
        Intent intent = new Intent().putExtra("pid", pid);
        return Robolectric.buildActivity(PostDetailActivity.class, intent.setClassName("com.velvirio.gamebox", PostDetailActivity.class.getName())).setup().get();
    }

    @Test
    public void readPicturesAuthorAndComment() {
        Backend.login("xiaoming", "10001");
        MainActivity main = Backend.main();
        Backend.mainDialog(main, R.id.btn_post);
        PostActivity feed = Backend.next(main, PostActivity.class);
        RecyclerView posts = feed.findViewById(R.id.rv_community);
        Backend.until(() -> Backend.data(posts).size() > 1);
        // Feed order is not fixed, so the row for post 2 is found by its id before its content is
        // tapped.
        for (int i = 0; i < Backend.data(posts).size(); i++)
            if ("2".equals(((PostListResult.CBean.ListsBean) Backend.data(posts).get(i)).getId()))
                Backend.row(posts, i, R.id.tv_content).performClick();
        PostDetailActivity a = Backend.next(feed, PostDetailActivity.class);
        TextView content = a.findViewById(R.id.tv_content);
        Backend.until(() -> content.getText().toString().equals("三国群英阵容推荐前期推荐蜀国阵容，后期换魏国。"));
        RecyclerView pics = a.findViewById(R.id.rv_pic);
        // A tap on the first picture opens ImageActivity with the post's image URLs as a string
        // array. A length of 1 means this post has a single picture.
        Backend.item(pics, 0).performClick();
        Intent image = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(1, image.getStringArrayExtra("imgurl").length);

        a.findViewById(R.id.iv_user).performClick();
        Intent person = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("ahua", person.getStringExtra("username"));

        RecyclerView rv = a.findViewById(R.id.rv_comment);
        // The adapter's data list is read live, so the waits below see comments as they arrive and
        // as likes change them in place.
        List<PostListResult.CBean.ListsBean> comments = ((CommentAdapter) rv.getAdapter()).getData();
        Backend.until(() -> !comments.isEmpty() && "感谢分享！".equals(comments.get(0).getContent()));
        Backend.row(rv, 0, R.id.tv_set_good).performClick();
        // A like sets both the caller's is_good flag and the good count to 1, so this comment
        // starts unliked with a count of zero.
        Backend.until(() -> "1".equals(comments.get(0).getIs_good()) && "1".equals(comments.get(0).getGood()));

        a.findViewById(R.id.tv_comment).performClick();
        Backend.clickInDialog(R.id.btn_confirm);
        // The empty-input toast is asserted without a wait, so it must be shown straight from the
        // confirm click.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_comment).performClick();
        Backend.typeInDialog(R.id.et_input, "说得对");
        Backend.clickInDialog(R.id.btn_confirm);
        Backend.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void authorReportAndShareWaitForThePost() throws Exception {
        Backend.login("xiaoming", "10001");
        // With the commentsinfo endpoint down the post never loads. try-with-resources brings the
        // endpoint back even if an assertion fails.
        try (AutoCloseable down = TestServer.down("shequ/commentsinfo")) {
            PostDetailActivity a = open("2");
            for (int id : new int[]{R.id.iv_user, R.id.iv_report, R.id.tv_share})
                a.findViewById(id).performClick();
            // No started activity and no dialog means all three taps were ignored rather than
            // acting on a post with no data.
            assertNull(shadowOf(a).getNextStartedActivity());
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void deletedPostClosesWithReloadCode() {
        Backend.login("xiaoming", "10001");
        // Post 9999 does not exist. Confirming the dialog finishes the screen with result code
        // 7856, the code PostFeedTest hands back to the feed's fragment as the reload code.
        PostDetailActivity a = open("9999");
        Backend.clickInDialog(R.id.tv_confirm);
        assertTrue(a.isFinishing());
        assertEquals(7856, shadowOf(a).getResultCode());
    }
}
