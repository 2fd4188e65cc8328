/*
 * Shows a list of app entries as rows, each with a game name, an app name and a drawable image,
 * and forwards row events to two callbacks set by the caller. The ListView asks getCount for the
 * row total and getView for each row. getView reads the entry at that position and wires a button
 * click and a long press back to the listeners, passing the row view and its position.
 */
package com.velvirio.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.MyAppInfo;

import java.util.List;

public class ListDownloadedAdapter extends BaseAdapter {
    private LayoutInflater mInflater=null;
    private List<MyAppInfo> datas;
    public ListDownloadedAdapter(List<MyAppInfo> datas, Context context){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and leaves convertView unused, so each row owns its own
        // views and click handlers.
        final View itemView= mInflater.inflate(R.layout.fragment_downloaded,null);
        TextView textView=itemView.findViewById(R.id.tv_content);
        textView.setText(datas.get(position).getGameName());
        TextView tv_size=itemView.findViewById(R.id.game_tv_size);
        tv_size.setText(datas.get(position).getAppName());
        ImageView sdv=itemView.findViewById(R.id.game_item_sdv);
        // The entry's image is a drawable, applied directly as the view background.
        sdv.setBackground(datas.get(position).getImage());
        Glide.with(itemView).load(datas.get(position).getImage());
        Button button=itemView.findViewById(R.id.btn_download);button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemButtonClickListener
                // must be called before any row button is pressed.
                mOnItemButtonClickListener.onItemClick(itemView,position);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemClick(itemView,position);
                // Returning false leaves the long press unconsumed, so the view system may still
                // handle it after the callback runs.
                return false;
            }
        });
        return itemView;
    }

}
