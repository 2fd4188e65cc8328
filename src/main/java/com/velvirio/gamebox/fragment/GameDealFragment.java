/*
 * Lists trade deals for one game in a paged RecyclerView whose adapter shares allDealData. The
 * game name comes from getInstance, setGameName or a GameDetail event, and getDealList always
 * requests with the current name, page_next and fixed sort and status values. Page 1 clears the
 * list and decides the empty view. Each successful response appends rows, moves page_next forward
 * and tells the adapter's load-more module whether more pages remain. The load-more listener
 * requests the next page until page_next passes page_total.
 */
package com.velvirio.gamebox.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.DealAdapter;
import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.domain.GameDetail;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.DealDetailActivity;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//交易列表


public class GameDealFragment extends BaseFragment {
    private DealAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    /**
     * Sent to the server as-is as the sort parameter.
     */
    private String ReverseOrder = "0";//倒序
    /**
     * Sent as-is as the listing-status filter.
     */
    private String status = "0";//上架
    /**
     * The game whose deals this instance lists. getInstance, setGameName and getData each set it,
     * and getDealList always reads the latest value.
     */
    private String GameName;
    /**
     * page_next is the next page to request; page_total is the total from the latest response.
     * Both start at 1, so the first load is allowed.
     */
    private int page_next = 1;
    private int page_total= 1;
    /**
     * Becomes true once the views exist. setGameName loads only after that, because the response
     * callback touches emptyLayout and adapter.
     */
    private boolean mViewCreated=false;//防止参数设置出错
    private List<DealBean.CBean.ListsBean> allDealData ;

    /**
     * The name is stored both in the field and under the "GameName" argument, but the shown code
     * only reads the field.
     */
    public static Fragment getInstance(String gameName) {
        GameDealFragment fragment = new GameDealFragment();
        Bundle args = new Bundle();
        fragment.GameName = gameName;
        args.putString("GameName", gameName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragment_view = inflater.inflate(R.layout.fragment_deal, container, false);
        // Set before initView and initData, so a later setGameName can request at once.
        mViewCreated=true;
        initView();
        initData();
        return fragment_view;
    }
    /**
     * A new name starts again from page 1, whose response replaces the rows already shown.
     */
    public void setGameName(String gamename){
        GameName = gamename;
        page_next = 1;
        if(mViewCreated){
            getDealList();
        }
    }
    private void initData() {
        // Nothing is fetched until a non-empty name is known.
        if(!TextUtils.isEmpty(GameName)) {
            getDealList();
        }
    }

    private void initView() {
        emptyLayout = fragment_view.findViewById(R.id.deal_noresuorce);
        recyclerView = fragment_view.findViewById(R.id.fragment_deal);
        allDealData = new ArrayList<>();
        // The adapter holds the same list object, so clearing and appending it followed by
        // notifyDataSetChanged updates the rows.
        adapter = new DealAdapter(R.layout.item_deal,allDealData);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The position indexes the shared list; 10 is passed to the activity as given.
            DealDetailActivity.startSelf(context, allDealData.get(position).getId(), 10);
        });


        //加载更多（监听加载更多）
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, after page 3 of 3 loads, page_next is 4, so load-more ends without
                // a request.
                if(page_next>page_total){
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }else{
                    getDealList();
                }

            }
        });
    }

    private void getDealList() {
        NetWork.getInstance().requestDealList(GameName, Constant.mId, ReverseOrder, status, page_next+"", new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onError(Request request, Exception e) {
                adapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onResponse(DealBean response) {
                // A is parsed as a number, and any value above 0 counts as success; a non-numeric
                // A throws NumberFormatException.
                if (Integer.parseInt(response.getA()) > 0) {
                    // The empty-state view is decided only from the first page, which replaces
                    // the rows shown.
                    if(page_next==1){
                        allDealData.clear();
                        if(response.getC().getLists().size()==0){
                            emptyLayout.setVisibility(View.VISIBLE);
                        }else{
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                    allDealData.addAll(response.getC().getLists());
                    adapter.notifyDataSetChanged();
                    // For example, with a total of 3 pages: after page 1, page_next becomes 2,
                    // which is not past 3, so loading stays open.
                    page_next+=1;
                    page_total = response.getC().getTotal_page();
                    if(page_next>page_total){
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // On failure the list and paging are left unchanged, and the load-more state
                    // is not updated.
                    LogUtils.e("获取商品列表返回数据失败");
                }

            }
        });
    }

    /**
     * An EventBus subscriber run on the posting thread. It swaps in the event's game name and
     * fetches without resetting page_next.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void getData(GameDetail gameDetail) {
        GameName = gameDetail.getC().getGamename();
        getDealList();
    }
}
