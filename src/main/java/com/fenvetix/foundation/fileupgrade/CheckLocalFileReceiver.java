/*
 * Starts CheckLocalFileService whenever a broadcast it is registered for arrives, but only when a
 * context is supplied and NetworkState reports the network as available.
 */
package com.fenvetix.foundation.fileupgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.foundation.util.NetworkState;

public class CheckLocalFileReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && NetworkState.getInstance(context).isNetworkAvailable()) {
            Intent serviceIntent = new Intent(context, CheckLocalFileService.class);
            context.startService(serviceIntent);
        }
    }
}
