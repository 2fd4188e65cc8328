/*
 * Copies the a, b and c values of a JSON reply into fields, and each parseJson call overwrites all
 * three; optString turns non-string values into their text.
 */
package com.velvirio.gamebox.domain;

import org.json.JSONObject;

/**
 * Pay-record reply, read by hand from the a/b/c envelope (c kept as its JSON text; its keys are not
 * known).
 */
public class PayRecordsResult {

    private String a;
    private String b;
    private String c;

    public void parseJson(JSONObject json) {
        a = json.optString("a");
        b = json.optString("b");
        c = json.optString("c");
    }
}
