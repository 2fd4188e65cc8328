/*
 * Feeds a flipper-style view with one coloured line of text per marquee record. The constructor
 * formats each record through the main_rebate string resource and colours three parts of it: the
 * user name, the game name and the amount. The results go into a list kept parallel to data, so
 * position n of one matches position n of the other. getView only wraps the precomputed text in a
 * new single-line TextView.
 */
package com.velvirio.gamebox.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.MarqueeResult;

import java.util.ArrayList;
import java.util.List;

public class MainFlipperAdapter extends BaseAdapter {
    private List<MarqueeResult.CBean> data;
    private Context mContext;
    private List<SpannableString> spannableStrings;

    public MainFlipperAdapter(List<MarqueeResult.CBean> data, Context context) {
        this.data = data;
        mContext = context;
        spannableStrings = new ArrayList<>();
        // The spans are computed here, and again by setData for a new list. getView only reads
        // spannableStrings.
        for (int positon = 0; positon < data.size(); positon++) {
            String username = data.get(positon).getUsername();
            String gamename = data.get(positon).getGamename();
            // Concatenation turns the money value into the string whose length sizes the third
            // span.
            String money = "" + data.get(positon).getMoney();
            String main = String.format(context.getResources().getString(R.string.main_rebate), username, gamename, money);

            SpannableString spannableString = new SpannableString(main);
            // Span offsets are fixed. The user name starts at index 2, the game name 4 characters
            // after the name ends, and the amount 1 character after the game name. For "ab", "xyz"
            // and "5" this gives [2,4), [8,11) and [12,13). The resource text around the
            // placeholders has to match these gaps.
            int start = 2, end = username.length() + start;
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.common_black));
            spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end + 4;
            end = start + gamename.length();
            ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
            spannableString.setSpan(span2, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end + 1;
            end = start + money.length();
            ForegroundColorSpan span3 = new ForegroundColorSpan(context.getResources().getColor(R.color.common_red));
            spannableString.setSpan(span3, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannableStrings.add(spannableString);
        }

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    //定义并设置每个条目样式
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built per call, ellipsized at the end so a long line stays on one row at
        // full width.
        TextView textView = new TextView(mContext);
        textView.setText(spannableStrings.get(position));
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return textView;
    }

    public List<MarqueeResult.CBean> getData() {
        return data;
    }

    public void setData(List<MarqueeResult.CBean> data) {
        this.data = data;
        // Reuses the constructor's span-building by creating a throwaway adapter and keeping its
        // list.
        spannableStrings = new MainFlipperAdapter(data, mContext).spannableStrings;
    }
}
