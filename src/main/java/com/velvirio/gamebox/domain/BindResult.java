package com.velvirio.gamebox.domain;

public class BindResult {

    private String b;

    public String getB() {
        return b;
    }
}
