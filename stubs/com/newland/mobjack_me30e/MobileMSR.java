/*
 * Stand-in for Newland's com.newland.mobjack_me30e.MobileMSR, the ME30E magnetic-stripe card reader
 * on the audio jack. The reader is a device: plugIn(ksn) puts one in the jack, pullOut() takes it
 * out, swipe(track2) is a card swiped through it. Once started (startCSwiper) with a reader in the
 * jack, a swipe's track-2 data is decoded (PAN, expiry YYMM, service code) and reported to the
 * SwiperCallback; track data that doesn't decode is reported as DECODE_SWIPE_FAIL. This model
 * also has a PIN pad: startInputPIN asks for the PIN and enterPin() is the holder confirming it on
 * the pad; resetScreen drops the request. Start parameters are taken only while the reader is idle.
 */
package com.newland.mobjack_me30e;

import com.fenvetix.mobjacklegacy.CSwiperMobjackLegacyProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileMSR {
    private static final Pattern TRACK2 = Pattern.compile(";?(\\d{12,19})[=D](\\d{4})(\\d{3})\\d*\\??");

    private String ksn;
    private boolean detectDeviceChange;
    private CSwiperMobjackLegacyProxy.SwiperState state = CSwiperMobjackLegacyProxy.SwiperState.STATE_IDLE;
    private CSwiperMobjackLegacyProxy.SwiperCallback callback;
    private boolean pinRequested;

    public void setSwiperCallback(CSwiperMobjackLegacyProxy.SwiperCallback callback) {
        this.callback = callback;
    }

    public synchronized void plugIn(String readerKsn) {
        ksn = readerKsn;
        if (detectDeviceChange && callback != null) {
            callback.onReaderReady();
        }
        if (state == CSwiperMobjackLegacyProxy.SwiperState.STATE_WAITING_FOR_DEVICE) {
            waitForCard();
        }
    }

    public synchronized void pullOut() {
        ksn = null;
        state = CSwiperMobjackLegacyProxy.SwiperState.STATE_IDLE;
        if (detectDeviceChange && callback != null) {
            callback.onPowerOff();
        }
    }

    public synchronized void swipe(String track2) {
        if (state != CSwiperMobjackLegacyProxy.SwiperState.STATE_RECORDING) {
            return;
        }
        state = CSwiperMobjackLegacyProxy.SwiperState.STATE_IDLE;
        if (callback == null) {
            return;
        }
        callback.onCardSwiped();
        callback.onDecodingStarted();
        Matcher m = TRACK2.matcher(track2 == null ? "" : track2);
        if (!m.matches()) {
            callback.onDecodeFailed();
            callback.onReaderEvent(CSwiperMobjackLegacyProxy.SwiperError.DECODE_SWIPE_FAIL);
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
        state = CSwiperMobjackLegacyProxy.SwiperState.STATE_RECORDING;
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

    public synchronized CSwiperMobjackLegacyProxy.SwiperState getCSwiperState() {
        return state;
    }

    public synchronized void startCSwiper() {
        if (ksn == null) {
            state = CSwiperMobjackLegacyProxy.SwiperState.STATE_WAITING_FOR_DEVICE;
        } else {
            waitForCard();
        }
    }

    public synchronized boolean setStartParameter(int parameter, Object data) {
        return state == CSwiperMobjackLegacyProxy.SwiperState.STATE_IDLE;
    }

    public synchronized void startCSwiper(String amount) {
        startCSwiper();
    }

    public synchronized void startInputPIN() {
        pinRequested = true;
        if (callback != null) {
            callback.onPinRequested();
        }
    }

    public synchronized void enterPin() {
        if (!pinRequested) {
            return;
        }
        pinRequested = false;
        if (callback != null) {
            callback.onPinEntered();
        }
    }

    public synchronized void resetScreen() {
        pinRequested = false;
    }

    public synchronized void stopCSwiper() {
        boolean wasStarted = state != CSwiperMobjackLegacyProxy.SwiperState.STATE_IDLE;
        state = CSwiperMobjackLegacyProxy.SwiperState.STATE_IDLE;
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
