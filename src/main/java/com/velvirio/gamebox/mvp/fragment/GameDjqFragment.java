/*
 * Hosts a GameDjqView inside a BaseFragment and wires it to a GameDjqPresenter and a GameDjqModel
 * when presenters are initialised. The gid and type given to getInstance travel through the
 * argument Bundle into the view. A picture string may arrive before or after the view exists. It
 * is cached in mPic and either passed to the view's constructor or pushed to the live view.
 */
package com.velvirio.gamebox.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseFragment;
import com.velvirio.gamebox.mvp.model.GameDjqModel;
import com.velvirio.gamebox.mvp.presenter.GameDjqPresenter;
import com.velvirio.gamebox.mvp.view.GameDjqView;

public class GameDjqFragment extends BaseFragment {

    private GameDjqPresenter mPresenter;
    private GameDjqView mView;
    /**
     * Kept so that a picture set before initPresenters still reaches the view through its
     * constructor.
     */
    private String mPic;

    public static GameDjqFragment getInstance(int type, String gid) {
        GameDjqFragment fragment = new GameDjqFragment();
        Bundle args = new Bundle();
        args.putString("gid", gid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setGameInfo(String pic) {
        mPic = pic;
        if (mView != null) {
            mView.setGameInfo(mPic);
        }
    }

    @Override
    protected void initPresenters() {
        final Bundle arguments = getArguments();
        String gid = arguments.getString("gid");
        // Falls back to -1 only if the Bundle lacks the key.
        int type = arguments.getInt("type", -1);
        mView = new GameDjqView(getContext(), null, gid, type, this, mPic);
        mPresenter = new GameDjqPresenter();
        mView.setPresenter(mPresenter);
        final GameDjqModel model = new GameDjqModel();
        mPresenter.setViewAndModel(mView, model);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mView.obtainRootView(R.layout.activity_daijinquan);
    }

    @Override
    public boolean loadData(boolean refresh) {
        // Only a non-refresh load asks the view for data; a refresh returns false.
        if (refresh) {
            return false;
        }
        mView.getData();
        return true;
    }
}
