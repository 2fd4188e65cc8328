package com.velvirio.gamebox.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.db.SaveUserInfoManager;
import com.velvirio.gamebox.mvp.activity.UserCallBackActivity;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.ui.SettingActivity;
import com.velvirio.gamebox.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** Settings: cache size and clearing, the privacy page, feedback, log out. */
@RunWith(AppRunner.class)
@Config(application = AccountsTestBase.App.class)
public class SettingTest extends AccountsTestBase {

    @Test
    public void clearCachePagesAndLogOut() throws Exception {
        loginNew();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "junk"))) {
            out.write(new byte[300 * 1024]);
        }
        click(settings, R.id.cl_clean);
        assertEquals("0K", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());

        click(settings, R.id.tv_privacy);
        assertEquals(HttpUrl.privacy_url, nextStarted(settings).getStringExtra("webUrl"));
        click(settings, R.id.rel_yjfk);
        assertEquals(UserCallBackActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        click(settings, R.id.btn_logout);
        assertFalse(Constant.mIsLogined);
        assertEquals("0", SaveUserInfoManager.getInstance(settings).get("isLogined"));
        assertTrue(settings.isFinishing());
    }
}
