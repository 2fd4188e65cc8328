/*
 * Runs the points mall inside one fragment. On creation it loads the user's point balance and the
 * whole goods list into a RecyclerView. A tapped good opens a detail dialog, confirming exchanges
 * it, and a successful exchange refreshes points and goods and then asks for a delivery address.
 * Sign-in and task claims refresh only the balance. The exchange-record and earn-points lists
 * appear as simple item dialogs. All calls use Constant.mId as the user, and every result is
 * handled on the main thread through AsyncTask.onPostExecute or the OkHttp callbacks.
 */
package com.velvirio.gamebox.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.MallAdapter;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.ExchageRecordResult;
import com.velvirio.gamebox.domain.MallDetialResult;
import com.velvirio.gamebox.domain.MallExchangeResult;
import com.velvirio.gamebox.domain.MallTaskResult;
import com.velvirio.gamebox.domain.ResultCode;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 积分商城: my points (Shop/checkjf), the goods (Shop/listgift), a good's detail (Shop/gift) and
 * its exchange (Shop/dogift, then the delivery address Shop/addaddress), my exchanges (Shop/score),
 * the tasks that earn points (Shop/task, Shop/gettask) and the daily sign-in (Shop/signin).
 */
public class MallFragment extends BaseFragment {

    /**
     * Holds the balance text; getScore rewrites it after loading and after each action that can
     * change points.
     */
    private TextView tvScore;
    private MallAdapter adapter;
    /**
     * The same list object is handed to MallAdapter, so getGoods changes it in place and calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private List<MallExchangeResult.GoodsBean> goods = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_mall, container, false);
        tvScore = fragment_view.findViewById(R.id.tv_score);
        RecyclerView rvGoods = fragment_view.findViewById(R.id.rv_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MallAdapter(goods);
        // The position indexes the shared goods list, so the id comes from the row as it is
        // currently displayed.
        adapter.setOnItemClickListener((a, view, position) -> detail(goods.get(position).getId()));
        rvGoods.setAdapter(adapter);
        fragment_view.findViewById(R.id.tv_sign).setOnClickListener(v -> sign());
        fragment_view.findViewById(R.id.tv_task).setOnClickListener(v -> tasks());
        fragment_view.findViewById(R.id.tv_record).setOnClickListener(v -> records());
        // Both loads start together and finish independently. The balance shows whatever the
        // layout holds until getScore answers with a=1.
        getScore();
        getGoods(1);
        return fragment_view;
    }

    private void getScore() {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getScoreUrl(Constant.mId);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                // Only a=1 counts as success, and the balance is taken from field c. Any other
                // answer, or no answer, leaves the old text in place.
                if (result != null && "1".equals(result.getA())) {
                    tvScore.setText(result.getC());
                }
            }
        }.execute();
    }

    /**
     * Asks page after page until total_page, appending each.
     */
    private void getGoods(final int page) {
        // The empty first argument is passed unchanged on every page.
        NetWork.getInstance().getMallListUrl("", page, new OkHttpClientManager.ResultCallback<MallExchangeResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, CommonUtils.getString(R.string.get_info_erro));
            }

            @Override
            public void onResponse(MallExchangeResult response) {
                // A reply with no list stops paging and leaves the current rows unchanged, even on
                // page 1.
                if (response == null || response.getC() == null || response.getC().getLists() == null) {
                    return;
                }
                // Clearing only on page 1 lets getGoods(1) serve as a full reload. Later pages
                // append to what page 1 started.
                if (page == 1) {
                    goods.clear();
                }
                goods.addAll(response.getC().getLists());
                adapter.notifyDataSetChanged();
                // Paging is a chain of calls: with total_page 3, page 1 asks for 2 and page 2 asks
                // for 3, and 3 < 3 ends it. A total_page of 0 or 1 stops after page 1.
                if (page < response.getC().getTotal_page()) {
                    getGoods(page + 1);
                }
            }
        });
    }

    /**
     * Fetches the good again by id, so the dialog shows the server's current price and stock
     * rather than the list row.
     */
    private void detail(String gid) {
        NetWork.getInstance().getMallDetailUrl(gid, new OkHttpClientManager.ResultCallback<MallDetialResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, CommonUtils.getString(R.string.get_info_erro));
            }

            @Override
            public void onResponse(MallDetialResult response) {
                if (response == null || !"1".equals(response.getA()) || response.getC() == null) {
                    // With no reply the generic error text is shown; otherwise the server's
                    // message in b is shown, whatever it holds.
                    Util.toast(context, response == null ? CommonUtils.getString(R.string.get_info_erro) : response.getB());
                    return;
                }
                MallExchangeResult.GoodsBean good = response.getC();
                // The message lines are the excerpt, the points needed and the remaining stock.
                // The positive button goes straight to exchange with this good's id.
                new AlertDialog.Builder(context).setTitle(good.getName())
                        .setMessage(good.getExcerpt() + "\n所需积分：" + good.getScore() + "\n剩余：" + good.getStock())
                        .setPositiveButton("立即兑换", (d, w) -> exchange(good.getId()))
                        .setNegativeButton("取消", null).show();
            }
        });
    }

    /**
     * Points are taken by the server call itself. The address dialog is only opened afterwards,
     * for goods that were exchanged successfully.
     */
    private void exchange(final String gid) {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getExchageGiftUrl(gid, Constant.mId);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                // A reply whose status a is null counts as a network failure. Any other status
                // shows the server's message in b.
                if (result == null || result.getA() == null) {
                    Util.toast(context, CommonUtils.getString(R.string.get_info_erro));
                    return;
                }
                Util.toast(context, result.getB());
                // After a successful exchange the balance and stock have both changed, so both are
                // reloaded before the address dialog appears.
                if ("1".equals(result.getA())) {
                    getScore();
                    getGoods(1);
                    address(gid);
                }
            }
        }.execute();
    }

    /**
     * The delivery address of an exchanged good.
     */
    private void address(final String gid) {
        // The view is inflated with no parent because AlertDialog attaches it through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mall_address, null);
        EditText etName = view.findViewById(R.id.et_name);
        EditText etTel = view.findViewById(R.id.et_tel);
        EditText etAddress = view.findViewById(R.id.et_address);
        // The positive button gets a null listener here and is wired after show(), because a
        // listener passed to the builder would dismiss the dialog on every tap, including a tap
        // with empty fields.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("填写收货地址").setView(view)
                .setPositiveButton("提交", null).setNegativeButton("取消", null).show();
        // getButton returns a button only after show(), and this listener does not dismiss, so the
        // dialog stays open until the submit is accepted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            final String name = etName.getText().toString().trim();
            final String tel = etTel.getText().toString().trim();
            final String addr = etAddress.getText().toString().trim();
            // All three fields are required after trimming; a value made only of spaces counts as
            // empty.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(tel) || TextUtils.isEmpty(addr)) {
                Util.toast(context, "请填写完整的收货信息");
                return;
            }
            // The field values are copied into final locals before the background thread reads
            // them, so later edits do not change what is sent.
            new AsyncTask<Void, Void, ABCResult>() {
                @Override
                protected ABCResult doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(context).putAddressUrl(Constant.mId, gid, name, tel, addr);
                }

                @Override
                protected void onPostExecute(ABCResult result) {
                    if (result == null || result.getA() == null) {
                        Util.toast(context, CommonUtils.getString(R.string.get_info_erro));
                        return;
                    }
                    Util.toast(context, result.getB());
                    // The dialog closes only on a=1. On any failure it stays open with the entered
                    // values, so the user can submit again.
                    if ("1".equals(result.getA())) {
                        dialog.dismiss();
                    }
                }
            }.execute();
        });
    }

    private void records() {
        // Always asks for page 1 of the records, so only that page is ever listed.
        NetWork.getInstance().getExchageRecordUrl(Constant.mId, 1, new OkHttpClientManager.ResultCallback<ExchageRecordResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Util.toast(context, CommonUtils.getString(R.string.get_info_erro));
            }

            @Override
            public void onResponse(ExchageRecordResult response) {
                if (response == null || response.getC() == null || response.getC().getLists() == null) {
                    return;
                }
                List<MallExchangeResult.GoodsBean> list = response.getC().getLists();
                // An empty list shows a toast instead of an empty dialog. A missing list shows
                // nothing at all.
                if (list.isEmpty()) {
                    Util.toast(context, "暂无兑换记录");
                    return;
                }
                String[] items = new String[list.size()];
                for (int i = 0; i < items.length; i++) {
                    // Each row reads as the name followed by the points spent, for example "Cup
                    // -200积分".
                    items[i] = list.get(i).getName() + "  -" + list.get(i).getScore() + "积分";
                }
                new AlertDialog.Builder(context).setTitle("兑换记录").setItems(items, null).show();
            }
        });
    }

    private void tasks() {
        new AsyncTask<Void, Void, MallTaskResult>() {
            @Override
            protected MallTaskResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getMallMakeScoreUrl(Constant.mId);
            }

            @Override
            protected void onPostExecute(MallTaskResult result) {
                // A missing task list shows the generic error; an empty list opens a dialog with
                // no rows.
                if (result == null || result.getC() == null) {
                    Util.toast(context, CommonUtils.getString(R.string.get_info_erro));
                    return;
                }
                List<MallTaskResult.CBean> list = result.getC();
                String[] items = new String[list.size()];
                for (int i = 0; i < items.length; i++) {
                    // A status of "1" adds the claimed mark to the row. Tapping the row still
                    // calls getTask, leaving the outcome to the server's answer.
                    items[i] = list.get(i).getTitle() + "  +" + list.get(i).getScore() + "积分"
                            + ("1".equals(list.get(i).getStatus()) ? "（已领取）" : "");
                }
                // which is the tapped row index, and it lines up with list because items was built
                // in the same order.
                new AlertDialog.Builder(context).setTitle("赚积分")
                        .setItems(items, (d, which) -> getTask(list.get(which).getId())).show();
            }
        }.execute();
    }

    private void getTask(final String tid) {
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).mallgetTaskUrl(tid);
            }

            @Override
            protected void onPostExecute(ResultCode result) {
                // The server's message in b is shown when it is present, whether or not the claim
                // succeeded; a null reply or an empty b falls back to the generic error.
                Util.toast(context, result == null || TextUtils.isEmpty(result.getB()) ? CommonUtils.getString(R.string.get_info_erro) : result.getB());
                // Only a successful claim reloads the balance, because that is the only case in
                // which points can have changed.
                if (result != null && "1".equals(result.getA())) {
                    getScore();
                }
            }
        }.execute();
    }

    /**
     * Shop/signin has no call in the network classes, so it is sent here the way
     * GetDataImpl.getCoinInfo sends its request.
     */
    private void sign() {
        // Any exception while building, sending, unzipping or parsing the request makes
        // doInBackground return null, which onPostExecute reports as the generic error.
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                try {
                    JSONObject object = new JSONObject();
                    // The body is a JSON object with appid and uid. It is passed as a string to
                    // CommonUtils.doRequest, and the reply is run through CommonUtils.unzip before
                    // Gson parses it.
                    object.put("appid", Constant.mAppId);
                    object.put("uid", Constant.mId);
                    String str = CommonUtils.unzip(CommonUtils.doRequest(HttpUrl.get_mall_sign__url, object.toString()));
                    return str == null ? null : new Gson().fromJson(str, ABCResult.class);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                // The message and success handling match getTask: b is shown when present, and
                // only a=1 refreshes the balance.
                Util.toast(context, result == null || TextUtils.isEmpty(result.getB()) ? CommonUtils.getString(R.string.get_info_erro) : result.getB());
                if (result != null && "1".equals(result.getA())) {
                    getScore();
                }
            }
        }.execute();
    }
}
