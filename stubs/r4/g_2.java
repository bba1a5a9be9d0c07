package r4;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for an unidentified analytics SDK that the code reaches only under its obfuscated name
 * r4.g_2 (AnalyticsEvents logs every event to it next to Firebase): h(Context) gives the
 * instance, g(String, Bundle) logs an event. Nothing is recorded or sent.
 */
public class g_2 {

    private static g_2 instance;

    private g_2() {
    }

    public static synchronized g_2 h(Context context) {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    public void g(String name, Bundle params) {
    }
}
