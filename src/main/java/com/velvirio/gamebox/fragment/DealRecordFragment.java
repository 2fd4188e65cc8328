/*
 * Shows one mode of the user's trade records as a paged list, with pull-to-refresh, load-more and
 * per-row actions for taking a listing off sale, editing it, opening the how-to dialog and
 * changing its price. mAllRecordData is the adapter's own backing list. refreshData and
 * getDealRecord edit it in place and then notify the adapter, so it must not be swapped for a new
 * list. mPageNext carries the next page number between requests. The price dialog reports back
 * through sure(), and a result for request code 100 reloads from the first page.
 */
package com.velvirio.gamebox.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.DealRecordAdapter;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.NoBean;
import com.velvirio.gamebox.dialog.MoneyChangeDialog;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.domain.DealRecordBean;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.DealDetailActivity;
import com.velvirio.gamebox.ui.DealSellActivity;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class DealRecordFragment extends Fragment implements MoneyChangeDialog.ChangeMoneyLister {
    private DealRecordAdapter adapter;
    /**
     * Read from the "model" argument and sent as the mode string of every record request.
     */
    private int mModel;
    private List<DealRecordBean.CBean.ListsBean> mAllRecordData = new ArrayList<>();
    private SmartRefreshLayout mRefresh;
    private ConstraintLayout emptyLayout;
    private LinearLayout dealLayout;
    private RecyclerView recyclerView;
    /**
     * Next page to request. It advances only after a page that returned rows, so it stays 1 until
     * the first page brings data.
     */
    private int mPageNext = 1;
    /**
     * Created on the first price change and reused after that, with fresh arguments set for each
     * row.
     */
    private MoneyChangeDialog mMoneyChangeDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_deal_record, container, false);
        // The fragment must be created with an arguments bundle; a missing "model" key reads as 0.
        mModel = getArguments().getInt("model");
        mPageNext = 1;
        initViews(rootView);
        return rootView;
    }
    /**
     * Empties the list and redraws at once, so old rows vanish before the first page arrives, then
     * requests page 1. Used at start-up, on pull-to-refresh, after a successful price change and
     * on the activity result.
     */
    private void refreshData() {
        mAllRecordData.clear();
        adapter.notifyDataSetChanged();
        mPageNext = 1;
        getDealRecord(mPageNext);
    }


    private void initViews(View rootView) {
        dealLayout = (LinearLayout) rootView.findViewById(R.id.deal_root);
        emptyLayout = (ConstraintLayout) rootView.findViewById(R.id.empty_root);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_record);
        mRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.deal_record_root);

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // While mPageNext is still 1 no page has yielded rows yet, so no request is sent
                // and the gesture is handed to CommonUtils.refreshComplete with page 2 instead.
                if (mPageNext == 1) {
                    CommonUtils.refreshComplete(2, mRefresh);
                } else {
                    getDealRecord(mPageNext);
                }
            }
        });

        // The adapter gets the same list instance that the rest of this class mutates.
        adapter = new DealRecordAdapter(R.layout.item_deal_record, mAllRecordData);
        adapter.setOnItemClickListener((adapterin, view, position) -> {
            // Maps each server status string to the mode index DealDetailActivity takes, which is
            // the status plus 2. A row with status "1" opens detail with 3, and a row taken off
            // sale ("-2") opens it with 0.
            Map<String, Integer> modelConverse = new HashMap<>();
            modelConverse.put("-2",0);
            modelConverse.put("-1", 1);
            modelConverse.put("0", 2);
            modelConverse.put("1", 3);
            modelConverse.put("2", 4);
            modelConverse.put("3", 5);

            int modelToPass = modelConverse.get(mAllRecordData.get(position).getStatus());
            // This fragment is passed along with the row's id, mode and bean.
            DealDetailActivity.startSelf(getContext(),this, mAllRecordData.get(position).getId(),modelToPass,mAllRecordData.get(position));
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Leaves a 5-pixel gap below each row, filled by the gray bars SpacesItemDecoration draws.
        recyclerView.addItemDecoration(new SpacesItemDecoration(5));

        // Child clicks reach the listener below only for the ids registered here.
        adapter.addChildClickViewIds(R.id.text_howtouse, R.id.text_offshelf, R.id.text_modify,R.id.change_money);

        recyclerView.setAdapter(adapter);
        //下架、修改、如何交易、改价
        adapter.setOnItemChildClickListener((adapterin, view, position) -> {
            switch (view.getId()) {
                case R.id.text_offshelf:
                    offShelfListenerImpl(mAllRecordData.get(position).getId());
                    break;
                case R.id.text_modify:
                    DealSellActivity.startSelfModify(getActivity(), mAllRecordData.get(position).getId());
                    break;
                case R.id.text_howtouse:
                    DialogDealHowtouse.showDialog(getActivity().getSupportFragmentManager());
                    break;
                case R.id.change_money:
                    // Goes on only when CommonUtils.isClickAllowed() returns true; otherwise the
                    // tap is dropped.
                    if (CommonUtils.isClickAllowed()){
                        if(mAllRecordData!=null&&mAllRecordData.get(position)!=null){
                            DealRecordBean.CBean.ListsBean entity =  mAllRecordData.get(position);
                            if(mMoneyChangeDialog == null){
                                mMoneyChangeDialog = new MoneyChangeDialog();
                            }
                            // Arguments are rebuilt from the tapped row each time, so the reused
                            // dialog shows that row's picture, names, current and old price, and
                            // id.
                            mMoneyChangeDialog.setArguments(mMoneyChangeDialog.getBundle(entity.getPic(),entity.getGamename(),entity.getTitle(),entity.getPrices(),entity.getOld_prices(),entity.getId()));
                            mMoneyChangeDialog.setLister(this);
                            // Skips show when the dialog is already added, so a second tap cannot
                            // attach it twice.
                            if(!mMoneyChangeDialog.isAdded())
                                mMoneyChangeDialog.show(getChildFragmentManager(),"changeMoney");
                        }else{
                            Toast.makeText(getActivity(), "获取数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        });

        //加载数据
        refreshData();
    }


    //获取交易记录
    private void getDealRecord(int pageCode) {
        // Runs asynchronously; pageCode is captured so both callbacks know which page they answer.
        NetWork.getInstance().requestDealRecord(Constant.mId, String.valueOf(mModel), String.valueOf(pageCode), new OkHttpClientManager.ResultCallback<DealRecordBean>() {
            @Override
            public void onError(Request request, Exception e) {
                CommonUtils.refreshErro(pageCode, mRefresh);
            }

            @Override
            public void onResponse(DealRecordBean response) {
                // Closes the refresh or load-more indicator before the payload is checked, so it
                // stops even when the reply is rejected.
                CommonUtils.refreshComplete(pageCode, mRefresh);
                // A reply counts only when its A field parses to a positive number. Otherwise the
                // list and page counter stay as they were and an error is logged.
                if (response != null && !TextUtils.isEmpty(response.getA()) && Integer.parseInt(response.getA()) > 0) {
                    // Clearing again on page 1 keeps a first-page reply from being appended to
                    // rows that are still present.
                    if (pageCode == 1) {
                        mAllRecordData.clear();
                    }

                    if (response.getC() != null && response.getC().getLists() != null && response.getC().getLists().size() > 0) {
                        // Example: page 2 with rows sets mPageNext to 3. An empty page 3 leaves it
                        // at 3, so the next load-more asks for page 3 again.
                        mPageNext = pageCode + 1;
                        mAllRecordData.addAll(response.getC().getLists());
                    }

                    adapter.notifyDataSetChanged();

                    // Shows the empty layout instead of the list whenever no rows remain after the
                    // reply, including after an empty first page.
                    if (mAllRecordData.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        dealLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        dealLayout.setVisibility(View.GONE);
                    }
                } else {
                    LogUtils.e("获取交易记录返回数据失败");
                }
            }
        });
    }

    /**
     * Asks the server to take the listing off sale and, on success, marks the matching rows
     * locally instead of reloading.
     */
    private void offShelfListenerImpl(final String offGameId) {
        NetWork.getInstance().requestDealsealOff(offGameId, Constant.mId, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                CommonUtils.showToast("提交下架失败");
            }

            @Override
            public void onResponse(ABCResult response) {
                // Unlike the record request, an A value of 0 counts as success here.
                if (Integer.parseInt(response.getA()) >= 0) {
                    // Every row with that id is updated and redrawn. Its status becomes "-2", so a
                    // later tap opens detail in mode 0.
                    for (int i = 0; i < mAllRecordData.size(); i++) {
                        if (mAllRecordData.get(i).getId().equals(offGameId)) {
                            mAllRecordData.get(i).setStatus_str("已下架");
                            mAllRecordData.get(i).setStatus("-2");
                            adapter.notifyItemChanged(i);
                        }
                    }

                    CommonUtils.showToast("下架成功");
                } else {
                    // On failure the server's B text is shown as the toast.
                    CommonUtils.showToast(response.getB());
                }
            }
        });
    }

    @Override
    public void sure(String money, String ptbMoney, String transaction_id) {
        NetWork.getInstance().changeTradeMoney(money,ptbMoney,transaction_id, new OkHttpClientManager.ResultCallback<JsonBean<NoBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                CommonUtils.showToast("修改价格失败");
            }

            @Override
            public void onResponse(JsonBean<NoBean> response) {
                if(response!=null){
                    // Only code 200 counts as success: the list reloads from page 1 and the dialog
                    // closes. Any other code shows its message if one is present, and a null reply
                    // does nothing.
                    if(response.getCode()==200){
                        CommonUtils.showToast("修改价格成功");
                        refreshData();
                        // An exception from dismiss is printed rather than thrown, so the reload
                        // already started is not affected.
                        try {
                            if(mMoneyChangeDialog!=null)
                                mMoneyChangeDialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        if(!TextUtils.isEmpty(response.getMsg()))
                            CommonUtils.showToast(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Leaves a fixed gap under each row and paints it in the common light-gray line color.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int dividerHeight;
        private Paint dividerPaint;

        public SpacesItemDecoration(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            dividerPaint = new Paint();
            dividerPaint.setColor(getResources().getColor(R.color.common_line_gray_l));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item, the last one included, gets the gap at its bottom; no other side is
            // offset.
            outRect.bottom = dividerHeight;

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Only children currently laid out are drawn over, and the loop stops one short. So 3
            // visible rows get 2 bars, and the last visible row gets none.
            int childCount = parent.getChildCount();
            // Bars span the width inside the RecyclerView's horizontal padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);

                int top = view.getBottom();
                // Each bar fills the strip reserved by getItemOffsets, from the row's bottom edge
                // down by dividerHeight.
                int bottom = view.getBottom() + dividerHeight;
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 100 reloads the list, whatever resultCode is.
        if (requestCode == 100) {
            refreshData();
        }
    }

}
