/*
 * Walks the video screen opened from the home tab's shortcut. It checks the two-video list,
 * playback handed to another app through a view intent, and a like. It then finds the liked video
 * under the liked tab, where it is unliked again. The unlike at the end leaves the liked tab empty
 * for the next run.
 */
package com.velvirio.gamebox.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.ui.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

/** Videos (VideoActivity, from the home tab's shortcut in GameFragment): play, like, my liked ones. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void listPlaysLikeAndLikedTab() {
        Backend.login("xiaoming", "10001");
        MainActivity main = Backend.main();
        main.findViewById(R.id.tv_video).performClick();
        VideoActivity a = Backend.next(main, VideoActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        Backend.until(() -> Backend.data(rv).size() == 2);
        Backend.item(rv, 1).performClick();
        // Playback leaves the app as an ACTION_VIEW intent with a video MIME type, and the file
        // URL ends in the second video's path.
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getDataString().endsWith("files/video2.mp4"));

        Backend.row(rv, 1, R.id.iv_good).performClick();
        Backend.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TabLayout) a.findViewById(R.id.tab_video)).getTabAt(1).select();
        Backend.until(() -> Backend.data(rv).size() == 1);
        assertEquals("暗影猎手连招教学", ((TextView) Backend.row(rv, 0, R.id.tv_title)).getText().toString());
        Backend.row(rv, 0, R.id.iv_good).performClick();
        Backend.until(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
    }
}
