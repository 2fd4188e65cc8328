/*
 * Drives the security centre against a freshly logged-in account. Each test builds SafeActivity,
 * waits for its status labels to load, taps a row to open the matching dialog, fills the dialog's
 * fields, then checks the toast and the shared Constant fields the screen writes back. The phone
 * test runs in a fixed order: format failures, a wrong code, a correct bind, then a refused
 * unbind. The order matters because each step relies on what the one before left in
 * Constant.mBindPhone and the label. The second test chains real-name verification, a nickname
 * change and a password change, and it ends signed out on the login screen.
 */
package com.velvirio.gamebox.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.IdentifyDialog;
import com.velvirio.gamebox.dialog.NicknameDialog;
import com.velvirio.gamebox.dialog.PasswordDialog;
import com.velvirio.gamebox.dialog.PhoneDialog;
import com.velvirio.gamebox.mvp.activity.AcountLoginActivity;
import com.velvirio.gamebox.ui.SafeActivity;
import com.velvirio.gamebox.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The security centre: phone binding, real name, nickname and password. */
@RunWith(RobolectricTestRunner.class)
public class SafeTest extends AccountsTestBase {

    /**
     * Returns a label's current text. The cast assumes every id passed in is a TextView on the
     * security screen.
     */
    private static String text(SafeActivity safe, int id) {
        return ((TextView) safe.findViewById(id)).getText().toString();
    }

    @Test
    public void bindPhoneOnlyWithTheRightCode() {
        loginNew();
        // Builds an 11-digit number from 1370 plus the last seven digits of the nanosecond clock,
        // zero-padded, so runs rarely reuse a number. For example, a clock ending in 0042 gives
        // 1370 followed by 0000042.
        String phone = "1370" + String.format("%07d", System.nanoTime() % 10000000);
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // Both labels are awaited because the screen fills them in after setup. A new account must
        // show the phone as unbound and the identity as unverified.
        waitFor(() -> "未绑定".equals(text(safe, R.id.safe_phonebingding)) && "未认证".equals(text(safe, R.id.safe_bingding)));

        click(safe, R.id.rl_bind);
        Dialog bind = dialog(safe, PhoneDialog.class);
        ((TextView) bind.findViewById(R.id.et_phone)).setText(phone.substring(1));
        ((TextView) bind.findViewById(R.id.et_verify)).setText("123456");
        // The number typed above lacks its leading 1, leaving ten digits, so the phone format
        // check rejects it before any code is looked at.
        clickIn(bind, R.id.btn_confirm);
        waitForToast("手机号码格式不正确");
        ((TextView) bind.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) bind.findViewById(R.id.et_verify)).setText("12345");
        // With a valid number, a five-digit code trips the code-length check instead.
        clickIn(bind, R.id.btn_confirm);
        waitForToast("验证码格式不正确");
        clickIn(bind, R.id.btn_verify);
        // Waits until a code has been recorded for this number before reading it.
        waitFor(() -> smsCode(phone) != null);
        ((TextView) bind.findViewById(R.id.et_verify)).setText(smsCode(phone).equals("000000") ? "111111" : "000000");
        // The typed code always differs from the one sent: it is 000000, or 111111 when 000000 was
        // the real code.
        clickIn(bind, R.id.btn_confirm);
        waitForToast("验证码错误");
        // a refused bind is not kept as bound
        assertEquals("", Constant.mBindPhone);

        click(safe, R.id.rl_bind);
        Dialog again = dialog(safe, PhoneDialog.class);
        ((TextView) again.findViewById(R.id.et_phone)).setText(phone);
        // Read before the new request so the wait below can tell when a replacement code has
        // arrived.
        String first = smsCode(phone);
        clickIn(again, R.id.btn_verify);
        waitFor(() -> !first.equals(smsCode(phone))); // the new code, not the one sent before
        ((TextView) again.findViewById(R.id.et_verify)).setText(smsCode(phone));
        clickIn(again, R.id.btn_confirm);
        waitForToast("绑定成功");
        // A successful bind writes the number into the shared Constant.mBindPhone. The label
        // updates later, hence the wait after.
        assertEquals(phone, Constant.mBindPhone);
        waitFor(() -> phone.equals(text(safe, R.id.safe_phonebingding)));

        // a refused unbind keeps the number
        click(safe, R.id.rl_bind);
        // With a number already bound, the same row opens the dialog again. Only the code field is
        // filled, using a code that cannot match.
        Dialog unbind = dialog(safe, PhoneDialog.class);
        ((TextView) unbind.findViewById(R.id.et_verify)).setText(smsCode(phone).equals("000000") ? "111111" : "000000");
        clickIn(unbind, R.id.btn_confirm);
        waitForToast("验证码错误");
        assertEquals(phone, Constant.mBindPhone);
    }

    @Test
    public void realNameNicknameAndPassword() {
        loginNew();
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // Only the identity label is awaited; the phone state plays no part in this test.
        waitFor(() -> "未认证".equals(text(safe, R.id.safe_bingding)));

        click(safe, R.id.rl_identity);
        Dialog identify = dialog(safe, IdentifyDialog.class);
        ((TextView) identify.findViewById(R.id.et_name)).setText("张三");
        ((TextView) identify.findViewById(R.id.et_id)).setText("11010519491231002X");
        clickIn(identify, R.id.btn_confirm);
        // No toast is checked for verification. Success shows only as the label changing to
        // verified.
        waitFor(() -> "已认证".equals(text(safe, R.id.safe_bingding)));

        click(safe, R.id.rl_nickname);
        // Confirming with the input left empty must raise the empty-nickname toast.
        clickIn(dialog(safe, NicknameDialog.class), R.id.btn_confirm);
        waitForToast("昵称不能为空");
        click(safe, R.id.rl_nickname);
        Dialog nickname = dialog(safe, NicknameDialog.class);
        ((TextView) nickname.findViewById(R.id.et_input)).setText("新昵称");
        clickIn(nickname, R.id.btn_confirm);
        waitForToast("修改成功");
        assertEquals("新昵称", text(safe, R.id.safe_nickname));
        // The nickname is stored in Constant.mRole, so both the label and that field must hold the
        // new name.
        assertEquals("新昵称", Constant.mRole);

        click(safe, R.id.rl_changepassword);
        Dialog password = dialog(safe, PasswordDialog.class);
        ((TextView) password.findViewById(R.id.et_old)).setText("123456");
        ((TextView) password.findViewById(R.id.et_new)).setText("12345");
        // The old password is the account's real one, so only the five-character new password can
        // fail this check.
        clickIn(password, R.id.btn_confirm);
        waitForToast("密码长度不少于六位");
        ((TextView) password.findViewById(R.id.et_old)).setText("000000");
        ((TextView) password.findViewById(R.id.et_new)).setText("654321");
        // A wrong old password paired with a valid new one isolates the old-password check.
        clickIn(password, R.id.btn_confirm);
        waitForToast("原密码错误");
        // Turning one-key login off makes the screen opened after sign-out the password login
        // screen, which is the class followed below.
        Constant.mIsOneKeyInitSuccess = false;
        click(safe, R.id.rl_changepassword);
        Dialog again = dialog(safe, PasswordDialog.class);
        ((TextView) again.findViewById(R.id.et_old)).setText("123456");
        ((TextView) again.findViewById(R.id.et_new)).setText("654321");
        clickIn(again, R.id.btn_confirm);
        waitForToast("密码修改成功，请重新登录，请重新登陆");
        // signed out, and the login screen opens
        assertFalse(Constant.mIsLogined);
        follow(safe, AcountLoginActivity.class);
    }
}
