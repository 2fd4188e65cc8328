/*
 * Collects one feedback submission: the user name, the message text, the chosen id and type, a
 * contact number and a list of image URLs, each with a getter and a setter.
 */
package com.velvirio.gamebox.bean;

import java.util.List;

/**
 * Sent as JSON: the field names are the keys.
 */
public class CallBackOnBean {

    private String username;
    private String content;
    private String id;
    /**
     * type and number are text, so whatever the caller stores is sent unchanged.
     */
    private String type;
    private String number;
    /**
     * Null until setImgurl is called. The list is stored as passed, not copied.
     */
    private List<String> imgurl;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<String> getImgurl() {
        return imgurl;
    }

    public void setImgurl(List<String> imgurl) {
        this.imgurl = imgurl;
    }
}
