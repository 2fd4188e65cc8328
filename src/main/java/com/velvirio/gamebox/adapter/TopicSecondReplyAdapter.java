/*
 * Binds second-level replies from a comment-detail list, loads more on demand, and offers the same
 * like and expand behavior as the top-level reply rows. Null content shows the no-data
 * placeholder. Otherwise convert fills the avatar, VIP badge, time, name, like count and reward,
 * hides the reply icon and reply count, and attaches the like and expand listeners. A successful
 * like updates the item's own isgood and good fields, so a later rebind shows the new state.
 */
package com.velvirio.gamebox.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.domain.TopicCommentDetail;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.List;

import okhttp3.Request;

public class TopicSecondReplyAdapter extends BaseQuickAdapter<TopicCommentDetail.CBean.ListsBean, BaseViewHolder> implements LoadMoreModule {

    public TopicSecondReplyAdapter(int layoutResId, List<TopicCommentDetail.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicCommentDetail.CBean.ListsBean item) {
        // Null content marks a placeholder entry: only the empty-state image is shown, and the
        // reply layout is hidden without being bound.
        if (item.getContent()==null) {
            helper.setVisible(R.id.iv_no_data,true).setVisible(R.id.topic_reply, false);
        }else{
            RequestOptions options;
            options = new RequestOptions()
                    .placeholder(R.mipmap.user_logo)
                    .error(R.mipmap.user_logo)
                    .circleCrop();
            Glide.with(getContext()).load(item.getAvatar()).apply(options).into((ImageView) helper.getView(R.id.user_icon));
            // svip values 0 to 5 pick badges 1 to 6. Any other value keeps 0 as the resource id.
            int vipTag = 0;
            switch (item.getSvip()) {
                case 0:
                    vipTag = R.mipmap.wan_vip_1;
                    break;
                case 1:
                    vipTag = R.mipmap.wan_vip_2;
                    break;
                case 2:
                    vipTag = R.mipmap.wan_vip_3;
                    break;
                case 3:
                    vipTag = R.mipmap.wan_vip_4;
                    break;
                case 4:
                    vipTag = R.mipmap.wan_vip_5;
                    break;
                case 5:
                    vipTag = R.mipmap.wan_vip_6;
                    break;

            }
            // In these rows the reply icon and reply count are hidden, though the count text is
            // still set. The placeholder and reply-layout flags are reset because the holder may
            // be recycled.
            helper.setVisible(R.id.iv_no_data,false)
                    .setVisible(R.id.topic_reply, true)
                    .setVisible(R.id.iv_reply, false)
                    .setVisible(R.id.reply_num, false)
                    .setText(R.id.reply_time, item.getCreatetime())
                    .setText(R.id.user_name, item.getFull_name())
                    .setText(R.id.reply_num, item.getNumber_reply())
                    .setText(R.id.like_num, item.getGood())
                    .setImageResource(R.id.user_vip, vipTag);

            if (item.getIsgood() == 1) {
                helper.setImageResource(R.id.iv_like, R.mipmap.ic_new_game_comment_like_select);
            } else {
                helper.setImageResource(R.id.iv_like, R.mipmap.ic_new_game_comment_like);
            }

            // Here the score is a number. A nonzero score such as 20 shows as "20" plus the coin
            // suffix. A zero score clears the text and removes the label with setGone, so it takes
            // no space in the layout.
            if (item.getScore() != 0) {
                helper.setText(R.id.tv_reward, item.getScore() + "金币")
                        .setGone(R.id.tv_reward, false);
            } else {
                helper.setText(R.id.tv_reward, "")
                        .setGone(R.id.tv_reward, true);
            }

            // Each rebind replaces this listener, so it always reads the item currently bound. An
            // item that is already liked only gets a toast, and no request is sent.
            helper.getView(R.id.iv_like).setOnClickListener(v -> {
                if (item.getIsgood() == 1) {
                    Toast.makeText(getContext(), "你已经点过赞了哦", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // onError is empty, so a failed request changes nothing on screen and shows no
                    // message.
                    NetWork.getInstance().setTopicCommentGood(item.getId(), new OkHttpClientManager.ResultCallback<ABResult>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(ABResult response) {
                            if (response != null) {
                                Toast.makeText(getContext(),response.getB(),Toast.LENGTH_SHORT).show();
                                // On "1" the count shown is good + 1, so 12 becomes 13. The server
                                // message in b is toasted in every case.
                                // The item keeps the like, so a rebind shows it and a second
                                // tap asks the server no more.
                                if ("1".equals(response.getA())) {
                                    int good = Integer.valueOf(item.getGood());
                                    item.setIsgood(1);
                                    item.setGood((good + 1) + "");
                                    helper.setImageResource(R.id.iv_like, R.mipmap.ic_new_game_comment_like_select)
                                            .setText(R.id.like_num, (good + 1) + "");
                                } else {
                                    helper.setImageResource(R.id.iv_like, R.mipmap.ic_new_game_comment_like);
                                }
                            }
                        }
                    });
                }
            });

            // Text of up to 100 characters is shown whole, with content_more hidden.
            if (item.getContent().length() < 101) {
                helper.setText(R.id.comment_content, item.getContent());
                helper.getView(R.id.content_more).setVisibility(View.GONE);
                // A recycled row may still hold a long reply's toggle.
                helper.getView(R.id.comment_content).setOnClickListener(null);
                helper.getView(R.id.comment_content).setClickable(false);
            } else {
                // Longer text is cut to 97 characters plus "more", 101 characters in all, and the
                // span colors those last four. A 300-character reply thus shows characters 0 to 96
                // followed by a colored "more".
                final String substring = item.getContent().substring(0, 97) + "more";
                final SpannableString spannableString = new SpannableString(substring);
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorPrimary)), substring.length() - 4, substring.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.comment_content, spannableString)
                        .setVisible(R.id.content_more, true);

                // If the text on screen equals the cut string, the row is collapsed, so a tap
                // expands it to the full content and hides content_more. Otherwise the tap
                // collapses it back to the colored cut text. The text view and content_more share
                // this listener.
                View.OnClickListener onClickListener = v -> {
                    String currentContent = ((TextView) helper.getView(R.id.comment_content)).getText().toString();
                    if (currentContent.equals(substring)) {
                        helper.setText(R.id.comment_content, item.getContent());
                        helper.getView(R.id.content_more).setVisibility(View.GONE);
                    } else {
                        helper.setText(R.id.comment_content, spannableString);
                        helper.getView(R.id.content_more).setVisibility(View.VISIBLE);
                    }

                };
                helper.getView(R.id.comment_content).setOnClickListener(onClickListener);
                helper.getView(R.id.content_more).setOnClickListener(onClickListener);
            }
        }
    }
}
