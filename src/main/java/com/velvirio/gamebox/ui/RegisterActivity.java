/*
 * Shows the registration form by placing a RegisterFragment in the body container, under a titled
 * toolbar.
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.fragment.RegisterFragment;
import com.velvirio.gamebox.util.APPUtil;

public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitle("注册");
        APPUtil.settoolbar(getWindow(),this);
        if (savedInstanceState == null) {
            initView();
        }
    }

    private void initView() {
        RegisterFragment fragment = new RegisterFragment();
        // This runs on the first onCreate only; after recreation the system restores the
        // RegisterFragment with what was entered.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.body, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar instance kept for this activity when it is destroyed.
        ImmersionBar.with(this).destroy();
    }
}
