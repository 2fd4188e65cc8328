/*
 * Tests a game's Q&A screen, always reached through the game's detail page so the intent that page
 * builds is the one used. A freshly logged-in account asks a question, sees that it has no
 * answers, answers it, and then reads the answer. The detail page's counters are read before and
 * after to check the change. Without login, asking opens the account login screen. card rebuilds
 * the detail page on every call, so each count comes from fresh server data.
 */
package com.velvirio.gamebox.games;

import static com.velvirio.gamebox.games.Games.row;
import static com.velvirio.gamebox.games.Games.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.AnswerActivity;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A game's Q&A, opened from its detail page: ask a question, answer it, read the answer, counted on the detail page; asking needs login. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {

    @Test
    public void askAndAnswerAQuestion() {
        Games.loginNew();
        // The card is read before any change, so the final check compares against this account's
        // starting counts.
        String card = card("4");
        AnswerActivity qa = open("4");
        assertEquals("暗影猎手 问答", ((TextView) qa.findViewById(R.id.navigation_title)).getText().toString());
        RecyclerView rv = qa.findViewById(R.id.rv_answer);

        qa.findViewById(R.id.tv_ask).performClick();
        write("怎么升级？");
        // The wait needs both the toast and a bound first row with content, since the toast alone
        // does not prove the row is there.
        until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && row(rv, 0) != null && row(rv, 0).findViewById(R.id.tv_content) != null);
        assertEquals("怎么升级？", ((TextView) row(rv, 0).findViewById(R.id.tv_content)).getText().toString());

        row(rv, 0).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog answers = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂无回答", shadowOf(answers).getMessage().toString());
        // The positive button of the empty-answers dialog leads to the input that write fills with
        // the answer. The toast is reset so the next wait cannot match the question's toast.
        answers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowToast.reset();
        write("多打怪");
        until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        row(rv, 0).performClick();
        // The dialog must be a new one; its first item ends with the answer after a full-width
        // colon.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != answers);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString().endsWith("：多打怪"));
        // the detail's Q&A card counts one more question and answer; its comments tab does not count them
        String[] n = card.split("\\D+");
        assertEquals((Integer.parseInt(n[0]) + 1) + "问 " + (Integer.parseInt(n[1]) + 1) + "答 " + n[2], card("4"));
    }

    @Test
    public void askingWithoutLoginOpensLogin() {
        Games.logout();
        AnswerActivity qa = open("4");
        Constant.mIsOneKeyInitSuccess = false; // the account login screen, not one-key login
        qa.findViewById(R.id.tv_ask).performClick();
        assertTrue(shadowOf(qa).getNextStartedActivity().getComponent().getClassName().endsWith("AcountLoginActivity"));
    }

    private static AnswerActivity open(String gid) {
        // The detail page must load before cv_answer is tapped. The started intent is captured and
        // then built into the AnswerActivity that is returned.
        GameDetailsLIActivity detail = Robolectric.buildActivity(GameDetailsLIActivity.class, new Intent().putExtra("gid", gid)).setup().get();
        until(() -> ((TextView) detail.findViewById(R.id.detail_game_name)).getText().length() > 0);
        detail.findViewById(R.id.cv_answer).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
    }

    /** The detail page's Q&A card ("N问 M答") and its comments tab count. */
    private static String card(String gid) {
        GameDetailsLIActivity detail = Robolectric.buildActivity(GameDetailsLIActivity.class, new Intent().putExtra("gid", gid)).setup().get();
        until(() -> ((TextView) detail.findViewById(R.id.detail_game_name)).getText().length() > 0);
        // Tab 3 holds the comments count. Its number view is hidden when there are none, and 0 is
        // used then, so the string always has three numbers.
        TextView comments = ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(3).getCustomView().findViewById(R.id.number);
        return ((TextView) detail.findViewById(R.id.number_answer)).getText() + " " + (comments.getVisibility() == View.VISIBLE ? comments.getText() : "0");
    }

    private static void write(String text) {
        // Waits for a dialog holding et_input, not just any dialog, since the answers alert dialog
        // may still be the latest one.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_input) != null);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText(text);
        d.findViewById(R.id.btn_confirm).performClick();
    }
}
