/*
 * Connects NormalDialog's annotated fields and its click method to views in the inflated layout.
 * ButterKnife.bind in NormalDialog finds this class by the target's class name with _ViewBinding
 * appended. The constructor fills every field from the source view and wires both buttons to
 * viewClick. It keeps the two clickable views so that unbind can detach their listeners.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;

public class NormalDialog_ViewBinding implements Unbinder {
    private NormalDialog target;

    private View cancleClickView;
    private View sureClickView;

    public NormalDialog_ViewBinding(final NormalDialog target, View source) {
        this.target = target;

        // The findRequired calls throw if the id is absent or the view has the wrong type, so the
        // layout ids must match these.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTitleLine = Utils.findRequiredView(source, R.id.title_line, "field 'mTitleLine'");
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancle, "field 'mCancle' and method 'viewClick'");
        target.mCancle = Utils.castView(view, R.id.cancle, "field 'mCancle'", TextView.class);
        cancleClickView = view;
        // DebouncingOnClickListener drops a second click that arrives straight after the first, so
        // a double tap reaches viewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sure, "field 'mSure' and method 'viewClick'");
        target.mSure = Utils.castView(view, R.id.sure, "field 'mSure'", TextView.class);
        sureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
    }

    @Override
    public void unbind() {
        NormalDialog target = this.target;
        // unbind may run only once; a second call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mTitleLine = null;
        target.mContent = null;
        target.mCancle = null;
        target.mSure = null;
        target.mBottomLine = null;

        cancleClickView.setOnClickListener(null);
        cancleClickView = null;
        sureClickView.setOnClickListener(null);
        sureClickView = null;
    }
}
