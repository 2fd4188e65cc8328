/*
 * Hosts a web page in an AgentWeb view inside mLin and lets the page's script open a share dialog.
 * initData builds the web view, loads mWebUrl and sets the top-bar title. It also registers an
 * AndroidJs object whose share method parses JSON into a ShareGetBean and hands it to shareJs on
 * the main thread. onKeyDown, onPause, onResume and onDestroy pass straight to mAgentWeb, so they
 * need initData to have run first; before that mAgentWeb is null. setPresenter and viewClick do
 * nothing.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.ShareGetBean;
import com.velvirio.gamebox.dialog.ShareNewDialog;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.AgentWebViewContract;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.MainHandler;
import com.velvirio.gamebox.weight.TopView;

public class AgentWebView extends BaseView implements AgentWebViewContract.View{

    @BindView(R.id.lin)
    LinearLayout mLin;
    @BindView(R.id.top)
    TopView mTopView;

    private String mWebUrl;
    private String mWebTitle;
    private AgentWeb mAgentWeb;
    private Gson mGson = new Gson();
    private ShareNewDialog mShareDialog;

    /**
     * Both strings are kept only in fields; nothing is loaded until initData runs.
     */
    public AgentWebView(Context context, String mWebUrl, String mWebTitle) {
        super(context);
        this.mWebUrl = mWebUrl;
        this.mWebTitle = mWebTitle;
    }


    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initData() {
        // The web view fills mLin (MATCH_PARENT for width and height) under a yellow
        // progress indicator of height 2.
        mAgentWeb = AgentWeb.with(mActivity)
                .setAgentWebParent(mLin, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(CommonUtils.getColor(R.color.color_all_yellow), 2)
                .createAgentWeb()
                .ready()
                .go(mWebUrl);

        // Page script reaches the object under the name "AndroidJs", so a call like
        // AndroidJs.share(json) from the page lands in AndroidJs.share below.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidJs", new AndroidJs());

        // This client only changes the title handling. Calling super keeps the base client's own
        // work for each received title.
        mAgentWeb.getWebCreator().getWebView().setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty page title never clears the bar. A page title replaces the bar text
                // only when the caller gave no title: with mWebTitle "" and a page titled "Help",
                // the bar shows "Help".
                if (!TextUtils.isEmpty(title)){
                    //没传标题就显示网页标题
                    if (TextUtils.isEmpty(mWebTitle)) {
                        mTopView.setCenterTxt(title);
                    }
                }
                super.onReceivedTitle(view, title);
            }
        });

        // A caller title is set once, here. The title callback skips pages whenever mWebTitle is
        // non-empty, so this text is never overwritten.
        if (!TextUtils.isEmpty(mWebTitle)) {
            mTopView.setCenterTxt(mWebTitle);
        }
    }

    @Override
    public void viewClick(View view) {

    }

    public class AndroidJs {
        @JavascriptInterface
        public void share(String text) {
            // JavascriptInterface methods are called on a WebView background thread, so parsing
            // and showing the dialog are posted to the main thread. Gson turns a null text into a
            // null bean, which shareJs ignores; text that is not a JSON object is dropped the same
            // way.
            MainHandler.getInstance().post(() -> {
                ShareGetBean shareGetBean = null;
                try {
                    shareGetBean = mGson.fromJson(text, ShareGetBean.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                shareJs(shareGetBean);
            });

        }
     }


    /**
     * One dialog instance is reused for every share. Its arguments are replaced on each call, and
     * show is skipped while it is already added, so a second share from the page does not stack a
     * second dialog.
     */
    public void shareJs(ShareGetBean share){
        if (share==null){
            return;
        }
        if (mShareDialog==null){
            mShareDialog = new ShareNewDialog();
        }
        Bundle bundle = ShareNewDialog.getBundle(share.getTitle(), share.getText(), share.getImageUrl(), share.getUrl(),0);
        mShareDialog.setArguments(bundle);
        if (!mShareDialog.isAdded()) {
            mShareDialog.show(mActivity.getSupportFragmentManager(), "shareDialog");
        }
    }

    /**
     * Returns true only when AgentWeb consumes the key. False tells the host to handle the key
     * itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return false;
    }

    /**
     * The host must forward its own onPause, onResume and onDestroy to these three methods so the
     * web view follows the activity's lifecycle.
     */
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
    }

    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
    }

    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

}
