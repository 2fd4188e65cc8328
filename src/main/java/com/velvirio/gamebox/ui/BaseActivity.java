/*
 * Common base for the ui screens. It stores the activity as context during onCreate and gives
 * subclasses two helpers: a title bar setup, where the back view finishes the screen, and a call
 * that hides the soft keyboard.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvirio.gamebox.R;

/**
 * Base of the ui screens: sets context to the activity itself, and offers the title bar and
 * keyboard helpers.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Game editions, as sent to the server and used as the radio index of GameActivity.
     */
    public static final String BT = "0";
    public static final String DISCOUNT = "1";
    public static final String H5 = "2";

    /**
     * Set in onCreate, before the subclass's own onCreate code continues.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses use context in callbacks and tasks; it is null until this super call has run.
        context = this;
    }

    /**
     * Uses the default ids navigation_title (the title text) and tv_back (finishes the screen).
     */
    protected void initTitle(String title) {
        initTitle(R.id.navigation_title, R.id.tv_back, title);
    }

    /**
     * Must be called after setContentView, since both views are looked up in the current layout.
     */
    protected void initTitle(int titleViewId, int backViewId, String title) {
        ((TextView) findViewById(titleViewId)).setText(title);
        findViewById(backViewId).setOnClickListener(v -> finish());
    }

    protected void hideSoftKeyboard() {
        // The keyboard is tied to the focused view's window, so with nothing focused nothing is
        // hidden.
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
