/*
 * Covers topics in two places. The first is the community's topic list and one topic's posts. The
 * second is the topic page from the main dialog, with its rules dialog, past topics, replies and
 * second-level replies. The fixed screen size in Config sets the layout that the row lookups run
 * against. likeAndRebind binds a row into a holder it creates itself, so it can check what a like
 * leaves behind after that holder has shown another row.
 */
package com.velvirio.gamebox.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.adapter.TopicReplyAdapter;
import com.velvirio.gamebox.adapter.TopicSecondReplyAdapter;
import com.velvirio.gamebox.dialog.ShareDialog;
import com.velvirio.gamebox.dialog.TopicRuleDialog;
import com.velvirio.gamebox.domain.TopicCommentDetail;
import com.velvirio.gamebox.domain.TopicResult;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.ui.TopicActivity;
import com.velvirio.gamebox.ui.post.PostActivity;
import com.velvirio.gamebox.ui.post.PostDetailActivity;
import com.velvirio.gamebox.ui.post.PostListResult;
import com.velvirio.gamebox.ui.post.PostTopicActivity;
import com.velvirio.gamebox.ui.post.PostsAdapter;
import com.velvirio.gamebox.ui.post.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** All topics (from the community), one topic's posts, and the topic page (from MainDialog) with rules, past topics and replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TopicTest {

    @Test
    public void allTopicsOpenATopicsPostsShareAndRead() {
        Backend.login("xiaoming", "10001");
        MainActivity main = Backend.main();
        Backend.mainDialog(main, R.id.btn_post);
        PostActivity feed = Backend.next(main, PostActivity.class);
        // tv_more opens the full topic list, which has the same three topics as the feed's strip.
        feed.findViewById(R.id.tv_more).performClick();
        TopicListActivity list = Backend.next(feed, TopicListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        Backend.until(() -> Backend.data(rv).size() == 3);
        // Topic 1 is the one whose posts are all post 2, as the loop below checks.
        Backend.item(rv, 1).performClick();
        PostTopicActivity topic = Backend.next(list, PostTopicActivity.class);
        assertEquals("攻略心得", ((TextView) topic.findViewById(R.id.navigation_title)).getText().toString());
        RecyclerView topicRv = topic.findViewById(R.id.rv);
        List<PostListResult.CBean.ListsBean> posts = ((PostsAdapter) topicRv.getAdapter()).getData();
        Backend.until(() -> !posts.isEmpty());
        for (PostListResult.CBean.ListsBean p : posts)
            assertEquals("2", p.getId());

        Backend.row(topicRv, 0, R.id.tv_share).performClick();
        // Share here shows a ShareDialog fragment tagged with its class name, so it is found
        // through the fragment manager rather than as a plain Dialog.
        Backend.until(() -> topic.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName()) != null);
        Backend.row(topicRv, 0, R.id.tv_content).performClick();
        // Tapping the content opens the post with the same pid extra that PostDetailTest uses.
        assertEquals("2", Backend.next(topic, PostDetailActivity.class).getIntent().getStringExtra("pid"));
    }

    @Test
    public void aRowLeftOnScreenWhileATopicsPostsReloadDoesNothing() throws Exception {
        Backend.login("xiaoming", "10001");
        MainActivity main = Backend.main();
        Backend.mainDialog(main, R.id.btn_post);
        PostActivity feed = Backend.next(main, PostActivity.class);
        // Reaches the same topic as the first test, this time through the feed's strip rather than
        // the full list.
        Backend.item(feed.findViewById(R.id.rv_topic), 1).performClick();
        PostTopicActivity topic = Backend.next(feed, PostTopicActivity.class);
        // The row is captured before the failing reload; the final assertion shows that a tap on
        // it starts nothing.
        android.view.View row = Backend.item(topic.findViewById(R.id.rv), 0);
        try (AutoCloseable down = TestServer.down("shequ/lists")) {
            Backend.pull(topic.findViewById(R.id.refresh)); // the reload fails
            row.performClick();
        }
        assertNull(shadowOf(topic).getNextStartedActivity());
    }

    @Test
    public void topicRulesPastTopicsAndReplies() {
        Backend.login("xiaoming", "10001");
        MainActivity main = Backend.main();
        Backend.mainDialog(main, R.id.btn_topic);
        TopicActivity a = Backend.next(main, TopicActivity.class);
        TextView title = a.findViewById(R.id.tv_topic_title);
        Backend.until(() -> "本周话题：你最喜欢的游戏职业".equals(title.getText().toString()));
        RecyclerView past = a.findViewById(R.id.rv_past);
        // Two past topics are listed alongside the current one.
        Backend.until(() -> Backend.data(past).size() == 2);

        a.findViewById(R.id.tv_rule).performClick();
        Backend.until(() -> a.getSupportFragmentManager().findFragmentByTag(TopicRuleDialog.class.getName()) != null);
        // The rules dialog is dismissed through verity_button before the reply input is opened, so
        // the dialog helpers below act on the input dialog.
        Backend.clickInDialog(R.id.verity_button);

        RecyclerView rv = a.findViewById(R.id.rv_reply);
        // In this list the new reply is expected at index 0; the reply test for topic 2 below
        // looks at the end of its list instead.
        List<TopicResult.CommentsBean> replies = ((TopicReplyAdapter) rv.getAdapter()).getData();
        a.findViewById(R.id.tv_reply).performClick();
        Backend.typeInDialog(R.id.et_input, "我喜欢法师");
        Backend.clickInDialog(R.id.btn_confirm);
        Backend.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.until(() -> !replies.isEmpty() && "我喜欢法师".equals(replies.get(0).getContent()));

        // Tapping a reply starts TopicActivity again with a commentId extra. Building that intent
        // into a second activity shows the reply's second-level answers.
        Backend.item(rv, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(replies.get(0).getId(), next.getStringExtra("commentId"));
        ActivityController<TopicActivity> second = Robolectric.buildActivity(TopicActivity.class, next).setup();
        List<TopicCommentDetail.CBean.ListsBean> answers = ((TopicSecondReplyAdapter) ((RecyclerView) second.get().findViewById(R.id.rv_reply)).getAdapter()).getData();
        // Before any answer the list holds one entry with null content. The new answer replaces
        // it, so the size stays 1.
        Backend.until(() -> answers.size() == 1 && answers.get(0).getContent() == null);
        second.get().findViewById(R.id.tv_reply).performClick();
        Backend.typeInDialog(R.id.et_input, "我也是");
        Backend.clickInDialog(R.id.btn_confirm);
        Backend.until(() -> answers.size() == 1 && "我也是".equals(answers.get(0).getContent()));
    }

    @Test
    public void aLikeOutlivesARebindAndAShortReplyKeepsItsText() {
        Backend.login("xiaoming", "10001");
        // Opens topic 2 directly from an id extra, without the main dialog.
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("id", "2")).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_reply);
        List<TopicResult.CommentsBean> replies = ((TopicReplyAdapter) rv.getAdapter()).getData();
        // nanoTime makes the short reply unique per run, so the waits match this run's replies
        // even if earlier ones remain on the server. The long reply is the short text followed by
        // 120 filler characters.
        String shortText = "短评" + System.nanoTime();
        String longText = shortText + new String(new char[120]).replace('\0', '长');
        // The long reply is posted first, so it sits at last - 1, just before the short one.
        reply(a, longText);
        Backend.until(() -> !replies.isEmpty() && longText.equals(replies.get(replies.size() - 1).getContent()));
        reply(a, shortText);
        Backend.until(() -> !replies.isEmpty() && shortText.equals(replies.get(replies.size() - 1).getContent()));
        int last = replies.size() - 1;
        // The holder shows the short reply, then the long one, then the short one again.
        BaseViewHolder row = likeAndRebind(rv, last, last - 1);
        // the row held the long reply just before: a tap on the short one's text leaves it whole
        row.getView(R.id.comment_content).performClick();
        assertEquals(shortText, ((TextView) row.getView(R.id.comment_content)).getText().toString());

        TopicActivity second = Robolectric.buildActivity(TopicActivity.class,
                new Intent().putExtra("id", "2").putExtra("commentId", replies.get(last).getId())).setup().get();
        RecyclerView rv2 = second.findViewById(R.id.rv_reply);
        List<TopicCommentDetail.CBean.ListsBean> answers = ((TopicSecondReplyAdapter) rv2.getAdapter()).getData();
        reply(second, "同意");
        Backend.until(() -> answers.size() == 1 && "同意".equals(answers.get(0).getContent()));
        likeAndRebind(rv2, 0, 0);
    }

    /**
     * Opens the reply input, fills it and confirms. Callers wait on the adapter data for the
     * result, since no toast is checked here.
     */
    private static void reply(TopicActivity a, String text) {
        a.findViewById(R.id.tv_reply).performClick();
        Backend.typeInDialog(R.id.et_input, text);
        Backend.clickInDialog(R.id.btn_confirm);
    }

    /** Likes row i in a holder, binds it to row other and back: the like stays, and a second tap is answered without the server. */
    @SuppressWarnings("unchecked")
    private static BaseViewHolder likeAndRebind(RecyclerView rv, int i, int other) {
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) rv.getAdapter();
        // The holder is created outside the RecyclerView, so recycling cannot rebind it between
        // the steps below.
        BaseViewHolder row = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(row, i);
        row.getView(R.id.iv_like).performClick();
        Backend.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Binding another row and back shows whether the like is kept in the row's data rather
        // than only on the holder's views. A like_num of 1 means the reply started with no likes.
        adapter.bindViewHolder(row, other);
        adapter.bindViewHolder(row, i);
        assertEquals("1", ((TextView) row.getView(R.id.like_num)).getText().toString());
        // The already-liked toast is asserted straight after the click, with no wait.
        row.getView(R.id.iv_like).performClick();
        assertEquals("你已经点过赞了哦", ShadowToast.getTextOfLatestToast());
        return row;
    }
}
