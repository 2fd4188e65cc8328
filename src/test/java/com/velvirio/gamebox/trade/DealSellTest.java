/*
 * Walks the sell form of DealSellActivity: choosing a game and one of its alt accounts, filling
 * title and description through an input dialog, entering price and server, and attaching a
 * screenshot through the picker result. It then confirms with an SMS code in the final dialog.
 * Each test gets a freshly logged-in, freshly built screen from open. The dialog helper waits for
 * a dialog fragment by tag and returns its window's decor view, and input chains a field click,
 * the input dialog and a wait for the field to show the text. Other tests check the refusals of an
 * empty form and a too-short input, and dialogs that outlive their screen or their request.
 */
package com.velvirio.gamebox.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.fragment.DialogDealSellInput;
import com.velvirio.gamebox.fragment.DialogDealSellSure;
import com.velvirio.gamebox.ui.DealSellActivity;
import com.velvirio.gamebox.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** Selling an alt account: game, account, title, description, price, screenshot, SMS code, submit. */
@RunWith(RobolectricTestRunner.class)
public class DealSellTest {

    static {
        TestServer.start();
    }

    /**
     * Kept for recreate(); sell must be re-read from it after recreation, since the old instance
     * is replaced.
     */
    private ActivityController<DealSellActivity> screen;
    private DealSellActivity sell;

    @Before
    public void open() {
        Trade.login();
        screen = Robolectric.buildActivity(DealSellActivity.class).setup();
        sell = screen.get();
    }

    /**
     * Waits for the tagged dialog fragment, which is added some time after the click, and returns
     * its decor view, where the dialog's own views are found.
     */
    private View dialog(String tag) {
        Trade.waitFor(() -> sell.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) sell.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Opens the input dialog from a field, types the text, commits, and waits until the field
     * shows exactly that text; the assert fails if the dialog rejected the text.
     */
    private void input(int field, String text) {
        sell.findViewById(field).performClick();
        View input = dialog(DialogDealSellInput.class.getName());
        ((EditText) input.findViewById(R.id.edit_title_input)).setText(text);
        input.findViewById(R.id.button_commit).performClick();
        assertTrue(Trade.waitFor(() -> text.contentEquals(((TextView) sell.findViewById(field)).getText())));
    }

    @Test
    public void anEmptyFormIsRefused() {
        // With nothing chosen, the first refusal concerns the game and is checked straight after
        // the click.
        sell.findViewById(R.id.button_sell).performClick();
        assertEquals("请选择游戏", Trade.toast());
        sell.findViewById(R.id.text_title).performClick();
        View input = dialog(DialogDealSellInput.class.getName());
        ((EditText) input.findViewById(R.id.edit_title_input)).setText("短");
        // A one-character title is below the five-character minimum, so the commit is refused with
        // a toast.
        input.findViewById(R.id.button_commit).performClick();
        assertEquals("您输入的内容少于5个字", Trade.toast());
    }

    @Test
    public void anInputDialogRestoredWithoutItsScreenClosesItself() {
        sell.findViewById(R.id.text_title).performClick();
        dialog(DialogDealSellInput.class.getName());
        screen.recreate(); // a rotation: the new screen holds no listener for the old dialog
        sell = screen.get();
        // The restored input dialog must remove itself, so its tag is expected to vanish from the
        // new screen's fragment manager.
        assertTrue(Trade.waitFor(() -> sell.getSupportFragmentManager().findFragmentByTag(DialogDealSellInput.class.getName()) == null));
    }

    @Test
    public void aCodeReplyAfterTheDialogClosedIsStillShown() {
        Constant.mId = "0"; // no bound phone: the code request is refused
        // The confirm dialog is shown directly with an empty Bundle, without filling the form
        // first.
        DialogDealSellSure.showDialog(sell.getSupportFragmentManager().beginTransaction(), new Bundle());
        View sure = dialog(DialogDealSellSure.class.getName());
        ((CheckBox) sure.findViewById(R.id.check_know)).setChecked(true);
        // Send is pressed and then cancel at once, so the dialog is gone before the reply, yet the
        // refusal toast must still show.
        sure.findViewById(R.id.btn_send).performClick();
        sure.findViewById(R.id.btn_cancel).performClick();
        sell.getSupportFragmentManager().executePendingTransactions(); // closed while the request is out
        assertTrue(Trade.waitFor(() -> Trade.toastIs("请先绑定手机号")));
    }

    @Test
    public void sellsAnAltAccount() throws Exception {
        RecyclerView games = sell.findViewById(R.id.recycler_game);
        assertTrue(Trade.waitFor(() -> Trade.rows(games) > 0));
        Trade.row(games, 0).performClick(); // game 1: two alt accounts; the first is in seed listing 1
        RecyclerView accounts = sell.findViewById(R.id.recycler_xiaohao);
        assertTrue(Trade.waitFor(() -> Trade.rows(accounts) == 2));
        assertEquals("累计充值30元", ((TextView) Trade.row(accounts, 1).findViewById(R.id.text_hint)).getText().toString());
        Trade.row(accounts, 1).performClick();
        input(R.id.text_title, "烈焰二号战士出售");
        input(R.id.text_describe, "等级七十级，装备齐全，可议价");
        ((EditText) sell.findViewById(R.id.edit_price)).setText("100");
        // For a price of 100 the earnings label must read 950 platform coins; no button is
        // pressed, so the label follows the price text as it changes.
        assertEquals("可得950平台币", ((TextView) sell.findViewById(R.id.text_earning)).getText().toString());
        ((EditText) sell.findViewById(R.id.edit_server)).setText("S1 烈焰");

        // a screenshot through the picker
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // A small file is written to the cache so the picker result below points at a file that
        // exists.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        RecyclerView photos = sell.findViewById(R.id.recycler_photo);
        // Row 0 of the photo list starts the picker; the main looper is idled so anything posted
        // by the click runs before the started intent is read.
        Trade.row(photos, 0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent pick = shadowOf(sell).getNextStartedActivity();
        // The picker's result is fed back with RESULT_OK and the file's URI, and the photo list is
        // expected to grow from one row to two.
        shadowOf(sell).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        assertTrue(Trade.waitFor(() -> Trade.rows(photos) == 2));

        sell.findViewById(R.id.button_sell).performClick();
        View sure = dialog(DialogDealSellSure.class.getName());
        ((CheckBox) sure.findViewById(R.id.check_know)).setChecked(true);
        // Trade.smsCode returns the code sent while the send button is pressed, and that code is
        // typed into the code field before submitting.
        String code = Trade.smsCode("13800000001", () -> sure.findViewById(R.id.btn_send).performClick());
        ((EditText) sure.findViewById(R.id.edit_yzm)).setText(code);
        sure.findViewById(R.id.btn_sure).performClick();
        assertTrue(Trade.toast(), Trade.waitFor(() -> Trade.toastIs("提交成功，商品已上架")));
        // A successful submit shows the on-sale toast and finishes the sell screen.
        assertTrue(sell.isFinishing());
    }
}
