/*
 * Exposes a banner's URL and game id, both as plain strings.
 */
package com.velvirio.gamebox.myinterface;

public interface BannerDataInterface {
	String getUrlContent();
	String getGameIdContent();
}
