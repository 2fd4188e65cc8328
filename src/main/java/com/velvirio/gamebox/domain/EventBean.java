/*
 * An empty holder: ListsBean declares no fields or methods, so it carries no data.
 */
package com.velvirio.gamebox.domain;

public class EventBean {
    public static class ListsBean {
    }
}
