/*
 * Contract for objects that write themselves into an Android JSONObject, read one back, and give a
 * short name.
 */
package com.velvirio.gamebox.myinterface;

import android.content.Context;

import org.json.JSONObject;

public interface JsonParseInterface {

    JSONObject buildJson(Context context);
    void parseJson(JSONObject json);
    String getShotName();
}
