/*
 * Empty implementation of the contract's model interface; it adds no requests or state.
 */
package com.velvirio.gamebox.mvp.model;

import com.velvirio.gamebox.mvp.contract.LoginYzmPart1Contract;

public class LoginYzmPart1Model implements LoginYzmPart1Contract.Model {
    

}
