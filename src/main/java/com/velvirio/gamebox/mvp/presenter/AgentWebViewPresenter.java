/*
 * Presenter for the web view contract; adds nothing to its base.
 */
package com.velvirio.gamebox.mvp.presenter;

import com.velvirio.gamebox.mvp.contract.AgentWebViewContract;

public class AgentWebViewPresenter extends AgentWebViewContract.Presenter {

}
