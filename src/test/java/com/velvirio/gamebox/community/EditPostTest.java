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

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.post.EditActivity;
import com.velvirio.gamebox.ui.post.PostDetailResult;
import com.velvirio.gamebox.ui.post.PostListResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Request;

/** Writing a post (EditActivity, with the extras PostTopicActivity sends). */
@RunWith(RobolectricTestRunner.class)
public class EditPostTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    private EditActivity open() {
        Intent intent = new Intent().putExtra("topicId", "3").putExtra("topicText", "晒号专区");
        return Robolectric.buildActivity(EditActivity.class, intent.setClassName("com.velvirio.gamebox", EditActivity.class.getName())).setup().get();
    }

    @Test
    public void emptyTextIsRefused() {
        Backend.login("xiaoming", "10001");
        EditActivity a = open();
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void postWithPictureInTopic() throws Exception {
        Backend.login("xiaoming", "10001");
        EditActivity a = open();
        assertEquals("#晒号专区#", ((TextView) a.findViewById(R.id.tv_topic)).getText().toString());
        a.findViewById(R.id.iv_add).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(1, Backend.data(((RecyclerView) a.findViewById(R.id.rv_pic))).size());

        ((EditText) a.findViewById(R.id.et_content)).setText("我的新号");
        a.findViewById(R.id.tv_commit).performClick();
        Backend.until(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7856, shadowOf(a).getResultCode());

        PostListResult[] got = {null};
        NetWork.getInstance().getPostList(1, "3", 1, new OkHttpClientManager.ResultCallback<PostListResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(PostListResult response) {
                got[0] = response;
            }
        });
        Backend.until(() -> got[0] != null);
        PostListResult.CBean.ListsBean mine = got[0].getC().getLists().get(0);
        assertEquals("我的新号", mine.getContent());
        assertEquals("xiaoming", mine.getFull_name());
        PostDetailResult[] detail = {null};
        NetWork.getInstance().getPostDetail(mine.getId(), new OkHttpClientManager.ResultCallback<PostDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(PostDetailResult response) {
                detail[0] = response;
            }
        });
        Backend.until(() -> detail[0] != null);
        assertEquals(1, detail[0].getC().getPic().size());
    }
}
