/*
 * select has no setter or constructor here, so it stays false unless set from outside.
 */
package com.velvirio.gamebox.domain;

/**
 * A page dot of the banner indicator, not a reply.
 */
public class IndicatorBean {

    private boolean select;

    public boolean isSelect() {
        return select;
    }
}
