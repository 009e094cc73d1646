/*
 * Stand-in for Newland's com.newland.mobjack.MobileMSR, the MobJack magnetic-stripe card reader
 * on the audio jack. The reader is a device: plugIn(ksn) puts one in the jack, pullOut() takes it
 * out, swipe(track2) is a card swiped through it. Once started (startCSwiper) with a reader in the
 * jack, a swipe's track-2 data is decoded (PAN, expiry YYMM, service code) and reported to the
 * SwiperCallback; track data that doesn't decode is reported as DECODE_SWIPE_FAIL.
 */
package com.newland.mobjack;

import com.fenvetix.mobjack.CSwiperMobjackProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileMSR {
    private static final Pattern TRACK2 = Pattern.compile(";?(\\d{12,19})[=D](\\d{4})(\\d{3})\\d*\\??");

    private String ksn;
    private boolean detectDeviceChange;
    private CSwiperMobjackProxy.SwiperState state = CSwiperMobjackProxy.SwiperState.STATE_IDLE;
    private CSwiperMobjackProxy.SwiperCallback callback;

    public void setSwiperCallback(CSwiperMobjackProxy.SwiperCallback callback) {
        this.callback = callback;
    }

    public synchronized void plugIn(String readerKsn) {
        ksn = readerKsn;
        if (detectDeviceChange && callback != null) {
            callback.onReaderReady();
        }
        if (state == CSwiperMobjackProxy.SwiperState.STATE_WAITING_FOR_DEVICE) {
            waitForCard();
        }
    }

    public synchronized void pullOut() {
        ksn = null;
        state = CSwiperMobjackProxy.SwiperState.STATE_IDLE;
        if (detectDeviceChange && callback != null) {
            callback.onPowerOff();
        }
    }

    public synchronized void swipe(String track2) {
        if (state != CSwiperMobjackProxy.SwiperState.STATE_RECORDING) {
            return;
        }
        state = CSwiperMobjackProxy.SwiperState.STATE_IDLE;
        if (callback == null) {
            return;
        }
        callback.onCardSwiped();
        callback.onDecodingStarted();
        Matcher m = TRACK2.matcher(track2 == null ? "" : track2);
        if (!m.matches()) {
            callback.onDecodeFailed();
            callback.onReaderEvent(CSwiperMobjackProxy.SwiperError.DECODE_SWIPE_FAIL);
            return;
        }
        String pan = m.group(1);
        String maskedPan = pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll("\\d", "*")
                + pan.substring(pan.length() - 4);
        callback.onDecodeSuccess();
        callback.onCardDataReceived("magnetic", ksn, track2, Integer.parseInt(m.group(3)), 0, 0, null,
                maskedPan, m.group(2), null);
    }

    private void waitForCard() {
        state = CSwiperMobjackProxy.SwiperState.STATE_RECORDING;
        if (callback != null) {
            callback.onWaitingForCard();
        }
    }

    public synchronized void deleteCSwiper() {
        stopCSwiper();
        callback = null;
    }

    public synchronized void setDetectDeviceChange(boolean isDetectDeviceChange) {
        detectDeviceChange = isDetectDeviceChange;
    }

    public synchronized boolean detectDeviceChange() {
        return detectDeviceChange;
    }

    public synchronized CSwiperMobjackProxy.SwiperState getCSwiperState() {
        return state;
    }

    public synchronized void startCSwiper() {
        if (ksn == null) {
            state = CSwiperMobjackProxy.SwiperState.STATE_WAITING_FOR_DEVICE;
        } else {
            waitForCard();
        }
    }

    public synchronized void stopCSwiper() {
        boolean wasStarted = state != CSwiperMobjackProxy.SwiperState.STATE_IDLE;
        state = CSwiperMobjackProxy.SwiperState.STATE_IDLE;
        if (wasStarted && callback != null) {
            callback.onInterrupted();
        }
    }

    public synchronized boolean isDevicePresent() {
        return ksn != null;
    }

    public synchronized String getCSwiperKsn() {
        return ksn;
    }
}
