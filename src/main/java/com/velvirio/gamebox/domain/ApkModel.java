/*
 * Mutable public fields describe the game: id, name, package name, icon URL, url and a priority
 * int.
 */
package com.velvirio.gamebox.domain;

import java.io.Serializable;

/**
 * The game a download task belongs to. Stored as the task's extra1, so it must be Serializable.
 */
public class ApkModel implements Serializable {

    public String id;
    public String name;
    public String packagename;
    public String iconUrl;
    public String url;
    public int priority;
}
