/*
 * Reports whether a VPN appears to be active. isVpnConnected first gathers the connected or
 * connecting networks from ConnectivityManager. On API 21 and later it then looks among them for
 * one of type TYPE_VPN. On older releases it instead checks whether an up network interface named
 * tun0 exists. An exception at any point yields false.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkChecker2
{
    /**
     * Kept for the life of the checker and used to get the connectivity service.
     */
    public Context context;



    public NetworkChecker2(Context context){
        this.context = context;
    }


    public final boolean isVpnConnected()
    {
        // On API 21 and later this is ORed over every kept network, so one VPN among several is
        // enough: Wi-Fi plus VPN gives false | true = true.
        boolean isConnected;

        try
        {
            isConnected = false;
            List<NetworkInfo> networkInfos = new ArrayList<NetworkInfo>();

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                for (Network network : connectivityManager.getAllNetworks())
                {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

                    // Only connected or connecting networks count, so a registered but
                    // disconnected VPN, or a network gone since the listing (null), is ignored.
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                        networkInfos.add(networkInfo);
                }
            }
            else
            {
                for (NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo())
                {
                    if (networkInfo.isConnectedOrConnecting())
                        networkInfos.add(networkInfo);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                for (NetworkInfo networkInfo : networkInfos)
                    isConnected |= networkInfo.getType() == ConnectivityManager.TYPE_VPN;
            }
            else
            {
                // older versions: look for an active tun0 interface
                List<String> interfaceNames = new ArrayList<String>();

                try
                {
                    // If listing the interfaces fails, the inner catch leaves the name list empty,
                    // so the result becomes false rather than an error.
                    List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

                    for (NetworkInterface networkInterface : networkInterfaces)
                    {
                        if (networkInterface.isUp())
                            interfaceNames.add(networkInterface.getName());
                    }
                }
                catch (Exception ex) {}

                // Only an interface with the exact name tun0 counts; a VPN on an interface with
                // another name gives false here.
                isConnected = interfaceNames.contains("tun0");
            }
        }
        catch (Exception e)
        {
            // For example, a missing network-state permission makes a ConnectivityManager call
            // throw; the method then reports no VPN instead of passing the error on.
            isConnected = false;
        }

        return isConnected;
    }

}
