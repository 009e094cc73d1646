/*
 * Collects Bluetooth devices seen during discovery whose names begin with "L-" as candidate card
 * readers. Each ACTION_FOUND broadcast is logged and filtered by name. A new match is appended to
 * a cached list that persists across calls, and the listener receives the whole list plus the new
 * device. When discovery finishes, the listener gets the list with a null device. The listener is
 * cast to BluetoothDetectorListener on each call.
 */
package com.fenvetix.foundation.swiper.Detector;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 基于Bluetooth实现读卡器检测监听
 */
public class SwiperDetectorBluetooth extends SwiperDetector {

    //每检测到一个蓝牙设备放入缓存中
    private List<BluetoothDevice> foundDevices = new ArrayList<>();
    /**
     * Must be a BluetoothDetectorListener, or both callbacks in onReceive throw
     * ClassCastException.
     */
    private SwiperDetectorListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                BluetoothClass btClass = device.getBluetoothClass();
                // Devices reporting no Bluetooth class are dropped silently, before logging or
                // name checks.
                if (btClass != null) {
                    /**
                     * 输出蓝牙设备日志
                     */
                    Logger2.log(String.format("bluetooth name: %s,class: %d,address: %s", device.getName(), btClass.getDeviceClass(), device.getAddress()));
                    //蓝牙名称过滤
                    String deviceName = device.getName();
                    // Null or empty names are skipped. Duplicates are matched by name, not
                    // address, so two readers sharing a name are reported once.
                    if (StringUtils.isEmpty(deviceName) || isDeviceFound(deviceName)) {
                        return;
                    }
                    if (deviceName.startsWith("L-")) {
                        foundDevices.add(device);
                        ((BluetoothDetectorListener) listener).onDeviceFound(foundDevices, device);
                    }
                }
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            ((BluetoothDetectorListener) listener).onDeviceFound(foundDevices, null);
        }
    }

    /**
     * Linear scan comparing names, so each broadcast costs one pass over the cached list.
     */
    private boolean isDeviceFound(String deviceName) {
        Iterator<BluetoothDevice> iterator = foundDevices.iterator();
        while (iterator.hasNext()) {
            if (deviceName.equals(iterator.next().getName())) {
                return true;
            }
        }
        return false;
    }

}
