/*
 * Holds one list of strings that is read through getList; the class has no setter and no
 * constructor that fills it.
 */
package com.velvirio.gamebox.bean;

import java.util.ArrayList;

public class CheckCountBean {

    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }
}
