/*
 * Walks the account registration screen, reached from the login screen, through a rejected name,
 * mismatched passwords and a success. It also covers the emulator refusal, the agreement link,
 * phone registration with an SMS code read from the server's output, and a password reset followed
 * by a login. Each test builds its screens by following the intents the app starts, so the steps
 * must run in the order a user would take them. Names and phone numbers come from the nanosecond
 * clock, so repeated runs against one server register fresh accounts.
 */
package com.velvirio.gamebox.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.NormalDialog;
import com.velvirio.gamebox.mvp.activity.AcountLoginActivity;
import com.velvirio.gamebox.mvp.activity.AcountRegisterActivity;
import com.velvirio.gamebox.mvp.activity.ForgetPsdActivity;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.ui.RegisterActivity;
import com.velvirio.gamebox.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** Registration (account, and phone + SMS on the older screen), the agreement page, and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountsTestBase {

    private static AcountRegisterActivity openRegister() {
        // Starts from the login screen, as a user would, through SignInTest.openLogin.
        AcountLoginActivity login = SignInTest.openLogin();
        click(login, R.id.register_txt);
        return follow(login, AcountRegisterActivity.class);
    }

    private static void fill(AcountRegisterActivity register, String name, String psd, String sure) {
        // All three fields are set on every call, so each attempt replaces the previous attempt's
        // values.
        type(register, R.id.phone_edit, name);
        type(register, R.id.psd_edit, psd);
        type(register, R.id.psd_edit_sure, sure);
    }

    @Test
    public void registerAnAccount() {
        AcountRegisterActivity register = openRegister();
        // 1abc123 is refused for its form, as the acount_style toast shows.
        fill(register, "1abc123", "123456", "123456");
        click(register, R.id.register_btn);
        waitForToast(register.getString(R.string.acount_style));
        // r plus the clock's nanoseconds mod 100000000; for example, 7012345678 ns gives
        // r12345678.
        String name = "r" + System.nanoTime() % 100000000;
        // A valid name with passwords that differ gets the two_psd_not_same toast.
        fill(register, name, "123456", "654321");
        click(register, R.id.register_btn);
        waitForToast(register.getString(R.string.two_psd_not_same));

        fill(register, name, "123456", "123456");
        click(register, R.id.register_btn);
        // A successful registration signs the new account in at once.
        waitForToast("登陆成功");
        assertTrue(Constant.mIsLogined);
        assertEquals(name, Constant.mUserName);
    }

    @Test
    public void emulatorCannotRegister() {
        // An emulator-style build fingerprint makes the app refuse to register.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11");
        AcountRegisterActivity register = openRegister();
        fill(register, "r" + System.nanoTime() % 100000000, "123456", "123456");
        click(register, R.id.register_btn);
        // The refusal is a NormalDialog added under the tag InEmulator.
        waitFor(() -> register.getSupportFragmentManager().findFragmentByTag("InEmulator") instanceof NormalDialog);
        // One more looper pass, so the dialog's setup has run before its cancelable flag is read.
        waitFor(() -> true);
        // it stays until 我知道了 is tapped
        assertFalse(shadowOf(((NormalDialog) register.getSupportFragmentManager().findFragmentByTag("InEmulator")).getDialog()).isCancelable());
        assertFalse(Constant.mIsLogined);
    }

    @Test
    public void agreementOpensItsPage() {
        AcountRegisterActivity register = openRegister();
        Spanned text = (Spanned) ((TextView) register.findViewById(R.id.xieyi_txt)).getText();
        // Calls the first clickable span directly, as a tap on the agreement link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(register.findViewById(R.id.xieyi_txt));
        Intent web = nextStarted(register);
        // The web screen receives the agreement address through the webUrl extra.
        assertEquals(HttpUrl.agreement_url, web.getStringExtra("webUrl"));
    }

    @Test
    public void phoneRegistrationOnTheOlderScreen() {
        AcountRegisterActivity register = openRegister();
        click(register, R.id.phone_register);
        RegisterActivity phone = follow(register, RegisterActivity.class);
        waitFor(() -> phone.findViewById(R.id.et_phone) != null && phone.findViewById(R.id.et_phone).isShown());
        // 1360 plus seven zero-padded digits of the clock gives an 11-digit number; for example,
        // 42 ns gives 13600000042.
        String number = "1360" + String.format("%07d", System.nanoTime() % 10000000);
        type(phone, R.id.et_phone, number);
        click(phone, R.id.btn_verify);
        waitForToast("验证码已发送"); // the reply, so that its toast comes before the ones below
        // The code is read from what the server printed for this number.
        type(phone, R.id.et_verify, smsCode(number));
        type(phone, R.id.et_password, "123456");
        type(phone, R.id.et_password_confirm, "123456");
        click(phone, R.id.btn_confirm);
        // While the agreement box is unticked, the confirm is refused.
        waitForToast("请先同意用户协议及隐私协议");
        phone.findViewById(R.id.checkbox).performClick(); // ticks the agreement box (no click listener of its own)
        click(phone, R.id.btn_confirm);
        waitForToast("注册成功");
        assertTrue(Constant.mIsLogined);
        assertEquals(number, Constant.mUserName);
        // A successful registration also finishes the phone screen.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void resetForgottenPassword() {
        AcountLoginActivity login = SignInTest.openLogin();
        click(login, R.id.forget_psd);
        ForgetPsdActivity forget = follow(login, ForgetPsdActivity.class);
        type(forget, R.id.phone_edit, "13800000002");
        click(forget, R.id.random_btn);
        waitForToast("验证码已发送");
        type(forget, R.id.random_edit, smsCode("13800000002"));
        type(forget, R.id.psd_edit, "abcdef");
        // The differing confirmation is refused first, with the two_psd_not_same toast.
        type(forget, R.id.psd_edit_sure, "abcdeg");
        click(forget, R.id.sure_btn);
        waitForToast(forget.getString(R.string.two_psd_not_same));
        type(forget, R.id.psd_edit_sure, "abcdef");
        click(forget, R.id.sure_btn);
        // done: signed out and back at the login screen, where the new password works
        AcountLoginActivity again = null;
        // The reset finishes this screen and starts the login screen, which is then followed.
        waitFor(forget::isFinishing);
        again = follow(forget, AcountLoginActivity.class);
        type(again, R.id.phone_edit, "ahua");
        type(again, R.id.psd_edit, "abcdef");
        // Signing in as ahua with abcdef succeeding shows that the reset reached the server.
        click(again, R.id.login_btn);
        waitForToast("登陆成功");
    }
}
