/*
 * Binds novice gifts to a RecyclerView, with a footer row after the data. getItemCount adds the
 * footer slot and getItemViewType marks the last position as the footer. Gift rows show the card
 * image, name, excerpt, remaining count and a claim button whose label and colour follow the gift
 * status. The footer works out from the data's ids whether the list has ended, with no flag from
 * the caller.
 */
package com.velvirio.gamebox.adapter;

import android.content.Context;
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
import com.velvirio.gamebox.domain.NoviceResult;

import java.util.List;

public class NewGiftAdapter  extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener onClickItemLitener;//声明一个自定义接口变量
    private List<NoviceResult.ListsBean> datas;
    private Context context;

    public NewGiftAdapter(List<NoviceResult.ListsBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }
    private static final int TYPE_ITEM = 0; //普通Item View
    private static final int TYPE_FOOTER = 1; //底部FootView
    public void setOnClickItemLitener(OnItemClickListener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }
    @Override
    public int getItemViewType(int position) {
        //最后一个位置为底部FootView
        int viewType;
        // The footer is the slot just past the data. With 5 gifts the count is 6 and position 5 is
        // the footer.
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
        TextView tvExcerpt;
        TextView tvRemain;
        Button btn;
        ImageView game_item_sdv;
        public ItemViewHolder(View view) {
            super(view);
            tvName=view.findViewById(R.id.tv_content);
            tvExcerpt=view.findViewById(R.id.game_tv_content);
            tvRemain=view.findViewById(R.id.game_tv_size);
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

            // The holder stays null only for an unknown view type, and getItemViewType returns
            // only the two defined here.
            RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // Inflating with a null parent loses the root layout params, so width and height are
            // set explicitly.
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
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.no_png)  //加载成功之前占位图
                    .error(R.mipmap.no_png);    //加载错误之后的错位图
            // Glide shows no_png until the image loads and again if the load fails.
            Glide.with(context).load(datas.get(position).getCard_image()).apply(requestOptions).into(((ItemViewHolder) holder).game_item_sdv);
            ((ItemViewHolder) holder).tvName.setText(datas.get(position).getName());
            ((ItemViewHolder) holder).tvRemain.setText("剩余："+ datas.get(position).getRemain_num()+"个");
            ((ItemViewHolder) holder).tvExcerpt.setText(datas.get(position).getExcerpt());
            // A status of 1 marks the gift as claimed with grey text. Other values restore the
            // layout's label and colour, since a recycled holder may have shown a claimed gift.
            if (datas.get(position).getStatus()==1){
                ((ItemViewHolder) holder).btn.setText("已领取");

                ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
            } else {
                ((ItemViewHolder) holder).btn.setText("领取");
                ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
            ((ItemViewHolder) holder).btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped while no listener is set. Both callbacks report the
                    // position from bind time and the row view.
                    if (onClickItemLitener!=null){
                        onClickItemLitener.onButtonClick(position,holder.itemView);
                    }

                }
            });
            // Row clicks go to onItemClick, separate from the button's onButtonClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickItemLitener!=null){
                        onClickItemLitener.onItemClick(position,holder.itemView);
                    }
                }
            });
        }
        if (holder instanceof FooterViewHolder){
            // Checked before datas.get(0) is read.
            if (datas.size()!=0){
                // The footer at position p follows the last gift, at p-1. Its text changes only
                // when the first gift's lastid equals that last gift's id. With 5 gifts, position
                // 5 compares datas.get(0).getLastid() to datas.get(4).getId(). Otherwise the
                // footer keeps its layout text.
                if (datas.get(0).getLastid().equals(datas.get(position-1).getId())){//如果已到最后一条，显示没有更多礼包
                    ((FooterViewHolder) holder).textView.setText("没有更多的礼包了");
                }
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
        // Empty data shows nothing at all, not a lone footer.
        return datas.size()==0 ? 0 : datas.size() + 1;//最后一个位置用来显示footerview
    }

    public interface OnItemClickListener {
        void onButtonClick(int position, View view);

        void onItemClick(int position, View view);
    }


}
