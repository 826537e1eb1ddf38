// Stand-in for the crash-reporting SDK, which no package registry serves: it takes the start call
// and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
