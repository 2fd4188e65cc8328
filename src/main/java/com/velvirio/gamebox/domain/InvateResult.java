/*
 * CBean carries number, money and bigword as text; with no status field, only a null c or null
 * parts show that nothing was filled.
 */
package com.velvirio.gamebox.domain;

public class InvateResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String number;
        private String money;
        private String bigword;

        public String getNumber() {
            return number;
        }

        public String getMoney() {
            return money;
        }

        public String getBigword() {
            return bigword;
        }
    }
}
