/*
 * onCreate reads the extras, binds the form and loads the player's accounts for gid. When id is
 * set it also looks up that record page by page to prefill the form. xiaohaoId is shared state: it
 * starts as the extra and is then replaced by the found record or by the account picker. recycle
 * validates the form and opens DialogRecycleSure with the computed earning. The dialog's listener
 * then passes the SMS code to submit, which calls dealRecycle for a new recycle or
 * dealRecycleModify when id is set.
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.AccountDetailResult;
import com.velvirio.gamebox.domain.RecycleRecordResult;
import com.velvirio.gamebox.fragment.DialogRecycleSure;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 小号回收：填写回收信息，短信验证后提交给平台（OfficialTrans/submit）。
 * Extras: "gid", "username" and "xiaohaoId" for a new recycle, or "id" to modify a recycle record.
 */
public class AccountDetailActivity extends BaseActivity {

    /**
     * A non-empty id switches the screen to modify mode.
     */
    private String gid, username, xiaohaoId, id;
    /**
     * Kept in the same order as the picker's names, so a picker index selects an account directly.
     */
    private List<AccountDetailResult.ListsBean> accounts = new ArrayList<>();
    private TextView textGame, textAccount;
    private EditText editTitle, editDescribe, editPrice, editServer, editCode;
    private DialogRecycleSure sureDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        gid = getIntent().getStringExtra("gid");
        username = getIntent().getStringExtra("username");
        xiaohaoId = getIntent().getStringExtra("xiaohaoId");
        id = getIntent().getStringExtra("id");
        initTitle("小号回收");
        textGame = findViewById(R.id.text_game);
        textAccount = findViewById(R.id.text_account);
        editTitle = findViewById(R.id.edit_title);
        editDescribe = findViewById(R.id.edit_describe);
        editPrice = findViewById(R.id.edit_price);
        editServer = findViewById(R.id.edit_server);
        editCode = findViewById(R.id.edit_secondary_code);
        textAccount.setOnClickListener(v -> chooseAccount());
        findViewById(R.id.button_recycle).setOnClickListener(v -> recycle());
        // Both requests run concurrently, and whichever finishes last sets textAccount.
        getAccounts();
        if (!TextUtils.isEmpty(id)) {
            getRecord(1);
        }
    }

    /** The recycle record being modified, looked up page by page in the records list; fills the form. */
    private void getRecord(int page) {
        // Page numbers start at 1 and are sent as strings.
        NetWork.getInstance().getRecycleRecord("", String.valueOf(page), new OkHttpClientManager.ResultCallback<RecycleRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "获取回收记录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(RecycleRecordResult response) {
                // A missing body, missing c or missing list all count as the end of the pages.
                List<RecycleRecordResult.CBean.ListsBean> lists = response == null || response.getC() == null ? null : response.getC().getLists();
                // Reaching an empty page without a match stops the search silently and leaves the
                // form blank.
                if (lists == null || lists.isEmpty()) {
                    return;
                }
                for (RecycleRecordResult.CBean.ListsBean record : lists) {
                    // id is non-null here, because getRecord is only started when id is non-empty.
                    if (id.equals(record.getId())) {
                        // The record's account replaces any xiaohaoId from the extras, so the form
                        // edits the record's own account.
                        xiaohaoId = record.getXiaohao_id();
                        textGame.setText(record.getGamename());
                        textAccount.setText(record.getNickname());
                        editTitle.setText(record.getTitle());
                        editDescribe.setText(record.getDescribe());
                        editPrice.setText(record.getPrices());
                        editServer.setText(record.getServer());
                        editCode.setText(record.getSecondary_code());
                        return;
                    }
                }
                // Asks for the next page after a miss. For example, a record on page 3 takes three
                // requests.
                getRecord(page + 1);
            }
        });
    }

    private void getAccounts() {
        NetWork.getInstance().getAccountDetail(gid, username, new OkHttpClientManager.ResultCallback<AccountDetailResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "获取小号信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(AccountDetailResult response) {
                // Cleared first so a repeated response does not duplicate entries.
                accounts.clear();
                if (response != null && response.getC() != null && response.getC().getLists() != null) {
                    accounts.addAll(response.getC().getLists());
                }
                for (AccountDetailResult.ListsBean account : accounts) {
                    // Runs for every account, so the last account's game name is the one shown.
                    textGame.setText(account.getGamename());
                    // Shows the nickname of the account already chosen, if it is in the list.
                    if (account.getId().equals(xiaohaoId)) {
                        textAccount.setText(account.getNickname());
                    }
                }
            }
        });
    }

    private void chooseAccount() {
        // The names are built in the same order as accounts, which keeps options1 valid for both
        // lists.
        List<String> names = new ArrayList<>();
        for (AccountDetailResult.ListsBean account : accounts) {
            names.add(account.getNickname());
        }
        OptionsPickerView<String> selector = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // Choosing an account overrides xiaohaoId from the extras or from a loaded record.
            xiaohaoId = accounts.get(options1).getId();
            textAccount.setText(accounts.get(options1).getNickname());
        }).setTitleText("小号选择").build();
        selector.setPicker(names);
        selector.show();
    }

    private String text(EditText editText) {
        // All form values are trimmed, so text made only of spaces counts as empty.
        return editText.getText().toString().trim();
    }

    private void recycle() {
        // Checks run in order and only the first missing item is reported. The secondary code is
        // optional.
        String msg = TextUtils.isEmpty(xiaohaoId) ? "请选择小号" : text(editTitle).isEmpty() ? "请填写标题"
                : text(editDescribe).isEmpty() ? "请填写描述" : text(editPrice).isEmpty() ? "请填写价格"
                : text(editServer).isEmpty() ? "请填写区服" : null;
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        // The price is parsed as a whole number, and the dialog shows the earning
        // DealSellActivity.earning computes from it.
        bundle.putInt(DialogRecycleSure.TAG_EARNING, DealSellActivity.earning(Integer.parseInt(text(editPrice))));
        sureDialog = DialogRecycleSure.showDialog(getSupportFragmentManager().beginTransaction(), bundle);
        // The dialog passes the entered SMS code to submit.
        sureDialog.setListener(this::submit);
    }

    private void submit(String yzm) {
        GetDataImpl.dealSellCallback callback = new GetDataImpl.dealSellCallback() {
            @Override
            public void success(ABCResult result) {
                // The server message is shown either way, and only an a of "1" closes the dialog
                // and the screen.
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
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
        String price = text(editPrice);
        // Recomputed from the same trimmed price, so the amount sent matches the one shown in the
        // dialog.
        String gathering = String.valueOf(DealSellActivity.earning(Integer.parseInt(price)));
        // Parts in order: gid, xiaohao_id, uid, deviceType, prices, gathering, title, describe,
        // secondary_code, server, yzm (see API.dealRecycle).
        if (TextUtils.isEmpty(id)) {
            // No files are attached, so the file array is empty.
            GetDataImpl.getInstance(this).dealRecycle(gid, xiaohaoId, Constant.mId, "android", price, gathering, text(editTitle),
                    text(editDescribe), text(editCode), text(editServer), yzm, new File[0], callback);
        } else {
            // The modify call takes the same fields plus the record id.
            GetDataImpl.getInstance(this).dealRecycleModify(gid, xiaohaoId, Constant.mId, "android", price, gathering, text(editTitle),
                    text(editDescribe), text(editCode), text(editServer), yzm, id, new File[0], callback);
        }
    }
}
