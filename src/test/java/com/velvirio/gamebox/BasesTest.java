/*
 * Robolectric tests for the shared UI bases: lazy loading of BaseLazyLoadFragment under both
 * visibility mechanisms, TopView's back button, BaseDialogFragment.Builder's show and dismiss, and
 * CountdownView's click and reset.
 */
package com.velvirio.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velvirio.gamebox.dialog.BaseDialogFragment;
import com.velvirio.gamebox.ui.video.BaseLazyLoadFragment;
import com.velvirio.gamebox.view.CountdownView;
import com.velvirio.gamebox.weight.TopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain framework Application replaces the app's own, so its startup code does not run in
 * these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BasesTest {

    /**
     * Counts initData calls so a test can tell whether the lazy load ran, and how often.
     */
    public static class LazyFragment extends BaseLazyLoadFragment {
        int loads;
        TextView text;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            text = findViewById(android.R.id.text1);
        }

        @Override
        protected void initData() {
            // Checks that initView already found the text view before initData ran.
            assertNotNull(text);
            loads++;
        }
    }

    /**
     * The smallest builder: a stock one-line layout whose text view is filled in to prove
     * findViewById works after setContentView.
     */
    static class TextDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> {
        TextDialog(FragmentActivity activity) {
            super(activity);
            setContentView(android.R.layout.simple_list_item_1);
            ((TextView) findViewById(android.R.id.text1)).setText("hi");
        }
    }

    /**
     * setup() takes a new activity through create, start and resume, so fragments and views can
     * attach.
     */
    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void lazyLoadRunsOnceWhenFirstVisibleInPager() {
        FragmentManager fm = activity().getSupportFragmentManager();
        LazyFragment f = new LazyFragment();
        // Not visible before it is added, as for an off-screen page of a ViewPager.
        f.setUserVisibleHint(false);
        fm.beginTransaction().add(android.R.id.content, f).commitNow();
        assertEquals(0, f.loads);
        f.setUserVisibleHint(true);
        assertEquals(1, f.loads);
        // Hiding and showing again must not load twice.
        f.setUserVisibleHint(false);
        f.setUserVisibleHint(true);
        assertEquals(1, f.loads);
    }

    @Test
    public void lazyLoadRunsOnceWhenFirstShown() {
        FragmentManager fm = activity().getSupportFragmentManager();
        LazyFragment f = new LazyFragment();
        // Added and hidden in one transaction, so the fragment never becomes visible until show.
        fm.beginTransaction().add(android.R.id.content, f).hide(f).commitNow();
        assertEquals(0, f.loads);
        fm.beginTransaction().show(f).commitNow();
        assertEquals(1, f.loads);
        fm.beginTransaction().hide(f).commitNow();
        fm.beginTransaction().show(f).commitNow();
        assertEquals(1, f.loads);
    }

    @Test
    public void topViewBackFinishesItsActivity() {
        AppCompatActivity a = activity();
        TopView top = new TopView(a, null);
        a.setContentView(top);
        top.setCenterTxt("标题");
        assertFalse(a.isFinishing());
        // performClick runs the back listener directly; isFinishing then reports the finish call.
        top.findViewById(R.id.top_view_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void builderDialogShowsAndDismisses() {
        AppCompatActivity a = activity();
        TextDialog dialog = new TextDialog(a);
        dialog.show();
        // Fragment transactions and dialog showing are posted to the main looper, so the test
        // drains it before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        // The fragment tag is the builder's class name, which lets the test find it and then see
        // it removed after dismiss.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(TextDialog.class.getName()));
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.getDialog().isShowing());
        assertNull(a.getSupportFragmentManager().findFragmentByTag(TextDialog.class.getName()));
    }

    @Test
    public void countdownStartsOnClickAndResets() {
        CountdownView v = new CountdownView(activity(), null);
        v.setText("获取验证码");
        v.performClick();
        assertFalse(v.isEnabled());
        // The first count appears without advancing the clock because performClick calls run
        // directly.
        assertEquals("60秒", v.getText().toString());
        v.resetState();
        assertTrue(v.isEnabled());
        assertEquals("获取验证码", v.getText().toString());
    }
}
