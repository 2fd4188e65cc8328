/*
 * Wraps a list of OrderDetailBean.Item records; the field is named list, but its accessors are
 * getSuccess and setSuccess.
 */
package com.velvirio.gamebox.bean;

import java.util.List;

public class ConsumBean {

    private List<OrderDetailBean.Item> list;

    public List<OrderDetailBean.Item> getSuccess() {
        return list;
    }

    public void setSuccess(List<OrderDetailBean.Item> list) {
        this.list = list;
    }


}
