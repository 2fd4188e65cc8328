/*
 * Abstract base fragment that only holds a rootView field for subclasses; it has no behaviour of
 * its own.
 */
package com.velvirio.gamebox.mvp.base;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Holds the root view that LazyFragment creates.
 */
public abstract class RootViewFragment extends Fragment {

    protected View rootView;
}
