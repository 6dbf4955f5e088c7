/*
 * Reports whether the device's active network is a Wi-Fi or mobile connection that is connected or
 * connecting, and keeps the answer in the connected field. It also holds a static base URL for an
 * ads API.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    public Context context;

    public ConnectivityManager connectivityManager;
    public boolean connected = false;
    public static String apiUrl;

    static {
        apiUrl = "http://ads.example/projects/ad_king/api/";
    }


    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // Reset on each call so an earlier true does not carry into this result.
            connected = false;
            if (networkInfo != null) {
                // Only Wi-Fi and mobile count; an active network of any other type, such as
                // Ethernet, yields false.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                        && networkInfo.isConnectedOrConnecting())
                    connected = true;
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                        && networkInfo.isConnectedOrConnecting())
                    connected = true;
            } else {
                connected = false;

            }
            return connected;

        } catch (Exception e) {
            // Returns the value held when the exception hit, which is the previous call's result
            // if the failure came before the reset.
            return connected;
        }
    }
}
