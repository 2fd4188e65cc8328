/*
 * Gives a titled text-entry dialog configured by an arguments bundle under the TAG_ keys: starting
 * text, hint, title, and minimum and maximum length. onCreate reads the bundle, and initViews
 * applies it to the views. The commit button hands text that meets the minimum to the
 * OnInputCompleteListener, hides the keyboard and closes the dialog. The listener is held only in
 * a field, so the caller sets it with setListener on the returned instance; a restored instance
 * closes itself in onCreate.
 */
package com.velvirio.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.velvirio.gamebox.R;

/**
 * 输入框弹窗
 *
 */
public class DialogDealSellInput extends DialogFragment {

    private EditText inputView;
    private Button commitButton;
    private TextView dialogTitle;
    private ImageView imageLeft;
    /**
     * Not kept in the arguments, so it is lost whenever the fragment is recreated.
     */
    private OnInputCompleteListener listener;
    public static final String TAG_CONTENT = "content";
    public static final String TAG_HINT = "hint";
    public static final String TAG_TITLE = "title";
    public static final String TAG_INPUT_MIN = "inputmin";
    public static final String TAG_INPUT_MAX = "inputmax";

    private String content;
    private String title;
    private String hint;
    /**
     * Reads 0 when the bundle lacks the key, and then any text, even empty, passes the commit
     * check.
     */
    private int input_min;
    /**
     * Fed to a LengthFilter; an absent key reads as 0, and the field then accepts no characters.
     */
    private int input_max;

    /**
     * Commits the given transaction through show and returns the dialog so the caller can attach a
     * listener.
     */
    public static DialogDealSellInput showDialog(FragmentTransaction manager, Bundle args) {
        DialogDealSellInput dialogFragment = generateInstance(args);
        dialogFragment.show(manager, DialogDealSellInput.class.getName());
        return dialogFragment;
    }

    /**
     * Builds the dialog without showing it.
     */
    public static DialogDealSellInput generateInstance(Bundle args) {
        DialogDealSellInput dialogFragment = new DialogDealSellInput();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments every field keeps its default: null strings and 0 for both limits.
        if (bundle != null) {
            content = bundle.getString(TAG_CONTENT);
            title = bundle.getString(TAG_TITLE);
            hint = bundle.getString(TAG_HINT);
            input_min = bundle.getInt(TAG_INPUT_MIN);
            input_max = bundle.getInt(TAG_INPUT_MAX);
        }
        // Recreated (after a rotation, say): the host set no listener again and nothing could take
        // the input, so the dialog closes.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dialog_dealsell_input, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题

        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow()
                .setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    private void initViews(View view) {
        imageLeft = view.findViewById(R.id.image_left);
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogDealSellInput.this.dismiss();
            }
        });
        inputView = view.findViewById(R.id.edit_title_input);
        // Limits typed and pasted text to input_max characters. The starting content set below is
        // cut to that length too, since setText applies the filters.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(input_max)});
        dialogTitle = view.findViewById(R.id.dialog_title);
        // Empty or absent values leave the layout's own text, hint and title in place.
        if (!TextUtils.isEmpty(content))
            inputView.setText(content);
        if (!TextUtils.isEmpty(hint))
            inputView.setHint(hint);
        if (!TextUtils.isEmpty(title))
            dialogTitle.setText(title);
        commitButton = view.findViewById(R.id.button_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is counted in characters. With input_min 5, typing "abc" gives 3 and
                // shows the toast naming 5, while five characters go through.
                if (inputView.getText().length() >= input_min) {
                    // The listener runs before the keyboard is hidden and the dialog closes.
                    listener.onInputComplete(inputView.getText().toString());
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when the system service is available; the dialog
                    // closes either way.
                    if (inputMethodManager != null)
                        inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    DialogDealSellInput.this.dismiss();
                } else {
                    Toast.makeText(getActivity(), "您输入的内容少于" + input_min + "个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Must be called before the user can press commit.
     */
    public void setListener(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnInputCompleteListener {
        public void onInputComplete(String input);
    }

}
