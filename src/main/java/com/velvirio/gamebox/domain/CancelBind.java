package com.velvirio.gamebox.domain;

public class CancelBind {

    private String b;

    public String getB() {
        return b;
    }
}
