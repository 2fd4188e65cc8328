/*
 * Each public parseXxx method hands off to the private parse, which overwrites all three fields
 * from the given object. The last parse call therefore wins, and the getters return its values.
 */
package com.velvirio.gamebox.domain;

import org.json.JSONObject;

/**
 * Reply of the pay and mall-task calls, read by hand from the a/b/c envelope the other replies
 * use (the keys of these endpoints are not known beyond that). The four parsers read the same keys.
 */
public class ResultCode {

    private String a;
    private String b;
    private String c;

    /**
     * optString gives the text form of a non-string value, so c can hold a nested object's JSON
     * text.
     */
    private void parse(JSONObject json) {
        a = json.optString("a");
        b = json.optString("b");
        c = json.optString("c");
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public void parseAlipayJson(JSONObject json) {
        parse(json);
    }

    public void parseWXJson(JSONObject json) {
        parse(json);
    }

    public void parseLoginJson(JSONObject json) {
        parse(json);
    }

    public void parseGetMallJson(JSONObject json) {
        parse(json);
    }
}
