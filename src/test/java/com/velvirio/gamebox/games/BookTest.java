/*
 * Follows a booking from the list of upcoming games to the game's detail page and back. Booking
 * changes the detail button and, once the list is resumed, the list row; the game then appears
 * under my games. The list is kept as an ActivityController so it can be paused and resumed, after
 * which its row shows the new state. Without login the detail page refuses the booking and keeps
 * its label.
 */
package com.velvirio.gamebox.games;

import static com.velvirio.gamebox.games.Games.row;
import static com.velvirio.gamebox.games.Games.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.BookGameActivity;
import com.velvirio.gamebox.ui.GameDetailsLIActivity;
import com.velvirio.gamebox.ui.MyGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Booking an upcoming game from the booking list; the booked game under my games; booking needs login. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

    @Test
    public void bookAnUpcomingGameThenFindItUnderMyGames() {
        Games.loginNew();
        ActivityController<BookGameActivity> list = Robolectric.buildActivity(BookGameActivity.class).setup();
        RecyclerView rv = list.get().findViewById(R.id.rv_book);
        // Waits for the row's tv_book view, not just the row, so the label checks below read a
        // bound row.
        until(() -> row(rv, 0) != null && row(rv, 0).findViewById(R.id.tv_book) != null);
        assertEquals("仙侠奇缘", text(row(rv, 0), R.id.game_item_name));
        assertEquals("预约", text(row(rv, 0), R.id.tv_book));
        row(rv, 0).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        // Rows of this list open the detail page with book set to 0, which gives its main button
        // the booking label checked below.
        assertEquals("0", intent.getStringExtra("book"));

        GameDetailsLIActivity detail = Robolectric.buildActivity(GameDetailsLIActivity.class, intent).setup().get();
        TextView button = detail.findViewById(R.id.text_download);
        assertEquals("预约", button.getText().toString());
        button.performClick();
        until(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已预约", button.getText().toString());
        // A second tap is answered by the already-booked toast, and the label stays as booked.
        button.performClick();
        until(() -> "您已预约过该游戏".equals(ShadowToast.getTextOfLatestToast()));

        // Pausing and resuming the list is what brings the booked label into its row, so the wait
        // follows the resume.
        list.pause().resume();
        until(() -> row(rv, 0) != null && "已预约".equals(text(row(rv, 0), R.id.tv_book)));

        // The freshly logged-in account's only game is the one just booked, so it is expected at
        // row 0.
        MyGameActivity mine = Robolectric.buildActivity(MyGameActivity.class).setup().get();
        RecyclerView games = mine.findViewById(R.id.rv_game);
        until(() -> row(games, 0) != null && row(games, 0).findViewById(R.id.game_item_name) != null);
        assertEquals("仙侠奇缘", text(row(games, 0), R.id.game_item_name));
    }

    @Test
    public void bookingWithoutLoginIsRefused() {
        Games.logout();
        GameDetailsLIActivity detail = Robolectric.buildActivity(GameDetailsLIActivity.class,
                new Intent().putExtra("gid", "5").putExtra("book", "0")).setup().get();
        detail.findViewById(R.id.text_download).performClick();
        until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the login refusal the label is still the unbooked one.
        assertEquals("预约", ((TextView) detail.findViewById(R.id.text_download)).getText().toString());
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
