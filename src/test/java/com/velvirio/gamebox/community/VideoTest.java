package com.velvirio.gamebox.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.video.VideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Videos (VideoActivity, started without extras as MainDialog does). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void listPlaysAndLikedTab() throws Exception {
        Backend.login("xiaoming", "10001");
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        Backend.until(() -> Backend.data(rv).size() == 2);
        Backend.row(rv, 1, R.id.tv_title);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getDataString().endsWith("files/video2.mp4"));

        // The like itself is set up straight on the server (video/good), as the app's like call has no screen.
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("gamebox.server") + "cdcloud/video/good")
                .post(new FormBody.Builder().add("resource_id", "2").add("uid", "10001").build()).build()).execute().close();
        ((TabLayout) a.findViewById(R.id.tab_video)).getTabAt(1).select();
        Backend.until(() -> Backend.data(rv).size() == 1);
        assertEquals("暗影猎手连招教学", ((android.widget.TextView) Backend.row(rv, 0, R.id.tv_title)).getText().toString());
    }
}
