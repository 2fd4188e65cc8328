/*
 * Holds only a success string, read through getSuccess; the sample shows it as "1".
 */
package com.velvirio.gamebox.bean;

public class NoBean {

    /**
     * success : 1
     */

    private String success;

    public String getSuccess() {
        return success;
    }

}
