/*
 * Plain RecyclerView adapter over a caller-owned list of RebateBean.CBean. Each row shows the game
 * name, date and amount, and taps go to the listener set with setClickListener. The adapter reads
 * the list directly, so after changing it the caller must notify the adapter.
 */
package com.velvirio.gamebox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.RebateBean;
import com.velvirio.gamebox.myinterface.OnItemClickListenerImp;

import java.util.List;

/**
 * Recharges that can be applied for a rebate. A tap on a row calls onItemClick(position).
 */
public class RebateApplyAdapter extends RecyclerView.Adapter<RebateApplyAdapter.ViewHolder> {
    private Context context;
    private List<RebateBean.CBean> datas;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListenerImp clickListener;

    public RebateApplyAdapter(Context context, List<RebateBean.CBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setClickListener(OnItemClickListenerImp clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rebate_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RebateBean.CBean bean = datas.get(position);
        holder.gameName.setText(bean.getGamename());
        holder.date.setText(bean.getDate());
        // The amount gets 元 appended, so 68 shows as "68元".
        holder.money.setText(bean.getUser_amount() + "元");
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read at tap time rather than captured at bind time, so a row
                // moved by later changes reports where it is now.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView gameName;
        TextView date;
        TextView money;

        ViewHolder(View view) {
            super(view);
            gameName = view.findViewById(R.id.rebate_game_name);
            date = view.findViewById(R.id.rebate_date);
            money = view.findViewById(R.id.rebate_money);
        }
    }
}
