/*
 * Builds a listing to sell an alt account (小号) of a game, or edits an existing one when launched
 * with an id. Picking a game in the horizontal list loads that game's alt accounts, and one of
 * them must be checked. The title and description come from input dialogs, the price and server
 * from text fields, and the screenshots from an image selector. sell checks the fields in order
 * and opens a confirmation dialog showing the earning, whose listener passes the entered code to
 * submit; submit uploads the fields and photos as a new listing or as an edit of mId. The games,
 * xiaohaos and photos lists are shared with their adapters and changed in place before each
 * notify.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.DealSellGameAdapter;
import com.velvirio.gamebox.adapter.DealsellPhotoAdapter;
import com.velvirio.gamebox.adapter.DealsellXiaohaoAdapter;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.DealDetail;
import com.velvirio.gamebox.domain.DealsellGame;
import com.velvirio.gamebox.domain.DealsellPhotoBean;
import com.velvirio.gamebox.domain.DealsellXiaohao;
import com.velvirio.gamebox.fragment.DialogDealSellInput;
import com.velvirio.gamebox.fragment.DialogDealSellNotice;
import com.velvirio.gamebox.fragment.DialogDealSellSure;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 出售小号：选择游戏和小号，填写标题、描述、价格，添加截图，短信验证后提交（transaction/submit）。
 * With the extra "id" it edits that listing instead.
 */
public class DealSellActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the listing id; its presence switches the screen to edit mode.
     */
    private static final String ID = "id";
    /**
     * Request code that ties the image selector's result back to onActivityResult.
     */
    private static final int REQUEST_PHOTO = 300;
    /**
     * Most screenshots a listing can hold; the add tile is not counted.
     */
    private static final int MAX_PHOTO = 6;

    /**
     * Id of the listing being edited; null or empty means a new listing.
     */
    private String mId;
    /**
     * Chosen game id. It stays empty until a game is tapped, and sell refuses to go on while it is
     * empty.
     */
    private String mGid = "";
    /**
     * Chosen alt account id. It is cleared whenever the game changes, so an account from another
     * game is never submitted.
     */
    private String mXiaohaoId = "";
    /**
     * The title and description are kept here and mirrored into their TextViews, so the input
     * dialogs reopen with the current text.
     */
    private String mTitle = "";
    private String mDescribe = "";
    private TextView textTitle, textDescribe, textEarning;
    private EditText editPrice, editServer, editCode;
    private List<DealsellGame.ListsBean> games = new ArrayList<>();
    private List<DealsellXiaohao.ListsBean> xiaohaos = new ArrayList<>();
    /**
     * Picked screenshots with flag 0, plus at most one add tile with flag 1, kept at the end while
     * fewer than MAX_PHOTO are picked.
     */
    private List<DealsellPhotoBean> photos = new ArrayList<>();
    private DealSellGameAdapter gameAdapter;
    private DealsellXiaohaoAdapter xiaohaoAdapter;
    private DealsellPhotoAdapter photoAdapter;
    /**
     * Kept so submit can close the confirmation dialog after a successful post.
     */
    private DialogDealSellSure sureDialog;

    /**
     * Opens this screen in edit mode for the given listing id.
     */
    public static void startSelfModify(Context context, String id) {
        Intent intent = new Intent(context, DealSellActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    /**
     * The seller gets the price less a 5% fee (at least 5 yuan), 10 coins a yuan, as in MoneyChangeDialog.
     */
    public static int earning(int money) {
        // The fee is 5% of the price but at least 5, and the result never goes below zero. E.g.
        // 100 yuan: fee 5, so 95 × 10 = 950; 200 yuan: fee 10, so 1900; 3 yuan: 3 − 5 is clamped
        // to 0.
        return (int) Math.floor(Math.max(money - Math.max(money * 0.05, 5), 0) * 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_sell);
        mId = getIntent().getStringExtra(ID);
        initTitle(TextUtils.isEmpty(mId) ? "出售小号" : "修改出售信息");
        initViews();
        getGames();
        if (!TextUtils.isEmpty(mId)) {
            // Only an edit loads the existing listing.
            getDetail();
        }
        // The notice dialog shows on every open, and text_notice can reopen it.
        DialogDealSellNotice.showDialog(getSupportFragmentManager());
    }

    private void initViews() {
        textTitle = findViewById(R.id.text_title);
        textDescribe = findViewById(R.id.text_describe);
        textEarning = findViewById(R.id.text_earning);
        editPrice = findViewById(R.id.edit_price);
        editServer = findViewById(R.id.edit_server);
        editCode = findViewById(R.id.edit_secondary_code);
        textTitle.setOnClickListener(this);
        textDescribe.setOnClickListener(this);
        findViewById(R.id.text_notice).setOnClickListener(this);
        findViewById(R.id.button_sell).setOnClickListener(this);
        editPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the earning after each edit, e.g. typing 100 shows 可得950平台币.
                textEarning.setText("可得" + earning(price()) + "平台币");
            }
        });

        gameAdapter = new DealSellGameAdapter(R.layout.item_dealsell_game, games);
        gameAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Picking a game stores its id, shows its name and reloads that game's alt accounts.
            mGid = games.get(position).getGid();
            ((TextView) findViewById(R.id.text_game)).setText(games.get(position).getGamename());
            getXiaohaos();
        });
        RecyclerView rvGame = findViewById(R.id.recycler_game);
        rvGame.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvGame.setAdapter(gameAdapter);

        xiaohaoAdapter = new DealsellXiaohaoAdapter(R.layout.item_dealsell_xiaohao, xiaohaos);
        xiaohaoAdapter.setOnItemClickListener((adapter, view, position) -> {
            mXiaohaoId = xiaohaos.get(position).getXiaohao_id();
            // The adapter marks the checked row from this id, and notifyDataSetChanged redraws all
            // rows so the previous check is cleared.
            xiaohaoAdapter.setCheckXiaohao(mXiaohaoId);
            xiaohaoAdapter.notifyDataSetChanged();
        });
        RecyclerView rvXiaohao = findViewById(R.id.recycler_xiaohao);
        rvXiaohao.setLayoutManager(new LinearLayoutManager(this));
        rvXiaohao.setAdapter(xiaohaoAdapter);

        // The list starts with only the add tile.
        photos.add(new DealsellPhotoBean(1, ""));
        photoAdapter = new DealsellPhotoAdapter(R.layout.item_dealsell_photo, photos);
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the add tile opens the selector; a tap on a picked photo does nothing here.
            if (photos.get(position).getFlag() == 1) {
                // The selector limit counts the add tile in photos.size(). With two photos and the
                // tile (size 3), up to 6 + 1 − 3 = 4 more can be picked.
                ImageSelector.builder().useCamera(false).setSingle(false)
                        .setMaxSelectCount(MAX_PHOTO + 1 - photos.size()).start(this, REQUEST_PHOTO);
            }
        });
        photoAdapter.addChildClickViewIds(R.id.image_delete);
        photoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // After a removal the last item is a photo only when the list was full with no tile,
            // so a tile is added back; e.g. 6 photos become 5 plus the tile.
            photos.remove(position);
            if (photos.get(photos.size() - 1).getFlag() != 1) {
                photos.add(new DealsellPhotoBean(1, ""));
            }
            photoAdapter.notifyDataSetChanged();
        });
        RecyclerView rvPhoto = findViewById(R.id.recycler_photo);
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvPhoto.setAdapter(photoAdapter);
    }

    private int price() {
        String s = editPrice.getText().toString();
        // An empty field counts as 0, which sell reports as a missing price.
        return s.length() > 0 ? Integer.parseInt(s) : 0;
    }

    private void getGames() {
        NetWork.getInstance().requestDealsellGame(Constant.mId, new OkHttpClientManager.ResultCallback<DealsellGame>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "获取游戏失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(DealsellGame response) {
                // The list is cleared before refilling, so a missing body leaves it empty rather
                // than stale.
                games.clear();
                if (response != null && response.getC() != null && response.getC().getLists() != null) {
                    games.addAll(response.getC().getLists());
                }
                gameAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getXiaohaos() {
        // The old choice is cleared before the request, since it belonged to the previous game.
        mXiaohaoId = "";
        xiaohaoAdapter.setCheckXiaohao("");
        NetWork.getInstance().requestDealsellXiaohao(Constant.mId, mGid, Constant.mUserName, new OkHttpClientManager.ResultCallback<DealsellXiaohao>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "获取小号失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(DealsellXiaohao response) {
                xiaohaos.clear();
                if (response != null && response.getC() != null && response.getC().getLists() != null) {
                    xiaohaos.addAll(response.getC().getLists());
                }
                xiaohaoAdapter.notifyDataSetChanged();
            }
        });
    }

    /** Editing starts from the listing as it is; the game and alt account are picked again. */
    private void getDetail() {
        NetWork.getInstance().requestDealDetail(Constant.mId, mId, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(DealDetail response) {
                if (response != null && response.getC() != null && response.getC().getTransaction_info() != null) {
                    DealDetail.CBean.TransactionInfoBean info = response.getC().getTransaction_info();
                    // The title and description are stored as well as shown, since sell and the
                    // input dialogs read the fields.
                    mTitle = info.getTitle();
                    mDescribe = info.getDescribe();
                    textTitle.setText(mTitle);
                    textDescribe.setText(mDescribe);
                    // Drops everything from the first dot, so a price of "120.00" shows as "120".
                    editPrice.setText(info.getPrices().replaceAll("\\..*", ""));
                    editServer.setText(info.getServer());
                }
            }
        });
    }

    /**
     * Passes the dialog's title, hint, starting text and length bounds through a Bundle; the
     * listener is set on the dialog that showDialog returns.
     */
    private void input(String title, String hint, String content, int min, int max, DialogDealSellInput.OnInputCompleteListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString(DialogDealSellInput.TAG_TITLE, title);
        bundle.putString(DialogDealSellInput.TAG_HINT, hint);
        bundle.putString(DialogDealSellInput.TAG_CONTENT, content);
        bundle.putInt(DialogDealSellInput.TAG_INPUT_MIN, min);
        bundle.putInt(DialogDealSellInput.TAG_INPUT_MAX, max);
        DialogDealSellInput.showDialog(getSupportFragmentManager().beginTransaction(), bundle).setListener(listener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_notice:
                DialogDealSellNotice.showDialog(getSupportFragmentManager());
                break;
            case R.id.text_title:
                // The assignment inside setText keeps mTitle and the view in step.
                input("标题", "请输入标题（5-30字）", mTitle, 5, 30, text -> textTitle.setText(mTitle = text));
                break;
            case R.id.text_describe:
                input("描述", "请描述小号的等级、装备等（10-300字）", mDescribe, 10, 300, text -> textDescribe.setText(mDescribe = text));
                break;
            case R.id.button_sell:
                sell();
                break;
            default:
                break;
        }
    }

    private void sell() {
        // The checks run in this order and only the first missing item is reported; e.g. with no
        // game and no title, only "请选择游戏" shows.
        String msg = TextUtils.isEmpty(mGid) ? "请选择游戏" : TextUtils.isEmpty(mXiaohaoId) ? "请选择要出售的小号"
                : TextUtils.isEmpty(mTitle) ? "请填写标题" : TextUtils.isEmpty(mDescribe) ? "请填写描述"
                : price() <= 0 ? "请填写价格" : TextUtils.isEmpty(editServer.getText()) ? "请填写区服" : null;
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        // The confirmation dialog shows the same earning as the live label.
        bundle.putInt(DialogDealSellSure.TAG_EARNING, earning(price()));
        sureDialog = DialogDealSellSure.showDialog(getSupportFragmentManager().beginTransaction(), bundle);
        // submit runs with the code entered in the confirmation dialog.
        sureDialog.setListener(this::submit);
    }

    private void submit(String yzm) {
        List<File> files = new ArrayList<>();
        for (DealsellPhotoBean photo : photos) {
            // Skips the add tile, so only picked photos become files.
            if (photo.getFlag() != 1) {
                files.add(new File(photo.getPath()));
            }
        }
        GetDataImpl.dealSellCallback callback = new GetDataImpl.dealSellCallback() {
            @Override
            public void success(ABCResult result) {
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                // Only status "1" closes the dialog and the screen. Otherwise the server message
                // is shown and the form stays open.
                if ("1".equals(result.getA())) {
                    sureDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void failure(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        // Parts in order: gid, xiaohao_id, uid, deviceType, prices, gathering, title, describe,
        // secondary_code, server, yzm (see API.dealSell).
        String price = String.valueOf(price());
        // The gathering amount sent is the same earning that was shown to the seller.
        String gathering = String.valueOf(earning(price()));
        File[] array = files.toArray(new File[0]);
        // Without an id a new listing is posted; with one, the same fields plus mId edit it.
        if (TextUtils.isEmpty(mId)) {
            GetDataImpl.getInstance(this).dealSell(mGid, mXiaohaoId, Constant.mId, "android", price, gathering, mTitle, mDescribe,
                    editCode.getText().toString(), editServer.getText().toString(), yzm, array, callback);
        } else {
            GetDataImpl.getInstance(this).dealSellModify(mGid, mXiaohaoId, Constant.mId, "android", price, gathering, mTitle, mDescribe,
                    editCode.getText().toString(), editServer.getText().toString(), yzm, mId, array, callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image selector's request with returned data is handled, and the picked paths
        // come in the "select_result" list.
        if (requestCode == REQUEST_PHOTO && data != null) {
            List<String> images = data.getStringArrayListExtra("select_result");
            if (images != null) {
                // Drops the add tile first so new photos are appended in its place, then adds it
                // back only while under MAX_PHOTO; e.g. 1 photo plus 5 picked reaches 6 and leaves
                // no tile.
                photos.remove(photos.size() - 1);
                for (String path : images) {
                    photos.add(new DealsellPhotoBean(0, path));
                }
                if (photos.size() < MAX_PHOTO) {
                    photos.add(new DealsellPhotoBean(1, ""));
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }
}
