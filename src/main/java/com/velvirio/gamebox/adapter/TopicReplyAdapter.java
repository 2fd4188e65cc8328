/*
 * Binds topic replies into rows, loads more on demand, and lets the user like a reply and expand
 * long text in place. A reply with null content turns its row into the no-data placeholder.
 * Otherwise convert fills the avatar, VIP badge, time, name, counts and reward, sets the like icon
 * from isGood, and wires the like and expand listeners. A successful like updates the item as well
 * as the row, so the liked state survives a rebind. Each branch sets visibility and listeners
 * again because rows are recycled.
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
import com.velvirio.gamebox.domain.TopicResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.util.List;

import okhttp3.Request;

public class TopicReplyAdapter extends BaseQuickAdapter<TopicResult.CommentsBean, BaseViewHolder> implements LoadMoreModule {

    public TopicReplyAdapter(int layoutResId, List<TopicResult.CommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicResult.CommentsBean item) {

        // Null content marks a placeholder entry: the empty-state image is shown, the reply layout
        // is hidden, and nothing else in the row is bound.
        if (item.getContent()==null) {
            helper.setVisible(R.id.iv_no_data,true).setVisible(R.id.topic_reply, false);
        }else{
            RequestOptions options;
            options = new RequestOptions()
                    .placeholder(R.mipmap.user_logo)
                    .error(R.mipmap.user_logo)
                    .circleCrop();
            Glide.with(getContext()).load(item.getHead()).apply(options).into((ImageView) helper.getView(R.id.user_icon));
            // svip values 0 to 5 map to badges 1 to 6. Any other value keeps 0 as the resource id
            // passed to setImageResource.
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
            // Both visibility flags are set again here because the holder may last have shown a
            // placeholder entry. The reply and like counts come from the interaction bar, not from
            // the item itself.
            helper.setVisible(R.id.iv_no_data,false).setVisible(R.id.topic_reply, true)
                    .setText(R.id.reply_time, item.getCreatetime())
                    .setText(R.id.user_name, item.getFull_name())
                    .setText(R.id.reply_num, item.getInteraction_bar().getCount())
                    .setText(R.id.like_num, item.getInteraction_bar().getGood())
                    .setImageResource(R.id.user_vip, vipTag);

            // A score of "0" hides the reward label. Any other score is shown as the score
            // followed by the coin suffix.
            if ("0".equals(item.getScore())){
                helper.setVisible(R.id.tv_reward,false);
            }else{
                helper.setVisible(R.id.tv_reward,true).setText(R.id.tv_reward, item.getScore() + "金币");
            }

            // The icon is set in both branches so that a recycled row never keeps the previous
            // reply's liked state.
            if (item.getIsGood() == 1) {
                helper.setImageResource(R.id.iv_like, R.mipmap.ic_new_game_comment_like_select);
            } else {
                helper.setImageResource(R.id.iv_like, R.mipmap.ic_new_game_comment_like);
            }

            // Each bind attaches a new listener that replaces the old one, so a tap always acts on
            // the item bound to this row at that moment.
            helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For a reply that is already liked, the tap only shows a toast and sends no
                    // request.
                    if (item.getIsGood() == 1) {
                        Toast.makeText(getContext(), "你已经点过赞了哦", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // onError is empty, so a failed request leaves the row unchanged and shows
                        // no message.
                        NetWork.getInstance().setTopicCommentGood(item.getId(), new OkHttpClientManager.ResultCallback<ABResult>() {
                            @Override
                            public void onError(Request request, Exception e) {

                            }

                            @Override
                            public void onResponse(ABResult response) {
                                if (response != null) {
                                    Toast.makeText(getContext(),response.getB(),Toast.LENGTH_SHORT).show();
                                    // "1" in a marks success, and the count shown becomes good +
                                    // 1, so 7 becomes 8. The message in b is toasted either way.
                                    // The item keeps the like, so a rebind shows it and a second
                                    // tap asks the server no more.
                                    if ("1".equals(response.getA())) {
                                        int good = Integer.valueOf(item.getGood());
                                        item.setIsGood(1);
                                        item.getInteraction_bar().setGood((good + 1) + "");
                                        helper.setImageResource(R.id.iv_like, R.mipmap.ic_new_game_comment_like_select)
                                                .setText(R.id.like_num, (good + 1) + "");
                                    } else {
                                        helper.setImageResource(R.id.iv_like, R.mipmap.ic_new_game_comment_like);
                                    }
                                }
                            }
                        });
                    }
                }
            });

            // Text of up to 100 characters is shown whole, with no toggle.
            if (item.getContent().length() < 101) {
                helper.setText(R.id.comment_content, item.getContent());
                helper.getView(R.id.content_more).setVisibility(View.GONE);
                // A recycled row may still hold a long reply's toggle.
                helper.getView(R.id.comment_content).setOnClickListener(null);
                helper.getView(R.id.comment_content).setClickable(false);
            } else {
                // Longer text is cut to its first 97 characters plus "...", 100 characters in all,
                // and the span colors the last three. A 150-character reply therefore first shows
                // characters 0 to 96 followed by colored dots.
                final String substring = item.getContent().substring(0, 97) + "...";
                final SpannableString spannableString = new SpannableString(substring);
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorPrimary)), substring.length() - 3, substring.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.comment_content, spannableString)
                        .setVisible(R.id.content_more, true);

                // The toggle compares the text on screen with the cut string. A match means the
                // row is collapsed, so it expands to the full text and hides content_more.
                // Anything else collapses the row back to the colored cut text. The text view and
                // content_more share this listener, so a tap on either one switches the state.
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
