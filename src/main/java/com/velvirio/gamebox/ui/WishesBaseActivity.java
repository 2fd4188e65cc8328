/*
 * Runs the layout-then-setup sequence for its subclasses, which supply the layout id through
 * setLayout() and their view wiring through implement().
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * onCreate sets the layout from setLayout() and then calls implement(), so a subclass needs no
 * onCreate of its own.
 */
public abstract class WishesBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        implement();
    }

    public View findViewByIdSelf(int id) {
        return findViewById(id);
    }

    /**
     * The id returned here is inflated as the whole content view, before implement() runs.
     */
    protected abstract int setLayout();

    protected abstract void implement();
}
