package com.velvirio.gamebox.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.MessageReadBean;
import com.velvirio.gamebox.ui.MessageActivity;
import com.velvirio.gamebox.ui.MessageDetailsActivity;
import com.velvirio.gamebox.ui.ServiceActivity;
import com.velvirio.gamebox.util.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Targets of the Mine tab: customer service and the messages with their read state. */
@RunWith(AppRunner.class)
@Config(application = AccountsTestBase.App.class)
public class MineTest extends AccountsTestBase {

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void serviceShowsTheContactsTheAppLoaded() {
        waitFor(() -> "400-000-0000".equals(MyApplication.phoneNumber));
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        assertEquals("400-000-0000", ((TextView) service.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("10000", ((TextView) service.findViewById(R.id.tv_qq)).getText().toString());
        assertEquals("20000", ((TextView) service.findViewById(R.id.tv_group)).getText().toString());
        click(service, R.id.tv_phone);
        assertEquals("tel:400-000-0000", nextStarted(service).getDataString());
    }

    @Test
    public void openingAMessageMarksItRead() {
        loginNew();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_message);
        waitFor(() -> row(list, 2) != null);
        assertEquals("欢迎来到游戏盒子", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_point).getVisibility());

        row(list, 0).performClick();
        Intent details = nextStarted(messages);
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("新用户注册即送代金券。", details.getStringExtra("content"));
        waitFor(() -> row(list, 0).findViewById(R.id.iv_point).getVisibility() == View.GONE);
        // two unread remain, so the Mine tab keeps its dot
        waitFor(() -> {
            MessageReadBean bean = EventBus.getDefault().getStickyEvent(MessageReadBean.class);
            return bean != null && !bean.isRead();
        });

        MessageDetailsActivity page = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
        assertEquals("欢迎来到游戏盒子", ((TextView) page.findViewById(R.id.navigation_title)).getText().toString());
        assertTrue(page.findViewById(R.id.web_view).isShown());
    }
}
