/*
 * Screen-side operations that Bluetooth scanning code calls on the view: registering and
 * unregistering a broadcast receiver, starting an activity for a result, and a boolean permission
 * check.
 */
package com.caltania.hometrain.business.train.bluetooth;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface IBlueToothScanView {

    Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

    void unregisterReceiver(BroadcastReceiver receiver);

    void startActivityForResult(Intent intent, int requestCode);

    boolean grantBTRequirePermission();
}
