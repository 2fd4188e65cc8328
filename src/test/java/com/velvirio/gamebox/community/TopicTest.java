package com.velvirio.gamebox.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.TopicReplyAdapter;
import com.velvirio.gamebox.adapter.TopicSecondReplyAdapter;
import com.velvirio.gamebox.dialog.TopicRuleDialog;
import com.velvirio.gamebox.domain.TopicCommentDetail;
import com.velvirio.gamebox.domain.TopicResult;
import com.velvirio.gamebox.ui.TopicActivity;
import com.velvirio.gamebox.ui.post.EditActivity;
import com.velvirio.gamebox.ui.post.PostListResult;
import com.velvirio.gamebox.ui.post.PostTopicActivity;
import com.velvirio.gamebox.ui.post.PostsAdapter;
import com.velvirio.gamebox.ui.post.TopicListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** All topics, one topic's posts, and the topic page with rules, past topics and replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TopicTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void allTopicsOpenATopicsPosts() {
        Backend.login("xiaoming", "10001");
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        Backend.until(() -> Backend.data(rv).size() == 3);
        Backend.item(rv, 1).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PostTopicActivity.class.getName(), next.getComponent().getClassName());

        PostTopicActivity topic = Robolectric.buildActivity(PostTopicActivity.class, next).setup().get();
        assertEquals("攻略心得", ((TextView) topic.findViewById(R.id.navigation_title)).getText().toString());
        List<PostListResult.CBean.ListsBean> posts = ((PostsAdapter) ((RecyclerView) topic.findViewById(R.id.rv)).getAdapter()).getData();
        Backend.until(() -> !posts.isEmpty());
        for (PostListResult.CBean.ListsBean p : posts)
            assertEquals("2", p.getId());
        topic.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(topic).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("topicId"));
    }

    @Test
    public void topicRulesPastTopicsAndReplies() {
        Backend.login("xiaoming", "10001");
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tv_topic_title);
        Backend.until(() -> "本周话题：你最喜欢的游戏职业".equals(title.getText().toString()));
        RecyclerView past = a.findViewById(R.id.rv_past);
        Backend.until(() -> Backend.data(past).size() == 2);

        a.findViewById(R.id.tv_rule).performClick();
        Backend.until(() -> a.getSupportFragmentManager().findFragmentByTag(TopicRuleDialog.class.getName()) != null);
        Backend.clickInDialog(R.id.verity_button);

        RecyclerView rv = a.findViewById(R.id.rv_reply);
        List<TopicResult.CommentsBean> replies = ((TopicReplyAdapter) rv.getAdapter()).getData();
        a.findViewById(R.id.tv_reply).performClick();
        Backend.typeInDialog(R.id.et_input, "我喜欢法师");
        Backend.clickInDialog(R.id.btn_confirm);
        Backend.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.until(() -> !replies.isEmpty() && "我喜欢法师".equals(replies.get(0).getContent()));

        Backend.item(rv, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(replies.get(0).getId(), next.getStringExtra("commentId"));
        ActivityController<TopicActivity> second = Robolectric.buildActivity(TopicActivity.class, next).setup();
        List<TopicCommentDetail.CBean.ListsBean> answers = ((TopicSecondReplyAdapter) ((RecyclerView) second.get().findViewById(R.id.rv_reply)).getAdapter()).getData();
        Backend.until(() -> answers.size() == 1 && answers.get(0).getContent() == null);
        second.get().findViewById(R.id.tv_reply).performClick();
        Backend.typeInDialog(R.id.et_input, "我也是");
        Backend.clickInDialog(R.id.btn_confirm);
        Backend.until(() -> answers.size() == 1 && "我也是".equals(answers.get(0).getContent()));
    }
}
