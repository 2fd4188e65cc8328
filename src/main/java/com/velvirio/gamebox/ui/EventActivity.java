/*
 * Shows the events screen by setting the layout and title, then placing one EventFragment in the
 * fl_event container.
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.fragment.EventFragment;

/**
 * 活动: hosts EventFragment (game news and game activities).
 */
public class EventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        initTitle("活动");
        // Add the fragment only on a fresh start. After recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_event, new EventFragment()).commit();
        }
    }
}
