/*
 * Binds a list of gift codes to a RecyclerView, with one extra footer row after the data.
 * getItemCount adds the footer slot, getItemViewType marks the last slot as the footer, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills gift rows or updates the
 * footer text. The public noMoreData flag is read when the footer binds, and one optional listener
 * receives both copy-button clicks and row clicks.
 */
package com.velvirio.gamebox.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.MyGift;

import java.util.List;

public class MyGiftAdapter  extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onClickItemLitener;//声明一个自定义接口变量
    private List<MyGift.CBean.ListsBean> datas;
    private Context context;

    public MyGiftAdapter(List<MyGift.CBean.ListsBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }
    /**
     * Read only in onBindViewHolder, so a change shows in the footer only after the footer is
     * bound again.
     */
    public boolean noMoreData = false;//标记是否滑到最后
    private static final int TYPE_ITEM = 0; //普通Item View
    private static final int TYPE_FOOTER = 1; //底部FootView
    public void setOnClickItemLitener(OnItemClickListener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }
    @Override
    public int getItemViewType(int position) {
        //最后一个位置为底部FootView
        int viewType;
        // With 3 gifts getItemCount is 4, so positions 0 to 2 are items and position 3 is the
        // footer.
        if ((position+1)==getItemCount()){
            viewType=TYPE_FOOTER;
        }
        else {
            viewType=TYPE_ITEM;
        }
        return viewType;
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvCode;
        Button btn;
        ImageView game_item_sdv;
        public ItemViewHolder(View view) {
            super(view);
            tvName=view.findViewById(R.id.tv_content);
            tvTime=view.findViewById(R.id.game_tv_content);
            tvCode=view.findViewById(R.id.game_tv_size);
            btn=view.findViewById(R.id.btn_download);
            game_item_sdv=view.findViewById(R.id.game_item_sdv);
        }
    }
    class FooterViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        public FooterViewHolder(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.tv_refresh);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // Inflating with a null parent drops the layout's root params. MATCH_PARENT width and
            // WRAP_CONTENT height are set by hand so each row fills the list width.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_hotbag_item, null);
            RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new ItemViewHolder(view);
        }else if (viewType==TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item_foot, null);
            RecyclerView.LayoutParams layoutParams=new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new FooterViewHolder(view);
        }
        // The holder stays null only for a view type other than the two defined here, and
        // getItemViewType never returns another.
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.no_png)  //加载成功之前占位图
                    .error(R.mipmap.no_png);    //加载错误之后的错位图
            // Glide shows no_png while loading and on failure. datas.get(position) stays in range
            // here because item positions are always below datas.size().
            Glide.with(context).load(datas.get(position).getCard_image()).apply(requestOptions).into(((ItemViewHolder) holder).game_item_sdv);
            ((ItemViewHolder) holder).tvName.setText(datas.get(position).getName());
            ((ItemViewHolder) holder).tvCode.setText("礼包码：" + datas.get(position).getCard_info());
            ((ItemViewHolder) holder).tvCode.setTextColor(Color.parseColor("#ec3a3e"));
            ((ItemViewHolder) holder).tvTime.setText(datas.get(position).getTime());
            ((ItemViewHolder) holder).btn.setText("复制");
            ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both clicks are ignored when no listener is set. Each reports the position
                    // captured at bind time and the whole row view.
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onButtonClick(position, holder.itemView);
                    }

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemLitener != null) {
                        onClickItemLitener.onItemClick(position, holder.itemView);
                    }
                }
            });
        }
        if (holder instanceof FooterViewHolder){
            // When noMoreData is false the footer text is left unchanged.
            if (noMoreData){//如果滑到底部，显示没有更多数据
                ((FooterViewHolder) holder).textView.setText("没有更多的数据了");
            }

        }

    }
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only delegates to the base class.
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0 rows, so no lone footer appears. Otherwise the footer takes the
        // extra last slot.
        return datas.size()==0 ? 0 : datas.size() + 1;//最后一个位置用来显示footerview
    }

    public interface OnItemClickListener {
        void onButtonClick(int position, View view);

        void onItemClick(int position, View view);
    }


}
