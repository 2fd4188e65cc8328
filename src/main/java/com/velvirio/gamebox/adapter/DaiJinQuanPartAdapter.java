/*
 * Binds claimable voucher rows into item_daijinqun_part: a game image loaded by Glide, an amount
 * prefixed with "￥", voucher name, game name and a stock count. The claim flag sets both the
 * button's visibility and its enabled look and label. Taps go to the BtnLister with the game name,
 * picture URL, ids and position. Null items get the no_png image and a hidden button.
 */
package com.velvirio.gamebox.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.DjqPartBean;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 领取代金券适配器
 */
public class DaiJinQuanPartAdapter extends BaseQuickAdapter<DjqPartBean.Item, BaseViewHolder> {

    private BtnLister mBtnLister;


    public DaiJinQuanPartAdapter(List<DjqPartBean.Item> list, BtnLister btnlister) {
        super(R.layout.item_daijinqun_part, list);
        mBtnLister = btnlister;
    }

    @Override
    protected void convert(BaseViewHolder helper, DjqPartBean.Item item) {

        // Adapter position at bind time, passed unchanged to the listener.
        final int position = helper.getAdapterPosition();

        RoundImageView imageView = helper.getView(R.id.game_img);
        TextView money = helper.getView(R.id.money);
        TextView num = helper.getView(R.id.quan_num);
        TextView lingquBtn = helper.getView(R.id.btn);
        TextView gameName = helper.getView(R.id.name);
        TextView timeName = helper.getView(R.id.time);
        ImageView icon_hasget = helper.getView(R.id.icon_hasget);

        if (item != null) {
            // A null or empty amount shows "￥0".
            money.setText("￥" + (TextUtils.isEmpty(item.getMoney()) ? "0" : item.getMoney()));
            timeName.setText(item.getDjq_name() == null ? "" : item.getDjq_name());
            gameName.setText(item.getGamename() == null ? "" : item.getGamename());
            int remainder = item.getDjq_num();//代金券余量
            String nums = TextUtils.isEmpty(item.getTotal_num()) ? "0" : item.getTotal_num();//代金券总量
            if (remainder > 0) {
                num.setText("剩余" + remainder + "张劵");
            } else {
                num.setText("共" + nums + "张劵已被领完");
            }
            // Glide shows no_png when the picture fails to load.
            Glide.with(getContext()).load(item.getPic1()).error(R.mipmap.no_png).into(imageView);
            // Unclaimed items show the button only while remainder is positive. Claimed items show
            // the icon instead.
            if (item.getIs_receive() == 0) {//0没有 1已有
                icon_hasget.setVisibility(View.GONE);
                if (remainder <= 0) {
                    lingquBtn.setVisibility(View.GONE);
                } else {
                    lingquBtn.setVisibility(View.VISIBLE);
                }
            } else {
                icon_hasget.setVisibility(View.VISIBLE);
                lingquBtn.setVisibility(View.GONE);
            }
            // This second check on the same flag sets the button's state. Unclaimed buttons are
            // enabled, fully opaque and read "分享领券". Claimed ones are disabled, at half opacity,
            // and read "已领取".
            if (item.getIs_receive() == 0) {//0没有 1已有
                lingquBtn.setClickable(true);
                lingquBtn.setEnabled(true);
                lingquBtn.setAlpha(1);
                lingquBtn.setText("分享领券");
            } else {
                lingquBtn.setClickable(false);
                lingquBtn.setEnabled(false);
                lingquBtn.setAlpha((float) 0.5);
                lingquBtn.setText("已领取");
            }
            // The listener sends the picture URL as well as the ids, unlike DaiJinQuanAdapter's
            // callback.
            lingquBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnLister.lingQuClick(item.getGamename(), item.getPic1(), item.getGid(), item.getId(), position);
                }
            });
        } else {
            // The button is reset to an enabled "领券" state but stays hidden, and the count reads
            // "共0张劵".
            imageView.setImageResource(R.mipmap.no_png);
            money.setText("");
            timeName.setText("");
            num.setText("共0张劵");
            gameName.setText("");
            lingquBtn.setClickable(true);
            lingquBtn.setEnabled(true);
            lingquBtn.setAlpha(1);
            lingquBtn.setText("领券");
            icon_hasget.setVisibility(View.GONE);
            lingquBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Receives claim taps with the item's picture URL and the row position captured at bind.
     */
    public interface BtnLister {
        void lingQuClick(String gname, String pic, String gid, String id, int pos);
    }
}
