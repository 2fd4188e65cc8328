/*
 * Read-only string accessors for a recommended game's image URL, welfare text, id and name.
 */
package com.velvirio.gamebox.myinterface;

public interface RecommendGameInterface {

    String getImageUrlContent();

    String getWelfareContent();

    String getGameIdContent();

    String getGameNameContent();
}
