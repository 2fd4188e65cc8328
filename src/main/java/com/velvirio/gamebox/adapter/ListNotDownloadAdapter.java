/*
 * Shows a plain list of strings as rows. getCount reports the list size, and getView inflates a
 * row, puts the string at that position into its text view and hooks the row's button and long
 * press to two listeners set by the caller. Each listener receives the row view and its position.
 */
package com.velvirio.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velvirio.gamebox.R;

import java.util.List;

public class ListNotDownloadAdapter extends BaseAdapter {

    private LayoutInflater mInflater=null;
    private List<String> datas;
    public ListNotDownloadAdapter(List<String> datas, Context context){
        this.datas=datas;
        mInflater = LayoutInflater.from(context);

    }
    private  OnItemButtonClickListener mOnItemButtonClickListener;
    public void setOnItemButtonClickListener(OnItemButtonClickListener mOnItemButtonClickListener) {
        this.mOnItemButtonClickListener = mOnItemButtonClickListener;
    }

    private OnItemLongClickListener onItemLongClickListener;
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public interface OnItemButtonClickListener{
        void onItemClick(View view, int position);
    }
    public interface OnItemLongClickListener{
       void onItemClick(View view, int position);
    }
    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is ignored, so the closures below
        // always hold this row's own position.
        final View itemView= mInflater.inflate(R.layout.fragment_notinstalled_item,null);
        TextView textView=itemView.findViewById(R.id.tv_content);
        textView.setText(datas.get(position));
        Button button=itemView.findViewById(R.id.btn_download);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is invoked directly, so it must be set before any row's button is
                // clicked.
                mOnItemButtonClickListener.onItemClick(itemView,position);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemClick(itemView,position);
                // False leaves the long press unconsumed for any further handling by the view
                // system.
                return false;
            }
        });
        return itemView;
    }
}
