/*
 * Holds one server's start time, name and stop text, flat with no wrapper; all three are text and
 * read-only.
 */
package com.velvirio.gamebox.domain;

public class NewServerResult {

    private String start_time;
    private String servername;
    private String servestop;

    public String getStart_time() {
        return start_time;
    }

    public String getServername() {
        return servername;
    }

    public String getServestop() {
        return servestop;
    }
}
