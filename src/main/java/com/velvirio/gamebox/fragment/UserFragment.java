/*
 * Builds the logged-in user's profile screen: it shows avatar, names, balances, VIP badge,
 * follower counts and an unread-message dot, and routes taps to other screens. Login state is read
 * from static fields on Constant; refreshView paints what is known locally, while getPtb, getFans
 * and isVip fetch counts from the server whenever the page becomes visible or a launched screen
 * returns. Avatar changes go through a bottom dialog, then a permission check, then the camera or
 * gallery via startActivityForResult, and onActivityResult decodes, downsamples, saves and uploads
 * the picture. RxBus login/logout events and a sticky EventBus MessageReadBean keep the view
 * current; both buses are unregistered in onDestroy.
 */
package com.velvirio.gamebox.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.BusBean;
import com.velvirio.gamebox.bean.GiftOutBean;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.domain.CheckPtbResult;
import com.velvirio.gamebox.domain.MessageReadBean;
import com.velvirio.gamebox.domain.VIPResult;
import com.velvirio.gamebox.mvp.activity.AgentWebViewActivity;
import com.velvirio.gamebox.mvp.activity.DaiJinQuanActivity;
import com.velvirio.gamebox.mvp.activity.PtbDetailActivity;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.CoinExchangeActivity;
import com.velvirio.gamebox.ui.GameDownloadActivity;
import com.velvirio.gamebox.ui.MessageActivity;
import com.velvirio.gamebox.ui.MyGameActivity;
import com.velvirio.gamebox.ui.MyGiftActivity;
import com.velvirio.gamebox.ui.PtbActivity;
import com.velvirio.gamebox.ui.RebateActivity;
import com.velvirio.gamebox.ui.SafeActivity;
import com.velvirio.gamebox.ui.ServiceActivity;
import com.velvirio.gamebox.ui.SettingActivity;
import com.velvirio.gamebox.ui.TaskActivity;
import com.velvirio.gamebox.ui.VIPActivity;
import com.velvirio.gamebox.ui.post.FansActivity;
import com.velvirio.gamebox.ui.post.MyResult;
import com.velvirio.gamebox.ui.post.PostActivity;
import com.velvirio.gamebox.ui.video.VideoActivity;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.Md5Util;
import com.velvirio.gamebox.util.MyApplication;
import com.velvirio.gamebox.util.RxBus;
import com.velvirio.gamebox.util.Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: UserFragment
 * @Description: 个人中心
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 申请相机权限请求码
     */
    public final int CAMERA_PERMISSION_REQUEST_CODE = 0x10;
    /**
     * 申请存储卡权限请求码
     */
    public final int READ_PERMISSION_REQUEST_CODE = 0x11;
    /*** 启动相机请求码**/
    public final int START_CAMERA_REQUEST_CODE = 0x20;
    /**
     * 启动相册请求码
     */
    public final int START_ALBUM_REQUEST_CODE = 0x21;
    /**
     * Request codes for screens whose return triggers a refresh in onActivityResult; they must
     * stay distinct from each other and from the camera/album/permission codes above.
     */
    public final int PTB_REQUEST_CODE = 400;   //PTB兑换

    public final int JB_REQUEST_CODE = 500;   //兑金币

    public final int FANS_REQUEST_CODE = 600;   //我的关注和粉丝
    public final int VIP_REQUEST_CODE = 700;
    public final int SAFE_REQUEST_CODE = 800;

    /**
     * mSettingImg and ivSetting are looked up with the same id, so both refer to one view.
     */
    private ImageView user_iv_icon, ivPoint, mSettingImg;
    private TextView tv_username, tvNickname, tvPtb, tvCoin;
    private Dialog dialogBottom;
    private ImageView vip_img;
    private LinearLayout rl_ptb, ll_Coin;
    /**
     * portraitFile is the downsampled JPEG that gets uploaded; temporaryCameraFile receives the
     * full camera shot and is only set on the camera path.
     */
    private File portraitFile, temporaryCameraFile;
    /**
     * Length of temporaryCameraFile right after it is created empty; dealCameraData compares
     * against it to tell whether the camera actually wrote a picture.
     */
    private long fileLength = 0;
    private String portraitFileName = "portrait.jpeg";
    private ImageView ivSetting, ivMessage;
    private RequestOptions requestOptions;
    private ConstraintLayout cv_user;

    private TextView tvFansNum, tvCareNum, tvFans, tvCare;
    private TextView btnTask, btnGame, btnGift, btnRebate, btnDownload, btnBills, btnSafety, btnService, btnVip, btnPost, btnVideo, btnChoujiang;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView so login/logout events are received even
        // before the view exists; refreshView ignores them until then.
        RxBus.getInstance().register(this);

    }

    @Subscribe
    public void eventReturn(BusBean bean) {
        // Only LOGINTAG and EXITLOGIN matter; any other tag or a null tag is ignored.
        if (bean != null && bean.getTag() != null) {
            if (bean.getTag().equals(RxBus.LOGINTAG) || bean.getTag().equals(RxBus.EXITLOGIN)) {
                refreshView();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_user, container, false);
        cv_user = fragment_view.findViewById(R.id.cv_user);
        mSettingImg = fragment_view.findViewById(R.id.iv_setting);
        // Tapping the header card opens the same account screen as btn_safety (see onClick).
        cv_user.setOnClickListener(this);
        ivPoint = fragment_view.findViewById(R.id.iv_point);
        EventBus.getDefault().register(this); // after ivPoint: a sticky MessageReadBean is delivered here
        ivSetting = fragment_view.findViewById(R.id.iv_setting);
        ivSetting.setOnClickListener(this);
        ivMessage = fragment_view.findViewById(R.id.iv_message);
        ivMessage.setOnClickListener(this);
        vip_img = fragment_view.findViewById(R.id.vip_img);
        rl_ptb = fragment_view.findViewById(R.id.my_ptb_parent);
        rl_ptb.setOnClickListener(this);
        ll_Coin = fragment_view.findViewById(R.id.my_jb_parent);
        ll_Coin.setOnClickListener(this);
        tv_username = fragment_view.findViewById(R.id.user_name_text);
        tvPtb = fragment_view.findViewById(R.id.ptb_text);
        tvCoin = fragment_view.findViewById(R.id.jb_text);
        user_iv_icon = fragment_view.findViewById(R.id.user_iv_icon);
        user_iv_icon.setOnClickListener(this);

        fragment_view.findViewById(R.id.djq_mine).setOnClickListener(this);
        tvNickname = fragment_view.findViewById(R.id.nick_name_text);
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.user_logo)
                .error(R.mipmap.user_logo)
                .circleCrop();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSettingImg.getLayoutParams();
        // Pushes the settings icon down by the status-bar height so it is not drawn under the
        // status bar.
        layoutParams.topMargin = CommonUtils.getStatusBarHeight(getActivity());
        // initView must run after fragment_view is inflated, because it looks up views in it and
        // ends with refreshView.
        initView();
        // The avatar dialog is built once here and only shown or cancelled later.
        intiDialogBottom(context);
        return fragment_view;
    }

    /**
     * 初始化view
     */
    private void initView() {
        btnTask = fragment_view.findViewById(R.id.btn_task);
        btnTask.setOnClickListener(this);
        btnGame = fragment_view.findViewById(R.id.btn_game);
        btnGame.setOnClickListener(this);
        btnGift = fragment_view.findViewById(R.id.btn_gift);
        btnGift.setOnClickListener(this);
        btnRebate = fragment_view.findViewById(R.id.btn_rebate);
        btnRebate.setOnClickListener(this);
        btnDownload = fragment_view.findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(this);
        btnBills = fragment_view.findViewById(R.id.btn_bills);
        btnBills.setOnClickListener(this);
        btnSafety = fragment_view.findViewById(R.id.btn_safety);
        btnSafety.setOnClickListener(this);
        btnService = fragment_view.findViewById(R.id.btn_service);
        btnService.setOnClickListener(this);
        btnVip = fragment_view.findViewById(R.id.btn_vip);
        btnVip.setOnClickListener(this);
        btnPost = fragment_view.findViewById(R.id.btn_post);
        btnPost.setOnClickListener(this);
        btnVideo = fragment_view.findViewById(R.id.btn_video);
        btnVideo.setOnClickListener(this);
        tvFansNum = fragment_view.findViewById(R.id.tv_num_fans);
        tvFansNum.setOnClickListener(this);
        tvCareNum = fragment_view.findViewById(R.id.tv_num_care);
        tvCareNum.setOnClickListener(this);
        tvFans = fragment_view.findViewById(R.id.tv_fans);
        tvFans.setOnClickListener(this);
        tvCare = fragment_view.findViewById(R.id.tv_care);
        tvCare.setOnClickListener(this);
        btnChoujiang = fragment_view.findViewById(R.id.btn_choujiang);
        btnChoujiang.setOnClickListener(this);

        // Visibility of the lottery button is decided from global flags at creation time;
        // showChouJiang is public so it can be re-run later.
        showChouJiang();

        refreshView();
    }

    /**
     * 显示免费抽奖
     */
    public void showChouJiang() {
        // Guard for calls that arrive before onCreateView has bound the button.
        if (btnChoujiang == null) {
            return;
        }
        // Shown only when MyApplication.mShowChouJiang is exactly 1 and HttpUrl.mHideFlag is
        // false; any other combination hides it.
        if (MyApplication.mShowChouJiang == 1 && !HttpUrl.mHideFlag) {
            btnChoujiang.setVisibility(View.VISIBLE);
        } else {
            btnChoujiang.setVisibility(View.GONE);
        }
    }

    private void refreshView() {
        // Called from RxBus events that may arrive before the view exists; without this guard the
        // setText calls would hit unbound views.
        if (fragment_view == null) {
            return;
        }
        if (Constant.mIsLogined) {
            // The role name wins over the user name for the display name; an empty or null role
            // falls back to Constant.mUserName.
            if (Constant.mRole != null && !Constant.mRole.equals("")) {
                tvNickname.setText(Constant.mRole);
            } else {
                tvNickname.setText(Constant.mUserName);
            }
            // requestOptions already carries the placeholder/error logo and circle crop, so a null
            // or broken URL still shows the round default logo.
            Glide.with(context).load(Constant.mHeadImgUrl).apply(requestOptions).circleCrop().into(user_iv_icon);
            tv_username.setText("用户名:" + Constant.mUserName);
            tv_username.setVisibility(View.VISIBLE);
        } else {
            // Logged out: every user-specific field is reset to defaults so a previous account's
            // balance, VIP badge or counts are not left on screen.
            Glide.with(context).load(R.mipmap.user_logo).apply(requestOptions).circleCrop().into(user_iv_icon);
            tvNickname.setText("点击立即登录");
            tv_username.setText("");
            tv_username.setVisibility(View.GONE);
            tvCoin.setText("0");
            tvPtb.setText("0");
            vip_img.setVisibility(View.GONE);
            tvFansNum.setText("0");
            tvCareNum.setText("0");
        }
    }

    /**
     * bottom 头像选择对话框
     */
    private void intiDialogBottom(Context context) {

        // The dialog style plus the window settings below make it a bottom sheet spanning the full
        // screen width.
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        dialogBottom.setCancelable(true);
        View viewChoose = LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        viewChoose.findViewById(R.id.shooting).setOnClickListener(this);
        viewChoose.findViewById(R.id.album).setOnClickListener(this);
        viewChoose.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialogBottom.setContentView(viewChoose);
        Window dialogWindow = dialogBottom.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with zero (unspecified) specs yields the content's natural height, which
        // becomes the window height.
        viewChoose.measure(0, 0);
        lp.height = viewChoose.getMeasuredHeight();
        lp.alpha = 0.90f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked for the album, which requested one permission; the
        // camera requested two, so both must be granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 取消授权时，grantResults为空数组
        if (requestCode == READ_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityAlbum();
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE && grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // Calls back into startCameraBefore, which re-checks the permissions and, now that
            // both are granted, goes on to create the temp file and open the camera.
            startCameraBefore();
        }
    }

    public void isVip() {
        // The network call runs in doInBackground; onPostExecute runs on the main thread and is
        // the only place the badge view is touched.
        new AsyncTask<Void, Void, VIPResult>() {
            @Override
            protected VIPResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).getCheckIsVip(Constant.mId, Constant.mUserName);
            }

            @Override
            protected void onPostExecute(VIPResult result) {
                super.onPostExecute(result);
                if (result.getA() != null) {
                    // When getA() is "1" the badge is shown and its image picked from
                    // getSupermemberlevel(): for example "2" selects wan_vip_3. A level outside
                    // "0"–"5" leaves the badge visible with whatever image it already had.
                    if (result.getA().equals("1")) {
                        vip_img.setVisibility(View.VISIBLE);
                        switch (result.getC().getSupermemberlevel()) {
                            case "0":
                                vip_img.setImageResource(R.mipmap.wan_vip_1);
                                break;
                            case "1":
                                vip_img.setImageResource(R.mipmap.wan_vip_2);
                                break;
                            case "2":
                                vip_img.setImageResource(R.mipmap.wan_vip_3);
                                break;
                            case "3":
                                vip_img.setImageResource(R.mipmap.wan_vip_4);
                                break;
                            case "4":
                                vip_img.setImageResource(R.mipmap.wan_vip_5);
                                break;
                            case "5":
                                vip_img.setImageResource(R.mipmap.wan_vip_6);
                                break;
                        }
                    } else {
                        vip_img.setVisibility(View.GONE);
                    }
                } else {
                    vip_img.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    private void getFans() {
        // Result handling updates the two counters only when both o and o.getC() are non-null;
        // errors are ignored, so the previous counts stay on screen.
        NetWork.getInstance().getMyInfo(new OkHttpClientManager.ResultCallback<MyResult>() {

            @Override
            public void onResponse(MyResult o) {
                if (o != null && o.getC() != null) {
                    tvFansNum.setText(o.getC().getFans());
                    tvCareNum.setText(o.getC().getCollect());
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * @Description 获取ptb
     */
    public void getPtb() {
        new AsyncTask<Void, Void, CheckPtbResult>() {
            @Override
            protected CheckPtbResult doInBackground(Void... params) {
                // Both balances come from one call keyed by the user name.
                return GetDataImpl.getInstance(context).getptbGold(Constant.mUserName);
            }

            @Override
            protected void onPostExecute(CheckPtbResult result) {
                super.onPostExecute(result);
                if (result != null && result.getC() != null) {
                    // Each field is applied only when present, so a missing money or gold value
                    // leaves the previous text (or "0" from refreshView).
                    if (result.getC().getMoney() != null) {
                        tvPtb.setText(result.getC().getMoney());
                    }
                    if (result.getC().getGold() != null) {
                        tvCoin.setText(result.getC().getGold());
                    }
                }
            }
        }.execute();
    }

    /*********************************************************
     * 处理相机和相册返回的数据
     *********************************************************/
    private void dealCameraData() {
        // Recreates portraitFile as an empty file before anything is written into it.
        portraitSaveFileCreate();
        try {
            // The camera was handed an empty temp file; if its length is still what
            // startCameraBefore recorded (0 for a fresh file), no picture was taken, for example
            // the user backed out, and nothing is uploaded. onActivityResult does not check
            // resultCode, so this comparison is what stops a cancelled shot.
            if (temporaryCameraFile.length() == fileLength) {
                return;
            }
            //按头像控件的宽高压缩图片
            Bitmap bitmap = compressBitmap(temporaryCameraFile, user_iv_icon.getWidth(), user_iv_icon.getHeight());
            saveBitmapToFile(bitmap, portraitFile);//保存到SD卡上
            uploadUserPortrait(portraitFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * No intent data means the picker returned nothing, typically after cancel; nothing is done.
     */
    private void dealAlbumData(Intent data) {
        if (data == null) {
            return;
        }
        //获取相册返回的图片，数据结果放在了intent的getData对象里
        Uri uri = data.getData();
        if (uri == null) {
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            portraitSaveFileCreate();
            // Two decodes are needed: the first reads only the image bounds, the second decodes
            // pixels with a sample size derived from them. Each opens its own stream because the
            // first decode consumes its stream.
            BitmapFactory.Options option = new BitmapFactory.Options();
            //设置为true,表示解析Bitmap对象，该对象不占内存
            option.inJustDecodeBounds = true;
            //解析图片
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, option);
            BitmapFactory.Options bitmapOptions = dealOptions(option, user_iv_icon.getWidth(), user_iv_icon.getHeight());
            Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, bitmapOptions);
            //保存文件到SD卡上
            saveBitmapToFile(bitmap, portraitFile);
            uploadUserPortrait(portraitFile); //上传头像
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void uploadUserPortrait(File portraitFile) {
        // Upload is asynchronous; success and failure arrive through the callback, which shows a
        // toast in both cases.
        GetDataImpl.getInstance(context).uploadPortrait(portraitFile, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String headPortraitUrl) {
                Glide.with(context).load(headPortraitUrl).apply(requestOptions).into(user_iv_icon);
                // The new URL is written to Constant and persisted with Util.saveLogin so the
                // avatar survives restarts and refreshView shows it.
                Constant.mHeadImgUrl = headPortraitUrl;
                Util.saveLogin(context, "1", Constant.mId, Constant.mUserName, Constant.mRole, Constant.mHeadImgUrl);
                // Both local files are removed after a successful upload. On the album path
                // temporaryCameraFile may never have been assigned; the catch keeps that from
                // stopping the success toast.
                try {
                    portraitFile.delete();
                    temporaryCameraFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(String message) {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @description 创建文件或内容
     */
    private void portraitSaveFileCreate() {
        //创建保存的图片
        if (null == portraitFile) {
            // The File object is created once at the root of external storage and reused for every
            // later save.
            portraitFile = new File(Environment.getExternalStorageDirectory(), portraitFileName);
        }
        // Deleting and recreating guarantees each save starts from an empty file rather than
        // appending to or partly overwriting an old one.
        if (portraitFile.exists()) {
            portraitFile.delete();
        }
        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void dialogShow() {
        // Both helpers check isShowing so repeated taps neither stack a second show nor cancel a
        // dialog that is already closed.
        if (null != dialogBottom && !dialogBottom.isShowing()) {
            dialogBottom.show();
        }
    }

    private void dialogCancel() {
        if (null != dialogBottom && dialogBottom.isShowing()) {
            dialogBottom.cancel();
        }
    }

    /**
     * @description 启动相册
     */
    private void startAlbum() {
        // The dialog is closed first, before any permission prompt or picker appears over it.
        dialogCancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //判断权限是否开启过
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        READ_PERMISSION_REQUEST_CODE);
            } else {
                //表示已经开启过了
                startActivityAlbum();
            }
        } else {
            //当前版本低于21 无需进行判断
            startActivityAlbum();
        }
    }

    /**
     * @description 启动相册应用
     */
    private void startActivityAlbum() {
        // ACTION_PICK with an image MIME type lets the user choose from any installed gallery app;
        // the chosen Uri comes back in onActivityResult.
        Intent activityIntent = new Intent(Intent.ACTION_PICK);
        activityIntent.setType("image/*");
        startActivityForResult(activityIntent, START_ALBUM_REQUEST_CODE);
    }

    /*********************************************************
     * 调用系统相机部分
     *********************************************************/
    /*** 判断是否有相机和SD卡权限**/
    private void startCameraBefore() {
        // Either permission being denied triggers one request for both, and the method returns;
        // onRequestPermissionsResult calls it again once both are granted.
        dialogCancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //判断相机和SD权限是否开启过
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                //如果当前没有权限，一次申请两项，授权后再启动相机
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }
        //创建临时文件，用于保存摄像头拍摄后的图片
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        try {
            if (temporaryCameraFile.exists()) {
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
            fileLength = temporaryCameraFile.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startCamera();
    }

    /**
     * @description 启动系统相机应用
     */
    private void startCamera() {
        Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0及以上通过FileProvider共享文件
            takePictureFromCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoURI = FileProvider.getUriForFile(context, APPUtil.getPackageName(context) + ".fileProvider", temporaryCameraFile);
        } else {
            photoURI = Uri.fromFile(temporaryCameraFile);
        }
        takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(takePictureFromCameraIntent, START_CAMERA_REQUEST_CODE);
    }

    /***************************** 照片处理部分 *****************************/
    private BitmapFactory.Options dealOptions(BitmapFactory.Options options, int width, int height) {
        int sampleSize;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        //宽大于高且宽屏
        int xwidth = options.outWidth;
        int xheight = options.outHeight;
        if (xwidth > xheight && xwidth > width) {
            sampleSize = xwidth / width;
        } else if (xwidth < xheight && xheight > height) {
            sampleSize = xheight / height;
        } else {
            sampleSize = 1;
        }
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving the decoded
        // bitmap's memory; transparency is lost, which does not matter for a JPEG avatar.
        bitmapOptions.inSampleSize = sampleSize < 0 ? 1 : sampleSize;
        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return bitmapOptions;
    }

    /**
     * @param bitmap
     * @param file
     * @description 保存bitmap到文件中
     */
    private void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        // A null file is only logged; the caller still goes on to upload.
        if (null == file) {
            Log.i("wishes", "file is null in saveBitmapToFile ");
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // Quality 100 keeps full JPEG quality; any exception from compress is swallowed, and
            // the stream is still flushed and closed below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        } catch (Exception e) {

        }
        bos.flush();
        bos.close();
    }

    /**
     * @description 从文件压缩bitmap
     * @param width
     * @param height
     * @param file
     * @return
     */
    private Bitmap compressBitmap(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置为true,表示解析Bitmap对象，该对象不占内存
        options.inJustDecodeBounds = true;
        //解析路径
        try {
            // A decode failure here returns null, which the caller passes on to saveBitmapToFile.
            BitmapFactory.decodeFile(file.getPath(), options);
        } catch (Exception e) {
            return null;
        }
        // inSampleSize comes from getSimpleSize using the bounds just read; for example a 600x1800
        // photo and a 200x200 view gives 1800 / 200 = 9.
        options.inSampleSize = getSimpleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        //返回压缩后的bitmap
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * @param giveWidth
     * @param giveHeight
     * @param needWidth
     * @param needHeight
     * @description 获取压缩比例
     */
    private int getSimpleSize(int giveWidth, int giveHeight, int needWidth, int needHeight) {
        int sampleSize;
        // Only the longer side is compared with its target; an image no larger than the target, or
        // exactly square, gives 1. The result is clamped to at least 1 because BitmapFactory
        // treats values below 1 as 1 anyway.
        if (giveWidth > giveHeight && giveWidth > needWidth) {
            sampleSize = giveWidth / needWidth;
        } else if (giveWidth < giveHeight && giveHeight > needHeight) {
            sampleSize = giveHeight / needHeight;
        } else {
            sampleSize = 1;
        }
        return sampleSize > 0 ? sampleSize : 1;
    }

    /**
     * @param requestCode
     * @param permissions
     * @description 请求权限
     */
    private void requestPermission(int requestCode, String... permissions) {
        // Swaps argument order so callers can list permissions as varargs after the request code;
        // results arrive in onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    /**
     * @param key
     * @description 加入qq群
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to the end of a fixed deep-link Uri.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the Uri; that case shows a toast and
        // returns false instead of crashing.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toast.makeText(context, "暂时无法加入该群", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Sticky delivery means the latest MessageReadBean is applied as soon as the fragment
     * registers, even if it was posted before this screen existed; MAIN mode keeps the view update
     * on the UI thread.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getData(MessageReadBean messageBean) {
        if (messageBean.isRead()) {
            //已读消息
            ivPoint.setVisibility(View.GONE);
        } else {
            LogUtils.e("有未读消息");
            ivPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // EventBus was registered in onCreateView and RxBus in onCreate; both are released here so
        // neither bus keeps a reference to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * 领取抽奖机会
     */
    private void giftWay() {
        NetWork.getInstance().giftActivity(new OkHttpClientManager.ResultCallback<JsonBean<GiftOutBean>>() {
            @Override
            public void onResponse(JsonBean<GiftOutBean> response) {
                // Only a code of 200 opens a page; other codes show the server message if it is
                // non-empty, and network errors are ignored.
                if (response != null) {
                    if (response.getCode() == 200) {
                        GiftOutBean outBean = response.getData();
                        // A non-null type other than "0" opens the page path returned by the
                        // server; otherwise the fixed lottery page is opened. Both URLs carry the
                        // user name, IMEI, device type and a token that is the MD5 of Constant.mId
                        // concatenated with Constant.mUserName.
                        if (outBean != null && outBean.getType() != null && !outBean.getType().equals("0")) {
                            String url = HttpUrl.host("http://www.gamebox.example/") + "Cdcloud/" + outBean.getUrl() + "?username=" + Constant.mUserName + "&imei=" + Constant.mImei + "&devicetype=android" + "&token=" + Md5Util.md5(Constant.mId + Constant.mUserName);
                            AgentWebViewActivity.startSelf(getContext(), url, "抽奖活动");
                        } else {
                            Util.openWeb(getContext(), "幸运转盘", HttpUrl.host("http://www.gamebox.example/") + "Cdcloud/Lottery" + "?token=" + Md5Util.md5(Constant.mId + Constant.mUserName) + "&username=" + Constant.mUserName + "&imei=" + Constant.mImei + "&devicetype=android");
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            CommonUtils.showToast(response.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only when the page becomes visible, the view exists and a user is logged in; the
        // first visibility callback can come before onCreateView, in which case nothing is fetched
        // then.
        if (isVisibleToUser) {
            if (fragment_view != null) {
                if (Constant.mIsLogined) {
                    getPtb();
                    getFans();
                    isVip();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so each branch runs whether the launched screen finished
        // normally or was cancelled.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Camera and album results go through the avatar pipeline; the other codes only
            // re-fetch the data the launched screen could have changed.
            case START_CAMERA_REQUEST_CODE:
                dealCameraData();
                break;
            case START_ALBUM_REQUEST_CODE:
                dealAlbumData(data);
                break;
            case PTB_REQUEST_CODE:
            case JB_REQUEST_CODE:
                if (Constant.mIsLogined) {
                    getPtb();
                }
                break;
            case FANS_REQUEST_CODE:
                if (Constant.mIsLogined) {
                    getFans();
                }
                break;
            case VIP_REQUEST_CODE:
                if (Constant.mIsLogined) {
                    isVip();
                }
                break;
            // The account screen can change name, role or avatar, so the locally cached fields are
            // repainted rather than fetched.
            case SAFE_REQUEST_CODE:
                if (Constant.mIsLogined) {
                    refreshView();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // Every tap, including the avatar-dialog buttons, is redirected to login while no user is
        // logged in.
        if (!Constant.mIsLogined) {
            LoginUtils.loginClick(getContext());
            return;
        }
        switch (view.getId()) {
            case R.id.my_ptb_parent://Ptb
                startActivityForResult(new Intent(context, PtbActivity.class), PTB_REQUEST_CODE);
                break;
            case R.id.my_jb_parent://兑金币
                startActivityForResult(new Intent(context, CoinExchangeActivity.class), JB_REQUEST_CODE);
                break;
            case R.id.user_iv_icon://选择照片
                dialogShow();
                break;
            case R.id.shooting://拍照
                startCameraBefore();
                break;
            case R.id.album://相册
                startAlbum();
                break;
            case R.id.btn_cancel://取消
                dialogCancel();
                break;
            case R.id.cv_user:
            case R.id.btn_safety:
                startActivityForResult(new Intent(context, SafeActivity.class), SAFE_REQUEST_CODE);

                break;
            case R.id.btn_post:
                Util.skip(context, PostActivity.class);
                break;
            case R.id.iv_message:
                // A sticky String event is posted before opening the message screen so that screen
                // can read it when it subscribes.
                EventBus.getDefault().postSticky("0");//跳转的时候要传参数
                Util.skip(context, MessageActivity.class);
                break;
            case R.id.btn_video:
                Util.skip(context, VideoActivity.class);
                break;
            case R.id.iv_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.btn_choujiang:
                //领取抽奖机会
                giftWay();
                break;
            case R.id.btn_task:
                // Request code 29 has no case in onActivityResult, so returning from the task
                // screen triggers no refresh.
                startActivityForResult(new Intent(context, TaskActivity.class), 29);
                break;
            case R.id.tv_fans:
            case R.id.tv_num_fans:
                startActivityForResult(new Intent(context, FansActivity.class), FANS_REQUEST_CODE);
                break;
            case R.id.tv_care:
            case R.id.tv_num_care:
                // Same screen as the fans list, opened with TYPE_CARE; both share
                // FANS_REQUEST_CODE so either refreshes both counters on return.
                startActivityForResult(new Intent(context, FansActivity.class).putExtra("type", FansActivity.TYPE_CARE), FANS_REQUEST_CODE);
                break;
            case R.id.btn_game:
                Util.skip(context, MyGameActivity.class);
                break;
            case R.id.btn_gift:
                startActivity(new Intent(context, MyGiftActivity.class));
                break;
            case R.id.btn_rebate:
                startActivity(new Intent(context, RebateActivity.class));
                break;
            case R.id.btn_download:
                GameDownloadActivity.startself(context);
                break;
            case R.id.btn_bills:
                PtbDetailActivity.startSelf(context);
                break;
            case R.id.btn_vip:
                startActivityForResult(new Intent(context, VIPActivity.class), VIP_REQUEST_CODE);
                break;
            case R.id.btn_service:
                startActivity(new Intent(context, ServiceActivity.class));
                break;
            case R.id.djq_mine:
                DaiJinQuanActivity.startSelf(context, 2, "");
                break;
            default:
                break;
        }
    }
}
