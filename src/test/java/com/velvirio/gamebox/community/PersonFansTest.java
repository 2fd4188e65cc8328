/*
 * Drives a follow round trip across two accounts. The first account follows a post's author from
 * the author's profile, the second account then finds that follower in its fans list, and the
 * first account unfollows from its follows list. Each screen is reached from the one before and
 * waits on text or list sizes that come from the server. The steps must run in this order, because
 * each one relies on the server state the previous step left.
 */
package com.velvirio.gamebox.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.ui.post.FansActivity;
import com.velvirio.gamebox.ui.post.PersonActivity;
import com.velvirio.gamebox.ui.post.PostDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A profile (PersonActivity, from a post's author) and my fans / follows (FansActivity, from UserFragment). */
@RunWith(RobolectricTestRunner.class)
public class PersonFansTest {

    /**
     * Builds an explicit intent by class name inside the app's package, so Robolectric can resolve
     * the component without a calling activity.
     */
    private static Intent intent(Class<?> c) {
        return new Intent().setClassName("com.velvirio.gamebox", c.getName());
    }

    @Test
    public void followFromProfileThenFansAndUnfollow() {
        Backend.login("xiaoming", "10001");
        // Post 2 belongs to the second account. Waiting for its content matters because
        // PostDetailTest shows that the avatar tap is ignored until the post has loaded.
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, intent(PostDetailActivity.class).putExtra("pid", "2")).setup().get();
        Backend.until(() -> ((TextView) post.findViewById(R.id.tv_content)).getText().length() > 0);
        post.findViewById(R.id.iv_user).performClick();
        PersonActivity person = Backend.next(post, PersonActivity.class);
        TextView follow = person.findViewById(R.id.tv_follow);
        Backend.until(() -> "阿华".equals(((TextView) person.findViewById(R.id.tv_username)).getText().toString()));
        // Waiting for both the username and the profile's list keeps the follow-label assertion
        // from racing the profile load.
        Backend.until(() -> Backend.data(((RecyclerView) person.findViewById(R.id.rv))).size() > 0);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Backend.until(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The count of 1 relies on this account being the author's only follower. The unfollow at
        // the end of the test restores that for later runs.
        assertEquals("粉丝 1", ((TextView) person.findViewById(R.id.tv_fans)).getText().toString());

        // Switches to the author's account. tv_fans only appears once the part_5 tab is shown,
        // hence the wait before clicking it.
        Backend.login("ahua", "10002");
        MainActivity main = Backend.main();
        main.findViewById(R.id.part_5).performClick();
        Backend.until(() -> main.findViewById(R.id.tv_fans) != null);
        main.findViewById(R.id.tv_fans).performClick();
        FansActivity fans = Backend.next(main, FansActivity.class);
        RecyclerView fansRv = fans.findViewById(R.id.rv);
        Backend.until(() -> Backend.data(fansRv).size() == 1);
        assertEquals("小明", ((TextView) Backend.row(fansRv, 0, R.id.tv_username)).getText().toString());
        // A fan row starts a profile keyed by the username extra, not by the display name shown in
        // the row.
        fansRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("xiaoming", shadowOf(fans).getNextStartedActivity().getStringExtra("username"));

        Backend.login("xiaoming", "10001");
        // With TYPE_CARE the same activity lists the accounts the user follows, so it holds only
        // the author followed above.
        FansActivity care = Robolectric.buildActivity(FansActivity.class,
                intent(FansActivity.class).putExtra("type", FansActivity.TYPE_CARE)).setup().get();
        RecyclerView careRv = care.findViewById(R.id.rv);
        Backend.until(() -> Backend.data(careRv).size() == 1);
        // tv_care on a follows row unfollows. The list must then fall to empty, which also resets
        // the server state for the next run.
        Backend.row(careRv, 0, R.id.tv_care).performClick();
        Backend.until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        Backend.until(() -> Backend.data(careRv).size() == 0);
    }
}
