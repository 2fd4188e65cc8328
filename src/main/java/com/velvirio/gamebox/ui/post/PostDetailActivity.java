/*
 * Shows one post, picked by the "pid" intent extra, with its author, text, pictures, likers and a
 * paged comment list, and lets the user like it, share it, report or delete it, and add comments.
 * initView binds the views and builds the three lists with their adapters. It then starts two
 * separate requests: getData fills the header from the post detail, and getComments appends one
 * comment page per call. The lists picBeans, goodListsBeans and comments are held by their
 * adapters and changed in place before each notify call. The post's like state lives in isGood and
 * the tvSetGood icon, while each comment's like state lives in its own bean.
 */
package com.velvirio.gamebox.ui.post;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.BaseDialog;
import com.velvirio.gamebox.dialog.CommentDialog;
import com.velvirio.gamebox.dialog.ConfirmDialog;
import com.velvirio.gamebox.dialog.ShareDialog;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.ImageActivity;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class  PostDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvPic, rvGood, rvComment;
    private ImageView ivUser, ivReport;
    private TextView tvShare, tvComment, tvSetGood, tvUsername, tvTime, tvContent, tvNumGood, tvNumComments;
    /**
     * Backing list of the picture adapter. It is filled once from the detail response and also
     * read to build the image viewer's URL array.
     */
    private List<PostDetailResult.CBean.PicBean> picBeans;
    private PicAdapter picAdapter;
    private List<PostDetailResult.CBean.GoodListsBean> goodListsBeans;
    private GoodAdapter goodAdapter;

    /**
     * Backing list of CommentAdapter. getComments appends pages to it, pull-to-refresh clears it,
     * and collectPost edits entries by index.
     */
    private List<PostListResult.CBean.ListsBean> comments;
    private CommentAdapter adapter;
    /**
     * Post detail from the last getData response. It stays null until a response arrives with a
     * non-null c.
     */
    private PostDetailResult.CBean data;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Post id from the "pid" extra. It is sent with the detail, comment-page, like and
     * comment-send requests.
     */
    private String id = "";
    /**
     * Whether the current user likes the post. It decides the like or unlike request type and is
     * kept in step with the tvSetGood icon.
     */
    private boolean isGood = false;
    private AppBarLayout appBarLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.post_detail_activity2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("详情");

    }

    /**
     * Next comment page to request. Each getComments(page++) sends the current value and then
     * advances it: the first call sends 1 and leaves 2, and the next load-more sends 2 and leaves
     * 3.
     */
    private int page = 1;

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("pid");
        refreshLayout = findViewById(R.id.refresh);
        // Pull-to-refresh restarts paging: page is reset to 1, the list is emptied, page 1 is
        // requested and page is left at 2. The getComments callbacks turn the spinner off.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                comments.clear();
                getComments(page++);
            }
        });
        // Shows the spinner for the first load; the first getComments callback clears it.
        refreshLayout.setRefreshing(true);
        ivUser = findViewById(R.id.iv_user);
        ivReport = findViewById(R.id.iv_report);
        tvUsername = findViewById(R.id.tv_username);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        rvPic = findViewById(R.id.rv_pic);
        rvGood = findViewById(R.id.rv_good);
        tvNumGood = findViewById(R.id.tv_num_good);
        tvNumComments = findViewById(R.id.tv_num_comments);
        rvComment = findViewById(R.id.rv_comment);
        tvShare = findViewById(R.id.tv_share);
        tvComment = findViewById(R.id.tv_comment);
        tvSetGood = findViewById(R.id.tv_set_good);
        ivUser.setOnClickListener(this);
        ivReport.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvSetGood.setOnClickListener(this);
        // The adapters must exist before getData and getComments run, because their callbacks add
        // to these lists and notify these adapters.
        initPic();
        initGoodRV();
        initRV();
        getData();
        getComments(page++);
        appBarLayout = findViewById(R.id.app_bar);
        // verticalOffset is 0 only when the app bar is fully expanded and negative once it starts
        // to collapse. Pull-to-refresh is therefore enabled only at the very top; an offset of
        // -40, for example, disables it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }


    private void initPic() {
        picBeans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvPic.setLayoutManager(manager);
        picAdapter = new PicAdapter(picBeans);

        rvPic.setAdapter(picAdapter);
        // Opens the image viewer with every picture URL in list order plus the tapped position, so
        // it can start at that image and page through the rest.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, ImageActivity.class);
            String[] strings = new String[picBeans.size()];
            for (int i = 0; i < picBeans.size(); i++) {
                strings[i] = picBeans.get(i).getUrl();
            }
            intent.putExtra("imgurl", strings);
            intent.putExtra("index", position);
            startActivity(intent);
        });
    }

    private void initGoodRV() {
        goodListsBeans = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Likers' avatars are laid out in one horizontal row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvGood.setLayoutManager(manager);
        goodAdapter = new GoodAdapter(goodListsBeans);
        rvGood.setAdapter(goodAdapter);
    }

    private void initRV() {
        comments = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        adapter = new CommentAdapter(R.layout.post_comment_item, comments);
        rvComment.setAdapter(adapter);
        rvComment.setLayoutManager(manager);
        // Each load-more request asks for the current page and advances the counter.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> getComments(page++));
        // Tapping a comment's like button flips that comment's state. is_good "0" sends type 1
        // (like) and anything else sends type 0 (unlike), together with the row position so
        // collectPost updates that bean.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_set_good) {
                collectPost("0".equals(comments.get(position).getIs_good()) ? 1 : 0, comments.get(position).getId(), position);
            }
        });
        // Shown while the comments list is empty.
        adapter.setEmptyView(R.layout.post_comment_empty);
    }

    private void getData() {


        NetWork.getInstance().getPostDetail(id, new OkHttpClientManager.ResultCallback<PostDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PostDetailResult result) {
                if (result == null) return;
                // An a code of "-1001" shows the server message b in a confirm dialog, and either
                // button sets result code 7856 and closes the screen. The header is still filled
                // below if c is present.
                if ("-1001".equals(result.getA())){
                    new ConfirmDialog(PostDetailActivity.this).setText(result.getB()).setListener(new ConfirmDialog.OnListener() {
                       @Override
                       public void onConfirm(BaseDialog dialog) {
                           Intent intent = new Intent();
                           setResult(7856,intent);
                           finish();
                       }

                       @Override
                       public void onCancel(BaseDialog dialog) {
                           Intent intent = new Intent();
                           setResult(7856,intent);
                           finish();
                       }
                   }).show();
                }
                // A response without c leaves data null, so the clicks that need it stay inactive.
                if (result.getC() == null) return;
                data = result.getC();
                glide(data.getAvatar(), ivUser, new RequestOptions().circleCrop().placeholder(R.mipmap.user_logo).error(R.mipmap.user_logo));
                tvUsername.setText(data.getUser_nicename());
                tvTime.setText(data.getCreatetime());
                tvNumGood.setText("已有" + data.getGood() + "人点赞");
                tvNumComments.setText("评论(" + data.getTotal() + ")");
                isGood = SUCCESS.equals(data.getIs_good());
                // Pictures and likers are appended to the lists the adapters already hold, not
                // swapped in.
                if (data.getPic() != null) {
                    picBeans.addAll(data.getPic());
                    picAdapter.notifyDataSetChanged();
                }

                if(data.getGood_lists() != null){
                    goodListsBeans.addAll(data.getGood_lists());
                    goodAdapter.notifyDataSetChanged();
                }
                // Title and content are joined, and the title part is colored. For example, title
                // "Hi" and content "there" give "Hithere" with characters 0 to 2 in colorPrimary.
                // A null title uses the content alone, and an empty title gives plain text.
                String tc = data.getTitle() != null ? data.getTitle() + data.getContent() : data.getContent();
                SpannableStringBuilder builder = new SpannableStringBuilder(tc);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
                if (data.getTitle() != null && data.getTitle().length() != 0) {
                    builder.setSpan(colorSpan, 0, data.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(builder);
                } else {
                    tvContent.setText(tc);
                }
                // The like icon mirrors is_good: the primary-colored icon when it equals SUCCESS,
                // the plain icon otherwise. setBounds to the drawable's minimum size is required
                // because setCompoundDrawables draws a drawable only with bounds already set.
                if (!SUCCESS.equals(data.getIs_good())) {
                    isGood = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.post_good);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSetGood.setCompoundDrawables(drawable, null, null, null);
                } else {
                    isGood = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.post_good_primary);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSetGood.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });

    }

    /**
     * Requests one comment page and appends it. A null result or a null c marks load-more failed,
     * and an error does the same; both callbacks turn the spinner off.
     */
    private void getComments(int page) {
        NetWork.getInstance().getPostComments(page, id, new OkHttpClientManager.ResultCallback<PostListResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                adapter.getLoadMoreModule().loadMoreFail();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(PostListResult result) {
                refreshLayout.setRefreshing(false);
                if (result == null || result.getC() == null) {
                    adapter.getLoadMoreModule().loadMoreFail();
                } else {
                    comments.addAll(result.getC().getLists());
                    adapter.notifyDataSetChanged();
                    // The last page ends paging. For example, nowpage 3 of totalpage 3 calls
                    // loadMoreEnd, which stops further load-more, while 2 of 3 calls
                    // loadMoreComplete so the next scroll to the end loads again.
                    if (result.getC().getNowpage() >= result.getC().getTotalpage()) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Sends a like (type 1) or unlike (type 0) for blog_id. A position of -1 means the post
     * itself, so only isGood and the tvSetGood icon change; any other position names a comment row
     * whose bean is updated. Nothing changes locally unless a equals SUCCESS.
     */
    private void collectPost(int type, String blog_id, final int position) {
        NetWork.getInstance().collectPost(type, blog_id, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABResult result) {
                if (result == null) return;
                if (SUCCESS.equals(result.getA())) {
                    if (position != -1) {
                        PostListResult.CBean.ListsBean bean = comments.get(position);
                        if (type == 0) {
                            bean.setIs_good("0");
                            // The count is kept as a string, so it is parsed, moved by one and
                            // stored back: "5" becomes "4" on unlike and "6" on like.
                            bean.setGood(String.valueOf(Integer.valueOf(bean.getGood()) - 1));
                        } else {
                            bean.setIs_good("1");
                            bean.setGood(String.valueOf(Integer.valueOf(bean.getGood()) + 1));
                        }
                        // Only the changed row is rebound.
                        adapter.notifyItemChanged(position);
                    } else {
                        if (type == 0) {
                            isGood = false;
                            Drawable drawable = getResources().getDrawable(R.mipmap.post_good);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvSetGood.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            isGood = true;
                            Drawable drawable = getResources().getDrawable(R.mipmap.post_good_primary);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvSetGood.setCompoundDrawables(drawable, null, null, null);
                        }
                    }

                }
            }
        });
    }

    /**
     * Posts content as a comment on this post, with two empty strings as the remaining arguments.
     * The server message b is shown as a toast, and an error shows a fixed failure toast.
     */
    private void sendComment(String content) {
        NetWork.getInstance().commitPost(content, id, "", "", new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {
                toast("提交失败");
            }

            @Override
            public void onResponse(ABResult result) {
                if (result == null) return;
                toast(result.getB());
            }
        });
    }

    /**
     * Fetches share details for the post and opens a share dialog with title, description, link
     * and picture only when c is present.
     */
    private void share(String blog_id) {
        NetWork.getInstance().share(blog_id, new OkHttpClientManager.ResultCallback<ShareResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ShareResult result) {
                if (result != null) {
                    if (result.getC() != null) {
                        new ShareDialog(PostDetailActivity.this).setTitle(result.getC().getTitle()).setDescribe(result.getC().getDescription()).setUrl(result.getC().getUrl()).setImgUrl(result.getC().getPic()).show();
                    }
                }
            }
        });
    }

    /**
     * Reports the post and shows the server message; a null result shows nothing.
     */
    private void reportPost(String blog_id) {
        NetWork.getInstance().report(blog_id, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ABResult result) {
                if (result != null) {
                    Util.toast(mContext,result.getB());
                }
            }
        });
    }

    /**
     * Deletes the post. The message b is always shown, and on success the screen closes with
     * result code 7856, the same code used for the -1001 case in getData.
     */
    private void deletePost(String blog_id) {
        NetWork.getInstance().deletePostDetail(blog_id, new OkHttpClientManager.ResultCallback<PostDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(PostDetailResult result) {
                if(result == null) return;
                toast(result.getB());
                if(SUCCESS.equals(result.getA())) {
                    Intent intent = new Intent();
                    setResult(7856, intent);
                    finish();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (!Constant.mIsLogined) {
            LoginUtils.loginClick(this);
            return;
        }
        // These cases read data, which getData assigns only after a response with a non-null c;
        // until then they do nothing.
        switch (v.getId()) {
            case R.id.iv_user:
                if (data == null) break;
                if(Constant.mIsLogined) {
                    Intent intent = new Intent(this, PersonActivity.class);
                    intent.putExtra("username", data.getFull_name());
                    intent.putExtra("uid", data.getUid());
                    startActivity(intent);
                }else {
                    LoginUtils.loginClick(this);
                }
                break;
            case R.id.iv_report:
                if (data == null) break;
                // The post's owner, found by comparing its full_name to the current user name,
                // gets the dialog in type 1, whose action leads to a delete confirmation. Anyone
                // else gets a report confirmation.
                if(data.getFull_name().equals(Constant.mUserName)){
                    new ReportDialog(this).setType(1).setListener(new ReportDialog.OnListener() {
                        @Override
                        public void onReport(BaseDialog dialog) {
                            new ConfirmDialog(PostDetailActivity.this).setText("删除").setListener(new ConfirmDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    deletePost(data.getId());
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
                }else {
                    new ReportDialog(this).setListener(new ReportDialog.OnListener() {
                        @Override
                        public void onReport(BaseDialog dialog) {
                            new ConfirmDialog(PostDetailActivity.this).setListener(new ConfirmDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    reportPost(data.getId());
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }).show();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
                }


                break;
            case R.id.tv_share:
                if (data == null) break;
                share(data.getId());
                break;
            // Commenting needs only id, so it works before the detail has loaded.
            case R.id.tv_comment:

                new CommentDialog(this).setListener(new CommentDialog.OnListener() {
                    @Override
                    public void onConfirm(String content) {
                        sendComment(content);
                    }
                }).show();
                break;
            case R.id.tv_set_good:
                // Uses id rather than data, so liking also works before the detail loads. A post
                // not yet liked sends type 1 and a liked one sends type 0, with position -1 for
                // the post itself.
                collectPost(!isGood ? 1 : 0, id, -1);
                break;
        }
    }

    /**
     * Binds one picture per row and asks Glide for an image sized to the width and height the
     * server gave for it.
     */
    class PicAdapter extends BaseQuickAdapter<PostDetailResult.CBean.PicBean, BaseViewHolder> {

        public PicAdapter(List<PostDetailResult.CBean.PicBean> data) {
            super(R.layout.post_detail_pic_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostDetailResult.CBean.PicBean item) {
            Glide.with(mContext).load(item.getUrl()).apply(new RequestOptions()
                    .override(item.getWidth(), item.getHeight())
                    .placeholder(R.mipmap.wancms_default_pic)
                    .error(R.mipmap.wancms_default_pic)).into((ImageView) helper.getView(R.id.iv_pic));
        }
    }
    /**
     * Binds one liker's circle-cropped avatar. Tapping it opens that user's profile when logged in
     * and otherwise starts login.
     */
    class GoodAdapter extends BaseQuickAdapter<PostDetailResult.CBean.GoodListsBean, BaseViewHolder>{

        public GoodAdapter(List<PostDetailResult.CBean.GoodListsBean> data) {
            super(R.layout.post_detail_good_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PostDetailResult.CBean.GoodListsBean item) {
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .apply(new RequestOptions().error(R.mipmap.user_logo).placeholder(R.mipmap.user_logo).circleCrop())
                    .into((ImageView) helper.getView(R.id.iv_good));
            helper.getView(R.id.iv_good).setOnClickListener(v-> {
                if(Constant.mIsLogined) {
                    Intent intent = new Intent(mContext, PersonActivity.class);
                    intent.putExtra("username", item.getUsername());
                    intent.putExtra("uid", item.getUser_id());
                    mContext.startActivity(intent);
                }else {
                    LoginUtils.loginClick(mContext);
                }
            });
        }
    }
}
