/*
 * Registers a callback that follows the system default network; stopNetworkCallback in
 * ConnectivityHelper removes it.
 */
package app.background;

import android.net.ConnectivityManager;

public abstract class NetworkCallbackHelper {

    public static final void registerDefaultCallback(
            ConnectivityManager cm,
            ConnectivityManager.NetworkCallback networkCallback
    ) {
        cm.registerDefaultNetworkCallback(networkCallback);
    }
}
