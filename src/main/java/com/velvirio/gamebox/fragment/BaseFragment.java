/*
 * Common base for the app's fragments: it keeps the host activity and the inflated root view for
 * subclasses. It also defines two edition codes as string constants.
 */
package com.velvirio.gamebox.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Subclasses inflate fragment_view in their own onCreateView. context is the host activity, set
 * on attach. Registering with EventBus is left to the subclasses.
 */
public class BaseFragment extends Fragment {

    /**
     * Game editions, as sent to the server and used as the radio index of GameActivity.
     */
    public static final String BT = "0";
    public static final String discount = "1";

    protected View fragment_view;
    protected Activity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() already returns the host during onAttach, so context is set before
        // onCreateView runs in any subclass.
        this.context = getActivity();
    }
}
