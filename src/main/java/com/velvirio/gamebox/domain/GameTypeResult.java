/*
 * Holds an int a, a text b and a list of CBean entries, each a type id and name as text; the list
 * stays null until filled.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class GameTypeResult {

    private int a;
    private String b;
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
