/*
 * Presenter with no behaviour beyond what LoginYzmPart1Contract.Presenter provides.
 */
package com.velvirio.gamebox.mvp.presenter;

import com.velvirio.gamebox.mvp.contract.LoginYzmPart1Contract;

public class LoginYzmPart1Presenter extends LoginYzmPart1Contract.Presenter {

}
