/*
 * Holds a list of Item rows, each with id, gamename and pic1 strings; getList returns the list
 * field itself, and the class has no setter.
 */
package com.velvirio.gamebox.bean;

import java.util.List;

public class SearchGameBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {

        private String id;
        private String gamename;
        private String pic1;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic1() {
            return pic1;
        }


    }
}
