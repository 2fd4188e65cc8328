/*
 * Collects text and picked pictures for a new post. files is the one list behind both the picture
 * grid and the upload. onActivityResult copies each picked image into the cache and appends it. A
 * tap in the grid removes it. commit() checks the text, then either sends at once with no
 * pictures, or uploads every file in one call and passes the returned url string to send(). The
 * post request itself goes through NetWork.commitPost with topicId.
 */
package com.velvirio.gamebox.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 发帖: text plus pictures, optionally inside the topic given by the "topicId"/"topicText"
 * extras. The pictures are uploaded first and their addresses sent with the post. Success closes
 * with result 7856, which makes the caller reload.
 */
public class EditActivity extends BaseActivity implements View.OnClickListener {

    private static final int PICK_CODE = 1;

    private EditText etContent;
    private String topicId;
    /**
     * Also picAdapter's data list. Changing it and then calling notifyDataSetChanged is how the
     * grid updates.
     */
    private List<File> files = new ArrayList<>();
    private PicAdapter picAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, once the layout from getLayoutId is in place.
        initTitle("发帖");
    }

    @Override
    protected void initView() {
        // Read in initView, which runs inside super.onCreate, so topicId is set before any click
        // can reach commit().
        topicId = getIntent().getStringExtra("topicId");
        String topicText = getIntent().getStringExtra("topicText");
        TextView tvTopic = findViewById(R.id.tv_topic);
        if (topicId == null) {
            // No topic: sent as "0", the value the post list uses for "all topics".
            topicId = "0";
            tvTopic.setVisibility(View.GONE);
        } else {
            tvTopic.setText("#" + topicText + "#");
        }
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        RecyclerView rvPic = findViewById(R.id.rv_pic);
        rvPic.setLayoutManager(new GridLayoutManager(mContext, 3));
        picAdapter = new PicAdapter(files);
        rvPic.setAdapter(picAdapter);
        // A tap on a picture takes it out again.
        picAdapter.setOnItemClickListener((adapter, view, position) -> {
            files.remove(position);
            picAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_CODE);
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a reply without a Uri leave files unchanged.
        if (requestCode != PICK_CODE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked picture is copied to the cache, because the upload needs a File.
        File file = new File(getCacheDir(), "post_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            toast("图片读取失败");
            return;
        }
        files.add(file);
        picAdapter.notifyDataSetChanged();
    }

    private void commit() {
        String content = etContent.getText().toString().trim();
        // Because of trim(), text that is only whitespace counts as empty.
        if (content.length() == 0) {
            toast("请输入内容");
            return;
        }
        if (files.isEmpty()) {
            // An empty urls string means the post has no pictures.
            send(content, "");
            return;
        }
        // All pictures go up in a single call. The url handed to success is passed unchanged to
        // send() as the post's picture addresses.
        GetDataImpl.getInstance(mContext).uploadPostPic(files.toArray(new File[0]), new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String url) {
                send(content, url);
            }

            @Override
            public void failure(String msg) {
                toast(msg);
            }
        });
    }

    private void send(String content, String urls) {
        NetWork.getInstance().commitPost(content, "0", urls, topicId, new OkHttpClientManager.ResultCallback<ABResult>() {
            @Override
            public void onError(Request request, Exception e) {
                toast("提交失败");
            }

            @Override
            public void onResponse(ABResult result) {
                // With a null reply nothing is shown and the screen stays open.
                if (result == null) return;
                // The server's message is toasted whether or not the post was accepted.
                toast(result.getB());
                if (SUCCESS.equals(result.getA())) {
                    setResult(7856, new Intent());
                    finish();
                }
            }
        });
    }

    /**
     * An inner class, so it loads through the outer activity's mContext.
     */
    class PicAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

        PicAdapter(List<File> data) {
            super(R.layout.post_detail_pic_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, File item) {
            Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_pic));
        }
    }
}
