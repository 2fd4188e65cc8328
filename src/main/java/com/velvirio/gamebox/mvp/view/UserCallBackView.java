/*
 * A feedback form where the user picks a problem category, describes it in at least five
 * characters, chooses QQ or phone as the contact type, enters a contact value and may attach up to
 * nine pictures. Submitting from the top bar's right view runs commitBtn, which validates the
 * input in order and then hands off to upPhoto. upPhoto uploads each picture that has no remote
 * URL through AliOssUtils and counts callbacks in mUpCount. reSetUpImgDialog calls upData once
 * every picture is accounted for, and upData passes the collected URLs to the presenter; success
 * closes the activity. The static mListUse holds the picked pictures plus one trailing add tile of
 * type -1, and initData clears it and creates the adapters that the later callbacks use.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.ImageAdapter;
import com.velvirio.gamebox.adapter.UserBackAdapter;
import com.velvirio.gamebox.bean.BackInfoBean;
import com.velvirio.gamebox.bean.ImageBean;
import com.velvirio.gamebox.dialog.UpImgDialog;
import com.velvirio.gamebox.mvp.activity.ImagePreviewActivity;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.UserCallBackContract;
import com.velvirio.gamebox.mvp.presenter.UserCallBackPresenter;
import com.velvirio.gamebox.util.AliOssUtils;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.weight.TopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:问题反馈界面
 */
public class UserCallBackView extends BaseView implements UserCallBackContract.View {

    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.recycle_info)
    RecyclerView mRecycleInfo;
    @BindView(R.id.info_img_qq)
    ImageView mImgQq;
    @BindView(R.id.info_img_phone)
    ImageView mImgPhone;
    @BindView(R.id.content_edit)
    EditText mContentEdit;
    @BindView(R.id.info_edit)
    EditText mInfoEdit;
    @BindView(R.id.top_view)
    TopView mTopView;
    @BindView(R.id.part_txt_1)
    TextView mTitlePart1;
    @BindView(R.id.pic_des)
    TextView mPicDesTxt;

    private UserCallBackPresenter mPresenter;
    private ImageAdapter mAdapter;

    /**
     * Upper limit on the grid's item count; the add tile is shown only while fewer than this many
     * items are in the list.
     */
    private final int MAX_PHOTO = 9;
    private final int REQUEST_CODE = 600;

    /**
     * Static, so every instance of this view shares one list; initPhoto clears it and reseeds it
     * with only the add tile.
     */
    public static ArrayList<ImageBean> mListUse = new ArrayList<>();

    /**
     * Index in mListInfo of the selected problem category, or -1 while nothing is chosen;
     * commitBtn refuses to submit at -1.
     */
    private int mOldPosition = -1;//上一次选中的项
    private int mInfoPosition = -1;//选中的联系方式：1 QQ，2 手机号

    private List<BackInfoBean.Item> mListInfo = new ArrayList<>();

    private UserBackAdapter mInfoAdapter;

    public UserCallBackView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (UserCallBackPresenter) presenter;
    }

    @Override
    public void initData() {
        // Runs before getInfoList so that mInfoAdapter exists when getInfoListSuccess calls
        // notifyDataSetChanged on it.
        initInfoList();
        initPhoto();
        mPresenter.getInfoList();
        // The top bar's right view acts as the submit button; isClickAllowed filters repeated taps
        // so one submission is not started twice.
        mTopView.getRightView().setOnClickListener(v -> {
            if (CommonUtils.isClickAllowed()) {
                commitBtn();
            }
        });
    }

    private void initInfoList() {
        mInfoAdapter = new UserBackAdapter(mListInfo);
        mRecycleInfo.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecycleInfo.setAdapter(mInfoAdapter);
        // Single-choice behaviour: mark the tapped row, clear the previous row if it differs, and
        // then redraw the whole list.
        mInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mListInfo.get(position) != null) {
                mListInfo.get(position).setSelect(true);
            }
            if (mOldPosition != -1 && mOldPosition != position) {
                if (mListInfo.get(mOldPosition) != null) {
                    mListInfo.get(mOldPosition).setSelect(false);
                }
            }
            mOldPosition = position;
            mInfoAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 提交
     */
    private void commitBtn() {
        if (mOldPosition == -1) {
            showToast("请选择发生的问题");
            return;
        }
        // Checks run in a fixed order: category, non-empty text, length of at least 5, contact
        // type, then contact value. The first failure shows a toast and stops.
        final String content = mContentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请描述具体问题");
            return;
        }
        if (content.length() < 5) {
            showToast("描述问题内容不能少于5个字符");
            return;
        }
        if (mInfoPosition == -1) {
            showToast("请选择联系方式");
            return;
        }
        final String number = mInfoEdit.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showToast("请输入联系方式");
            return;
        }
        BackInfoBean.Item item = mListInfo.get(mOldPosition);
        // A null entry in the server list falls back to an empty id rather than stopping the
        // submit.
        final String id = item != null ? item.getId() : "";
        final String way;
        // Maps the contact choice set by infoSelect to the label sent to the server: 1 gives QQ
        // and 2 gives phone number.
        if (mInfoPosition == 1) {
            way = "QQ";
        } else if (mInfoPosition == 2) {
            way = "手机号";
        } else {
            way = "";
        }
        upPhoto(content, id, way, number);
    }

    /**
     * Count of pictures finished for the current submit; reSetUpImgDialog compares it against the
     * total.
     */
    private int mUpCount = 0;
    private UpImgDialog mUpImgDialog;

    /**
     * @param cid     问题Id
     * @param content 问题内容
     * @param number  qq或手机号
     */
    private void upPhoto(String content, String cid, String way, String number) {
        // Each upload callback, success or failure, adds one. An image that already has a remote
        // URL is skipped, so a repeat submit only uploads images that still have none; those
        // already uploaded count as done from the start.
        mUpCount = getNowImgAllNum() - getNoUpImgNo();
        //有图片需要上传
        if (mListUse != null && mListUse.size() > 0) {
            //如果已经上传完毕了，去拼接数据
            if (getNoUpImgNo() <= 0) {
                // Every picture already has a remote URL, for example from an earlier partial
                // submit, so no upload or dialog is needed.
                upData(content, cid, way, number);
                return;
            }
            //显示上传弹窗
            upImgDialogShow();
            //上传图片
            for (int i = 0; i < mListUse.size(); i++) {
                ImageBean imageBean = mListUse.get(i);
                //不是需要选择标识
                if (imageBean != null && imageBean.getType() != -1 && !TextUtils.isEmpty(imageBean.getImgPath())) {
                    if (!TextUtils.isEmpty(imageBean.getRemoteUrl())) {
                        continue;
                    }
                    // The list index goes with the upload so the callback can write the URL back
                    // into the same ImageBean.
                    AliOssUtils.getInstance().updateData(imageBean.getImgPath(), i, new AliOssUtils.UpLister() {
                        @Override
                        public void upSuccess(String remoteUrl, int position) {
                            mUpCount++;
                            // Guards against the list having shrunk, for example by a deletion,
                            // while the upload was running.
                            if (position < mListUse.size()) {
                                mListUse.get(position).setRemoteUrl(remoteUrl);
                            }
                            reSetUpImgDialog(content, cid, way, number);
                        }

                        @Override
                        public void upErro() {
                            // A failed upload still counts as finished so the count can reach the
                            // total. The picture keeps an empty URL, which makes upData stop with
                            // a toast.
                            mUpCount++;
                            reSetUpImgDialog(content, cid, way, number);
                        }
                    });
                }
            }
        } else {
            upData(content, cid, way, number);
        }
    }

    /**
     * 更新弹窗
     */
    private void reSetUpImgDialog(String content, String cid, String way, String number) {
        if (mUpImgDialog != null) {
            if (mUpImgDialog.getDialog() != null && mUpImgDialog.getDialog().isShowing()) {
                // The dialog's progress is the number of pictures that now have a URL, so failures
                // do not advance it.
                mUpImgDialog.setNowImgNo(getNowImgAllNum() - getNoUpImgNo());
                // upData runs only once the count (images uploaded before plus callbacks) reaches
                // the number of non-tile images, and only while the dialog is still showing.
                if (mUpCount >= getNowImgAllNum()) {
                    mUpImgDialog.dismiss();
                    upData(content, cid, way, number);
                }
            }
        }
    }

    /**
     * 都已经上传完毕，拼接数据
     */
    private void upData(String content, String cid, String way, String number) {
        // Skips null entries and the add tile. The first picture still without a URL stops the
        // loop, shows a toast and cancels the presenter call, so nothing is sent with a partial
        // picture list.
        List<String> myImgUrls = new ArrayList<>();
        boolean isNext = true;
        for (ImageBean imageBean : mListUse) {
            if (imageBean == null) {
                continue;
            }
            if (imageBean.getType() == -1) {
                continue;
            }
            if (TextUtils.isEmpty(imageBean.getRemoteUrl())) {
                isNext = false;
                showToast("您有图片未上传成功，请重新提交！");
                break;
            }
            myImgUrls.add(imageBean.getRemoteUrl());
        }
        if (isNext) {
            mPresenter.callBack(content, cid, way, number, myImgUrls);
        }
    }

    private void upImgDialogShow() {
        if (mUpImgDialog == null) {
            mUpImgDialog = new UpImgDialog();
        }
        // Passes the total picture count and the already uploaded count as strings. isAdded
        // prevents showing the same fragment twice.
        mUpImgDialog.setArguments(UpImgDialog.getBunble("" + getNowImgAllNum(), "" + (getNowImgAllNum() - getNoUpImgNo())));
        if (!mUpImgDialog.isAdded()) {
            mUpImgDialog.show(mActivity.getSupportFragmentManager(), "UpImgDialog");
        }
    }

    /**
     * Counts real pictures by excluding the add tile.
     */
    private int getNowImgAllNum() {
        int mUpNum = 0;
        for (int i = 0; i < mListUse.size(); i++) {
            if (mListUse.get(i).getType() != -1) {
                mUpNum++;
            }
        }
        return mUpNum;
    }

    /**
     * Counts real pictures whose upload has not yet produced a remote URL.
     */
    private int getNoUpImgNo() {
        int mNo = 0;
        for (int i = 0; i < mListUse.size(); i++) {
            if (mListUse.get(i).getType() != -1) {
                if (TextUtils.isEmpty(mListUse.get(i).getRemoteUrl())) {
                    mNo = mNo + 1;
                }
            }
        }
        return mNo;
    }


    /**
     * 图片数据
     */
    private void initPhoto() {
        mListUse.clear();
        // The grid starts with only the add tile, type -1 with an empty path.
        mListUse.add(new ImageBean(-1, ""));

        //设置适配器
        mAdapter = new ImageAdapter(mListUse, mContext);
        mAdapter.addChildClickViewIds(R.id.delete_img);
        mRecycle.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter.addChildClickViewIds(R.id.delete_img);
        mRecycle.setAdapter(mAdapter);
        setRecycleHeight();
        //点击
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Fires for the delete icon on a picture. If the list was full with 9 pictures and no
            // tile, removing one leaves 8, so the add tile comes back at the end.
            mListUse.remove(mListUse.get(position));
            if (mListUse.size() > 0 && mListUse.get(mListUse.size() - 1).getType() != -1 && mListUse.size() < MAX_PHOTO) {
                mListUse.add(new ImageBean(-1, ""));
            }
            mAdapter.notifyDataSetChanged();
            setRecycleHeight();
            // Updates the selected and remaining counts; getMaxPhoto returns the remaining slots,
            // so 9 minus it gives the picked count.
            mPicDesTxt.setText("已选" + (MAX_PHOTO - getMaxPhoto()) + "张，还剩" + getMaxPhoto() + "张可选");
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the tile opens the multi-select gallery, limited to the remaining slots.
            // Tapping a picture opens a preview of all paths; the tile is last, so the grid
            // position matches the index in imgUrls.
            if (mListUse.get(position).getType() == -1) {
                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(false)
                        .setMaxSelectCount(getMaxPhoto())
                        .canPreview(true)
                        .start(mActivity, REQUEST_CODE); // 打开相册
            } else {
                ArrayList<String> imgUrls = new ArrayList<>();
                for (ImageBean listBean : mListUse) {
                    if (listBean == null) {
                        continue;
                    }
                    if (listBean.getType() == -1) {
                        continue;
                    }
                    imgUrls.add(listBean.getImgPath());
                }
                ImagePreviewActivity.startSelf(mContext, imgUrls, position);
            }
        });
    }

    /**
     * Returns remaining slots: 9 minus the number of non-tile items. For example, 3 pictures gives
     * 6.
     */
    private int getMaxPhoto() {
        int photoNum = 0;
        for (int i = 0; i < mListUse.size(); i++) {
            if (mListUse.get(i).getType() != -1) {
                photoNum++;
            }
        }
        return MAX_PHOTO - photoNum;
    }

    /**
     * 设置高度
     */
    private void setRecycleHeight() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecycle.getLayoutParams();
        // Rows are size / 4 rounded up, so 5 items make 2 rows. Each row is a quarter of the
        // screen width minus 40dp, plus 10dp of spacing.
        int hang = mListUse.size() / 4;
        if (mListUse.size() % 4 > 0) {
            hang = hang + 1;
        }
        layoutParams.height = (CommonUtils.getScreenWith(mContext) - CommonUtils.dip2px(mContext, 40)) / 4 * hang + CommonUtils.dip2px(mContext, 10) * hang;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从图库获取选择结果
        if (requestCode == REQUEST_CODE && data != null) {
            // The gallery returns the chosen paths as a string list under this key.
            List<String> images = data.getStringArrayListExtra("select_result");
            if (images != null && images.size() > 0) {
                // The trailing tile is removed first so new pictures are appended before it, and
                // it is added back only while fewer than 9 items remain. For example, 8 pictures
                // gain a tile, but 9 do not.
                if (mListUse.get(mListUse.size() - 1).getType() == -1) {
                    mListUse.remove(mListUse.get(mListUse.size() - 1));
                }
                for (String imagePath : images) {
                    if (!TextUtils.isEmpty(imagePath)) {
                        mListUse.add(new ImageBean(0, imagePath));
                    }
                }
                if (mListUse.size() < MAX_PHOTO) {
                    mListUse.add(new ImageBean(-1, ""));
                }
                mPicDesTxt.setText("已选" + (MAX_PHOTO - getMaxPhoto()) + "张，还剩" + getMaxPhoto() + "张可选");
                mAdapter.notifyDataSetChanged();
                setRecycleHeight();
            }
        }
    }

    /**
     * 选择联系方式
     */
    private void infoSelect(int type) {
        // Reselecting the current type does nothing. Otherwise the new icon is checked, the old
        // one is unchecked, and the type is stored for commitBtn.
        if (type == mInfoPosition) {
            return;
        }
        if (type == 1) {
            mImgQq.setImageResource(R.drawable.icon_select_1);
        } else if (type == 2) {
            mImgPhone.setImageResource(R.drawable.icon_select_1);
        }
        if (mInfoPosition == 1) {
            mImgQq.setImageResource(R.drawable.icon_select_0);
        } else if (mInfoPosition == 2) {
            mImgPhone.setImageResource(R.drawable.icon_select_0);
        }
        mInfoPosition = type;
    }

    @Override
    public void callBackSuccess() {
        mActivity.finish();
    }

    @Override
    public void getInfoListSuccess(List<BackInfoBean.Item> dataList) {
        // The category section stays hidden when the list is null or empty. Otherwise its height
        // is set to 60dp per row.
        mTitlePart1.setVisibility(View.GONE);
        mRecycleInfo.setVisibility(View.GONE);
        mListInfo.clear();
        if (dataList != null && dataList.size() > 0) {
            mTitlePart1.setVisibility(View.VISIBLE);
            mRecycleInfo.setVisibility(View.VISIBLE);
            mListInfo.addAll(dataList);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecycleInfo.getLayoutParams();
            layoutParams.height = mListInfo.size() * CommonUtils.dip2px(mContext, 60);
        }
        mInfoAdapter.notifyDataSetChanged();
    }

    @Override
    @OnClick({R.id.lin_qq, R.id.lin_phone})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.lin_qq:
                infoSelect(1);
                break;
            case R.id.lin_phone:
                infoSelect(2);
                break;
            default:
                break;
        }
    }
}
