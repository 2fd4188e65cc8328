/*
 * A fragment whose only wired behaviour is opening MessageDetailsActivity when an EventAdapter
 * item is clicked. dealView does nothing, so the list, adapter, refresh layout and page fields are
 * never set up here.
 */
package com.velvirio.gamebox.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.EventAdapter;
import com.velvirio.gamebox.domain.EventBean;
import com.velvirio.gamebox.ui.MessageDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class EventRebateFragment extends WishesBaseFragment implements EventAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private EventAdapter adapter;
    private List<EventBean.ListsBean> mBeans = new ArrayList<>();
    private int flag;
    private SwipeRefreshLayout refreshLayout;
    private int page;
    /**
     * The flag goes into a plain field through setFlag rather than into the arguments Bundle.
     */
    public static EventRebateFragment getInstance(int flag){
        EventRebateFragment rebateFragment = new EventRebateFragment();
        rebateFragment.setFlag(flag);
        return rebateFragment;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    protected void dealView(View view) {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_event_rebate;
    }

    @Override
    public void onClick(String type,String activityid) {
        // Opens the details screen with the item's type only; activityid is not passed on.
        MessageDetailsActivity.startSelf(mContext, type);
    }
}
