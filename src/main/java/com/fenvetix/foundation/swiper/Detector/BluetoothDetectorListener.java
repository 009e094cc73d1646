package com.fenvetix.foundation.swiper.Detector;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * 蓝牙检测监听器
 */
public interface BluetoothDetectorListener extends SwiperDetectorListener {

    /**
     * 设备检测
     *
     * @param allDevices          所有搜索到的设备
     * @param currentFoundDevices 当前搜索到的设备
     */
    public void onDeviceFound(List<BluetoothDevice> allDevices, BluetoothDevice currentFoundDevices);
}
