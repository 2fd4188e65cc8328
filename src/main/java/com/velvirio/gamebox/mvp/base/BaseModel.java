/*
 * Marker interface with no methods, which the contracts' Model interfaces extend.
 */
package com.velvirio.gamebox.mvp.base;

public interface BaseModel {
}
