/*
 * Static wrappers around ConnectivityManager and NetworkCapabilities calls, each taking the
 * receiver as its first argument.
 */
package app.background;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public abstract class ConnectivityHelper {

    /* ---------------- ConnectivityManager extensions ---------------- */

    public static final NetworkCapabilities networkCapabilitiesOf(
            ConnectivityManager cm,
            Network network
    ) {
        // Returns null when the network is unknown to the system, so check the result before
        // passing it to hasNetworkCapability.
        return cm.getNetworkCapabilities(network);
    }

    /* ---------------- NetworkCapabilities extensions ---------------- */

    public static final boolean hasNetworkCapability(
            NetworkCapabilities nc,
            int networkCapability
    ) {
        return nc.hasCapability(networkCapability);
    }

    /* ---------------- ConnectivityManager extensions ---------------- */

    public static final void stopNetworkCallback(
            ConnectivityManager cm,
            ConnectivityManager.NetworkCallback networkCallback
    ) {
        // Pass the same callback that was given to registerDefaultCallback; the manager rejects a
        // callback that is not registered.
        cm.unregisterNetworkCallback(networkCallback);
    }
}
