/*
 * A simple dialog built from BaseDialogFragment.Builder that shows the topic rules layout and
 * closes when its one button is pressed.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.velvirio.gamebox.R;

/**
 * 主题板块-> 规则解释
 */
public class TopicRuleDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements
        View.OnClickListener {

    private Button tvKnow;

    public TopicRuleDialog(FragmentActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_topic_rule);
        // The button with id verity_button is the only way out defined here; any other id reaching
        // onClick does nothing.
        tvKnow = (Button) findViewById(R.id.verity_button);
        tvKnow.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.verity_button:
                dismiss();
                break;
        }
    }
}
