/*
 * Screen shell: the base sets the layout, the title becomes 社区, and PostFragment is placed in
 * fl_post to do the list work.
 */
package com.velvirio.gamebox.ui.post;

import android.os.Bundle;

import com.velvirio.gamebox.R;

/**
 * 社区: hosts PostFragment.
 */
public class PostActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("社区");
    }

    @Override
    protected void initView() {
        // replace swaps out whatever fragment fl_post already holds, so a recreated activity does
        // not stack a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_post, PostFragment.getInstance()).commit();
    }
}
