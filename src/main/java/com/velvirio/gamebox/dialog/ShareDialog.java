/*
 * Share panel. The constructor inflates the layout, builds the platform list, shows it in a
 * four-column grid and handles taps. setTitle, setDescribe, setUrl and setImgUrl fill one
 * ShareInfo, and setShareReturn sets the callback. These should be called before a tap, because
 * the tap hands that ShareInfo and callback to ShareUtil.doShare for the chosen platform.
 */
package com.velvirio.gamebox.dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ShareInfo;
import com.velvirio.gamebox.util.ShareUtil;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder>{

    private RecyclerView rvShare;
    private ShareAdapter adapter;
    private List<ShareListBean> data;
    private ShareReturn mShareReturn;
    /**
     * Created empty in the constructor, so any setter left uncalled shares whatever a new
     * ShareInfo holds.
     */
    private ShareInfo shareInfo;


    public ShareDialog(FragmentActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_share);
        shareInfo = new ShareInfo();
        rvShare = findViewById(R.id.rv_share);

        initData();
        adapter = new ShareAdapter(R.layout.item_share,data);
        rvShare.setAdapter(adapter);
        // Four columns holding the four entries from initData give a single row.
        rvShare.setLayoutManager(new GridLayoutManager(activity, 4));

        // The tap's position is matched to a platform by list order, so any reordering in initData
        // must be mirrored in this switch. The dialog is dismissed before sharing starts.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            dismiss();
            switch (position){
                case 0:
                    //qq好友
                    ShareUtil.doShare(QQ.Name,shareInfo, mShareReturn);
                    break;
                case 1:
                    //qq空间
                    ShareUtil.doShare(QZone.Name,shareInfo, mShareReturn);
                    break;
                case 2:
                    //微信
                    ShareUtil.doShare(Wechat.Name,shareInfo, mShareReturn);
                    break;
                case 3:
                    //朋友圈
                    ShareUtil.doShare(WechatMoments.Name,shareInfo, mShareReturn);
                    break;
                case 4:
                    //复制
                    Util.copy(getActivity(),shareInfo.getUrl());
                    break;
            }
        });
    }

    /**
     * The order here fixes the positions used above: 0 QQ, 1 QQ Zone, 2 WeChat, 3 Moments.
     */
    private void initData() {
        data = new ArrayList<>();
        data.add(new ShareListBean(R.mipmap.share_qq,"QQ"));
        data.add(new ShareListBean(R.mipmap.share_qzone,"QQ空间"));
        data.add(new ShareListBean(R.mipmap.share_wechat,"微信"));
        data.add(new ShareListBean(R.mipmap.share_timeline,"朋友圈"));
    }

    public ShareDialog setTitle(String title){
        shareInfo.setTitle(title);
        return this;
    }

    public ShareDialog setDescribe(String describe){
        shareInfo.setDescribe(describe);
        return this;
    }

    public ShareDialog setUrl(String url){
        shareInfo.setUrl(url);
        return this;
    }

    public ShareDialog setImgUrl(String url){
        shareInfo.setImgUrl(url);
        return this;
    }

    public ShareDialog setShareReturn(ShareReturn shareReturn){
        mShareReturn = shareReturn;
        return this;
    }

    public interface ShareReturn{
        void shareSuccess();
        void shareFail(String msg);
    }

}
