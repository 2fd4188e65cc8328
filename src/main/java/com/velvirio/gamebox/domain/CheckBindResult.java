/*
 * Binding state of the account: a as text, plus c with the state, phone number and check.
 */
package com.velvirio.gamebox.domain;

/**
 * a is text; the request returns null instead of this object when a is "-1".
 */
public class CheckBindResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    /**
     * check 0 means the real name is not verified.
     */
    public static class CBean {

        private int state;
        private String phoneNumber;
        /**
         * An int defaults to 0, so a reply that leaves out check reads as not verified.
         */
        private int check;

        public int getState() {
            return state;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public int getCheck() {
            return check;
        }
    }
}
