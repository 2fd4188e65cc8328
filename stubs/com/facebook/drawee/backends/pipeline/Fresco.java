// Plain stand-in for Fresco (served 2.3.0, but its native image pipeline cannot load under
// Robolectric). The app only initialises it and shows no Fresco views, so this does nothing.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
