/*
 * Declares only nested types: ListsBean holds a game name and a money amount as read-only strings,
 * while VoucherResult and CBean declare no fields.
 */
package com.velvirio.gamebox.domain;

public class VoucherResult {
    public static class CBean {
        public static class ListsBean {

            private String gamename;
            private String money;

            public String getGamename() {
                return gamename;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
