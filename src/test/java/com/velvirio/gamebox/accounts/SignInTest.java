/*
 * Covers the three ways to sign in, started from the security centre or from
 * LoginUtils.loginClick. Each is checked through toasts, the activities that follow and the shared
 * Constant fields. openLogin reaches the password screen by turning one-key login off before
 * tapping a row that needs a login. The password test then mimics a restart: it clears the login
 * fields and calls MyApplication's private getUserData by reflection, which must restore the saved
 * account. The one-key tests put the number in the gamebox.onekey.phone system property and grant
 * the phone and storage permissions before the click.
 */
package com.velvirio.gamebox.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.activity.AcountLoginActivity;
import com.velvirio.gamebox.mvp.activity.LoginYzmPart1Activity;
import com.velvirio.gamebox.mvp.activity.LoginYzmPart2Activity;
import com.velvirio.gamebox.mvp.activity.PhoneSetPsdActivity;
import com.velvirio.gamebox.ui.SafeActivity;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** Sign-in by password, by SMS code in two steps and by one-key phone login. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AccountsTestBase {

    /** Signed out, the security centre's nickname row asks for a login; without one-key login that is the password screen. */
    static AcountLoginActivity openLogin() {
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // An always-true wait lets the screen's startup work run before the one-key flag is
        // changed.
        waitFor(() -> true);
        Constant.mIsOneKeyInitSuccess = false;
        click(safe, R.id.rl_nickname);
        return follow(safe, AcountLoginActivity.class);
    }

    @Test
    public void passwordLoginSurvivesRestart() throws Exception {
        AcountLoginActivity login = openLogin();
        type(login, R.id.phone_edit, "xiaoming");
        // The login button stays disabled until both the name and the password fields have text.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled()); // no password yet
        type(login, R.id.psd_edit, "654321");
        click(login, R.id.login_btn);
        waitForToast("密码错误");
        // A wrong password leaves the user signed out.
        assertFalse(Constant.mIsLogined);

        type(login, R.id.psd_edit, "123456");
        click(login, R.id.login_btn);
        waitForToast("登陆成功");
        assertTrue(login.isFinishing());

        // A restart: the process forgets, MyApplication reads the saved state back.
        Constant.mIsLogined = false;
        Constant.mUserName = "";
        // getUserData is private, so it is looked up by reflection, made accessible and invoked on
        // the running application.
        Method getUserData = MyApplication.class.getDeclaredMethod("getUserData");
        getUserData.setAccessible(true);
        getUserData.invoke(RuntimeEnvironment.getApplication());
        // The saved account must restore the login flag, the user name, the nickname and the bound
        // phone.
        assertTrue(Constant.mIsLogined);
        assertEquals("xiaoming", Constant.mUserName);
        assertEquals("小明", Constant.mRole);
        assertEquals("13800000001", Constant.mBindPhone);
    }

    @Test
    public void smsLoginInTwoSteps() {
        AcountLoginActivity login = openLogin();
        click(login, R.id.random_login);
        LoginYzmPart1Activity part1 = follow(login, LoginYzmPart1Activity.class);
        // Eleven digits, but starting with 2. It differs from the accepted number below only in
        // its first digit.
        type(part1, R.id.phone_edit, "23800000002");
        click(part1, R.id.random_btn);
        waitForToast("请输入正确的手机号");

        type(part1, R.id.phone_edit, "13800000002");
        click(part1, R.id.random_btn);
        // A valid number moves on to the second step rather than completing the login here.
        LoginYzmPart2Activity part2 = follow(part1, LoginYzmPart2Activity.class);
        // The code is sent as the second step opens.
        waitForToast("验证码已发送");
        assertFalse(part2.findViewById(R.id.login_btn).isEnabled());

        // Always differs from the code actually sent.
        type(part2, R.id.random_edit, "000000".equals(smsCode("13800000002")) ? "111111" : "000000");
        click(part2, R.id.login_btn);
        waitForToast("验证码错误");

        type(part2, R.id.random_edit, smsCode("13800000002"));
        click(part2, R.id.login_btn);
        waitForToast("登陆成功");
        // The account bound to 13800000002 is the one named ahua.
        assertEquals("ahua", Constant.mUserName);
        assertTrue(part2.isFinishing());
    }

    @Test
    public void oneKeyLoginOfNewNumberSetsPassword() {
        System.setProperty("gamebox.onekey.phone", "13900000077");
        Constant.mIsOneKeyInitSuccess = true;
        Activity host = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // Granted before the click, so the one-key flow has both permissions.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginUtils.loginClick(host);
        // The next screen is started later, so the test waits until an intent is queued.
        waitFor(() -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        PhoneSetPsdActivity setPsd = follow(host, PhoneSetPsdActivity.class);
        // A number the server does not know leads to the set-password screen, which shows that
        // number.
        assertEquals("13900000077", ((android.widget.TextView) setPsd.findViewById(R.id.phone_txt)).getText().toString());

        // Five characters, below the required length.
        type(setPsd, R.id.psd_edit, "abc12");
        type(setPsd, R.id.psd_edit_sure, "abc12");
        click(setPsd, R.id.sure_btn);
        waitForToast(setPsd.getString(R.string.psd_length));
        // Six characters this time, but the confirmation differs.
        type(setPsd, R.id.psd_edit, "abc123");
        type(setPsd, R.id.psd_edit_sure, "abc124");
        click(setPsd, R.id.sure_btn);
        waitForToast(setPsd.getString(R.string.two_psd_not_same));

        type(setPsd, R.id.psd_edit_sure, "abc123");
        click(setPsd, R.id.sure_btn);
        // Matching six-character passwords sign the user in, with the phone number as the user
        // name.
        waitForToast("登陆成功");
        assertTrue(Constant.mIsLogined);
        assertEquals("13900000077", Constant.mUserName);
    }

    @Test
    public void oneKeyLoginAgainFromAnotherScreenWaitsOnThatScreen() {
        System.setProperty("gamebox.onekey.phone", "13900000078");
        Constant.mIsOneKeyInitSuccess = true;
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept so the first screen can be torn down after it has started its
        // next screen.
        org.robolectric.android.controller.ActivityController<SafeActivity> first = Robolectric.buildActivity(SafeActivity.class).setup();
        LoginUtils.loginClick(first.get());
        waitFor(() -> org.robolectric.Shadows.shadowOf(first.get()).peekNextStartedActivity() != null);
        // With the first screen destroyed, the flow must run again from a different screen.
        first.pause().stop().destroy();

        Activity second = Robolectric.buildActivity(SafeActivity.class).setup().get();
        LoginUtils.loginClick(second);
        // The waiting dialog must belong to the second screen, not the destroyed first one: its
        // context wraps second.
        android.app.Dialog waiting = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        assertEquals(second, ((android.content.ContextWrapper) waiting.getContext()).getBaseContext());
        // The second screen then starts the next screen itself.
        waitFor(() -> org.robolectric.Shadows.shadowOf(second).peekNextStartedActivity() != null);
    }
}
