/*
 * Returns the manager's default network, or null when no default network is connected.
 */
package app.background;

import android.net.ConnectivityManager;
import android.net.Network;

public abstract class ActiveNetworkHelper {

    public static final Network activeNetworkOf(
            ConnectivityManager cm
    ) {
        return cm.getActiveNetwork();
    }
}
