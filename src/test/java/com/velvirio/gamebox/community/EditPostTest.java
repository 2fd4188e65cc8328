/*
 * Tests the post editor with a user signed in directly through Backend.login. The first test opens
 * EditActivity with a bare intent and checks that empty content is refused. The second goes from
 * the topic list to a topic's posts and then to the editor. It attaches one picture through a
 * faked picker result and posts. It then hands the editor's result code back to the topic screen
 * and waits for the new post to head the list and for its detail page to show one picture.
 */
package com.velvirio.gamebox.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.post.EditActivity;
import com.velvirio.gamebox.ui.post.PostDetailActivity;
import com.velvirio.gamebox.ui.post.PostListResult;
import com.velvirio.gamebox.ui.post.PostTopicActivity;
import com.velvirio.gamebox.ui.post.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Writing a post (EditActivity): from a topic's posts (PostTopicActivity), or bare as PostFragment starts it. */
@RunWith(RobolectricTestRunner.class)
public class EditPostTest {

    @Test
    public void emptyTextIsRefused() {
        Backend.login("xiaoming", "10001");
        // Only the class name is set on the intent; no topic extras are passed.
        EditActivity a = Robolectric.buildActivity(EditActivity.class,
                new Intent().setClassName("com.velvirio.gamebox", EditActivity.class.getName())).setup().get();
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void postWithPictureInTopicShowsInItsList() throws Exception {
        Backend.login("xiaoming", "10001");
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        RecyclerView topics = list.findViewById(R.id.rv);
        // The topic list must hold exactly three topics; the third one is opened.
        Backend.until(() -> Backend.data(topics).size() == 3);
        Backend.item(topics, 2).performClick();
        PostTopicActivity topic = Backend.next(list, PostTopicActivity.class);
        RecyclerView rv = topic.findViewById(R.id.rv);
        @SuppressWarnings("unchecked")
        List<PostListResult.CBean.ListsBean> posts = (List<PostListResult.CBean.ListsBean>) Backend.data(rv);
        // Waits for the topic screen's first load to finish before opening the editor.
        Backend.until(() -> !((SwipeRefreshLayout) topic.findViewById(R.id.refresh)).isRefreshing());

        topic.findViewById(R.id.iv_edit).performClick();
        // The edit intent is kept because the topic screen's result is delivered against it below.
        Intent edit = shadowOf(topic).getNextStartedActivity();
        EditActivity a = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        // The editor shows the topic it was started for, wrapped in # signs.
        assertEquals("#晒号专区#", ((TextView) a.findViewById(R.id.tv_topic)).getText().toString());
        a.findViewById(R.id.iv_add).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A temporary file holding only four bytes serves as the picked picture.
        File png = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picked file becomes the single entry in the picture list.
        assertEquals(1, Backend.data(((RecyclerView) a.findViewById(R.id.rv_pic))).size());

        ((EditText) a.findViewById(R.id.et_content)).setText("我的新号");
        a.findViewById(R.id.tv_commit).performClick();
        Backend.until(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The editor must finish with result code 7856, the same code passed to the topic screen
        // below.
        assertEquals(7856, shadowOf(a).getResultCode());

        // Handing the topic screen that code should refresh its list, which the wait below checks.
        shadowOf(topic).receiveResult(edit, 7856, new Intent());
        Backend.until(() -> !posts.isEmpty() && "我的新号".equals(posts.get(0).getContent()));
        assertEquals("xiaoming", posts.get(0).getFull_name());
        // Tapping the post's text opens its detail screen.
        Backend.row(rv, 0, R.id.tv_content).performClick();
        PostDetailActivity detail = Backend.next(topic, PostDetailActivity.class);
        RecyclerView pics = detail.findViewById(R.id.rv_pic);
        Backend.until(() -> Backend.data(pics).size() == 1);
    }
}
