/*
 * Shows a list of gift packs from one of two sources, chosen by the type string fixed in the
 * constructor. Every row uses the same layout: image, name, remaining count, excerpt and a claim
 * button whose label and colour follow the gift's status. When a click listener is set, the row
 * and its button forward taps to it, and the button tap carries the row view and position.
 */
package com.velvirio.gamebox.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.velvirio.gamebox.domain.GameDetialGiftBag;
import com.velvirio.gamebox.domain.NoviceResult;
import com.velvirio.gamebox.util.LogUtils;

import java.util.List;

/**
 * 游戏详情页的礼包适配器
 */
public class GiftAndGamedetialsGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The value "1" selects noviceGifts, and any other value selects gameGifts. Only the chosen list is
     * stored; the other stays null.
     */
    private String type;
    /**
     * Used to inflate rows, load images and read colours.
     */
    private Context context;
    private List<NoviceResult.ListsBean> noviceGifts;
    /**
     * Filled only when type is not "1".
     */
    List<GameDetialGiftBag.CBean.ListsBean> gameGifts;

    //声明自定义的接口
    private OnClickItemLitener onClickItemLitener;

    //定义方法并传入view和position
    public interface OnClickItemLitener{
        /**
         * Called on a tap anywhere in the row. It gets no position.
         */
        void onItemOnClick();
        /**
         * Called on a tap on the claim button, with the row view and the position captured when
         * the row was bound.
         */
        void onButtonClick(View view , int position);
    }

    //提供set方法
    public void setOnClickItemLitener(OnClickItemLitener onClickItemLitener) {
        this.onClickItemLitener = onClickItemLitener;
    }

    /**
     * type must not be null. Passing "1" with a null noviceGifts, or another type with a null gameGifts,
     * makes getItemCount throw.
     */
    public GiftAndGamedetialsGiftAdapter(Context contex, List<NoviceResult.ListsBean> noviceGifts,String type,List<GameDetialGiftBag.CBean.ListsBean> gameGifts){
        this.context = contex;
        // Both branches set type. Only the list chosen by type is kept, and the other argument is
        // dropped.
        if (type.equals("1")){
            this.noviceGifts = noviceGifts;
            this.type = type;
        }else {
            this.gameGifts = gameGifts;
            this.type = type;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both data sources share this single row layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.gift_hotbag_item, parent, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder){
            if (type.equals("1")){
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_png)
                        .error(R.mipmap.no_png);
                // A novice gift loads its card image through Glide with the no_png placeholder and
                // error image.
                Glide.with(context).load(noviceGifts.get(position).getCard_image()).apply(options).into(((ItemViewHolder) holder).game_item_sdv);
                ((ItemViewHolder) holder).tvName.setText(noviceGifts.get(position).getName());
                ((ItemViewHolder) holder).tvRemain.setText("剩余："+noviceGifts.get(position).getRemain_num());
                ((ItemViewHolder) holder).tvExcerpt.setText(noviceGifts.get(position).getExcerpt());
                // status is an int in noviceGifts but a String in gameGifts, hence the two different
                // comparisons. In both, 1 means the gift is already claimed; any other value
                // restores the layout's label and colour on a recycled row.
                if ((noviceGifts.get(position).getStatus()) == 1){
                    ((ItemViewHolder) holder).btn.setText("已领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
                } else {
                    ((ItemViewHolder) holder).btn.setText("领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            }else {
                // The card image URL is logged, and then it is set straight on the ImageView as a
                // Uri, without Glide and without a placeholder.
                LogUtils.e("礼包数据"+gameGifts.get(position).getCard_image());
                ((ItemViewHolder)holder).game_item_sdv.setImageURI(Uri.parse(gameGifts.get(position).getCard_image()));
                ((ItemViewHolder) holder).tvName.setText(gameGifts.get(position).getName());
                ((ItemViewHolder) holder).tvRemain.setText("剩余："+gameGifts.get(position).getRemain_num());
                ((ItemViewHolder) holder).tvExcerpt.setText(gameGifts.get(position).getExcerpt());
                if ((gameGifts.get(position).getStatus()).equals("1")){
                    ((ItemViewHolder) holder).btn.setText("已领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.common_text_gray_l));
                } else {
                    ((ItemViewHolder) holder).btn.setText("领取");
                    ((ItemViewHolder) holder).btn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            }



            // Listeners are attached only at bind time. A listener set after rows were bound
            // reaches those rows only when they are bound again.
            if (onClickItemLitener != null){
                //设置了监听器时，绑定条目和按钮的点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickItemLitener.onItemOnClick();
                    }
                });
                ((ItemViewHolder)holder).btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured when this row was bound. It is not
                        // looked up again when the tap happens.
                        onClickItemLitener.onButtonClick(holder.itemView,position);
                    }
                });
            }
        }



    }

    @Override
    public int getItemCount() {
        // The count comes from the list that type selected in the constructor.
        return type.equals("1") ? noviceGifts.size() : gameGifts.size();
    }

    /**
     * Looks up the row's views once per holder. The field names do not match the ids; for example,
     * tvName is bound to tv_content and tvRemain to game_tv_size.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvExcerpt;
        TextView tvRemain;
        Button btn;
        ImageView game_item_sdv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_content);
            tvExcerpt = (TextView) itemView.findViewById(R.id.game_tv_content);
            tvRemain = (TextView) itemView.findViewById(R.id.game_tv_size);
            btn = (Button) itemView.findViewById(R.id.btn_download);
            game_item_sdv = (ImageView) itemView.findViewById(R.id.game_item_sdv);
        }

    }



}
