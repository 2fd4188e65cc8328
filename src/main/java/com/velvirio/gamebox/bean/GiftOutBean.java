/*
 * Holds a url path and a type string, both read through getters; the sample shows type as the
 * string "1".
 */
package com.velvirio.gamebox.bean;

public class GiftOutBean {

    /**
     * success : {"url":"/static/152691149title2.jpg","type":"1"}
     * status : 1
     */

    private String url;
    private String type;


    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

}
