package com.fenvetix.foundation.swiper.Detector;

/**
 * 读卡器检测监听
 */
public interface SwiperDetectorListener {

    /**
     * 读卡器已连接
     *
     * @param detector
     */
    public void onConnected(SwiperDetector detector);

    /**
     * 读卡器已断开
     *
     * @param detector
     */
    public void onDisconnected(SwiperDetector detector);
}
