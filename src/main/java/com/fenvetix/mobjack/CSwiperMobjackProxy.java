/*
 * Wraps a MobileMSR and forwards each overridden call to it unchanged, adding only a null check in
 * deleteCSwiper. The nested enums and callback interface give clients of this wrapper its states,
 * decode errors and notifications.
 */
package com.fenvetix.mobjack;

import com.newland.mobjack.MobileMSR;

public final class CSwiperMobjackProxy extends MobileMSR {

  public static enum SwiperState
  {
    STATE_IDLE(1), 
    STATE_WAITING_FOR_DEVICE(2), 
    STATE_RECORDING(3), 
    STATE_DECODING(4);

    private int code;

    private SwiperState(int code) {
      this.code = code;
    }
  }

  public static enum SwiperError
  {
    DECODE_SWIPE_FAIL(1), 
    DECODE_CRC_ERROR(2), 
    DECODE_COMM_ERROR(3), 
    DECODE_UNKNOWN_ERROR(4);

    private int code;

    private SwiperError(int code) {
      this.code = code;
    }
  }

  /**
   * Notifications a client implements to hear about reader readiness, errors, swipe progress,
   * decoded card fields and power-off.
   */
  public static abstract interface SwiperCallback
  {
    public abstract void onReaderReady();

    public abstract void onReaderError(int code, String message);

    public abstract void onReaderEvent(CSwiperMobjackProxy.SwiperError error);

    public abstract void onCardDataReceived(String cardType, String ksn, String trackData, int serviceCode, int firstStatus, int secondStatus, String randomKey, String maskedPan, String expiryDate, String extraData);

    public abstract void onWaitingForCard();

    public abstract void onCardSwiped();

    public abstract void onDecodingStarted();

    public abstract void onDecodeSuccess();

    public abstract void onDecodeFailed();

    public abstract void onInterrupted();

    public abstract void onTimeout();

    public abstract void onPowerOff();
  }

  /**
   * Static, so every proxy shares one delegate: constructing a new proxy redirects all existing
   * ones, and deleteCSwiper clears it for all of them.
   */
  private static MobileMSR delegate = null;

  public CSwiperMobjackProxy(MobileMSR reader) {
    delegate = reader;
  }

  @Override
  public void deleteCSwiper() {
    // Releases the delegate once; after this, every other forwarding method throws
    // NullPointerException until a new proxy is constructed.
    if (delegate != null)
      delegate.deleteCSwiper();
    delegate = null;
  }

  @Override
  public void setDetectDeviceChange(boolean isDetectDeviceChange) {
    delegate.setDetectDeviceChange(isDetectDeviceChange);
  }

  @Override
  public boolean detectDeviceChange() {
    return delegate.detectDeviceChange();
  }

  @Override
  public CSwiperMobjackProxy.SwiperState getCSwiperState() {
    return delegate.getCSwiperState();
  }

  @Override
  public void startCSwiper() {
    delegate.startCSwiper();
  }

  @Override
  public void stopCSwiper() {
    delegate.stopCSwiper();
  }

  @Override
  public boolean isDevicePresent() {
    return delegate.isDevicePresent();
  }

  @Override
  public String getCSwiperKsn() {
    return delegate.getCSwiperKsn();
  }
}
