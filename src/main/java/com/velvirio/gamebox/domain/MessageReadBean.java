/*
 * Immutable: read is set once in the constructor, so a new state needs a new instance posted.
 */
package com.velvirio.gamebox.domain;

/**
 * Sticky EventBus event: whether all messages are read (no red dot).
 */
public class MessageReadBean {

    private boolean read;

    public MessageReadBean(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return read;
    }
}
