/*
 * Implements AgentWebViewContract.Model with no members of its own.
 */
package com.velvirio.gamebox.mvp.model;

import com.velvirio.gamebox.mvp.contract.AgentWebViewContract;

public class AgentWebViewModel implements AgentWebViewContract.Model {
}
