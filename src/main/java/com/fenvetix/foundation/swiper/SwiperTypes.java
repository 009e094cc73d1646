/*
 * Holds DetectorType, the enum that tags which detector posted a message.
 */
package com.fenvetix.foundation.swiper;

public class SwiperTypes {

    public static enum DetectorType {
        TYPE_AUDIO, TYPE_WIFI, TYPE_BLUETOOTH, TYPE_LKLMOBILE
    }

}
