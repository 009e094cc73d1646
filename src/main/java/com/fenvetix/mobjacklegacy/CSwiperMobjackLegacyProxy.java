/*
 * Wraps a MobileMSR and forwards each overridden call to it unchanged, including start with an
 * amount, PIN entry, start parameters and screen reset. Only deleteCSwiper adds logic, a null
 * check before releasing the delegate. The nested enums and callback interface define states,
 * decode errors and notifications for clients.
 */
package com.fenvetix.mobjacklegacy;

import com.newland.mobjack_me30e.MobileMSR;

public final class CSwiperMobjackLegacyProxy extends MobileMSR {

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
   * Beyond swipe and decode notifications, clients also receive key data with a check value and
   * key index, plus PIN request and PIN entry events.
   */
  public static abstract interface SwiperCallback {
    public abstract void onReaderReady();

    public abstract void onReaderError(int code, String message);

    public abstract void onReaderEvent(CSwiperMobjackLegacyProxy.SwiperError error);

    public abstract void onKeyInfo(String keyData, String checkValue, int keyIndex);

    public abstract void onCardDataReceived(String cardType, String ksn, String trackData, int serviceCode, int firstStatus, int secondStatus, String randomKey, String maskedPan, String expiryDate, String extraData);

    public abstract void onWaitingForCard();

    public abstract void onCardSwiped();

    public abstract void onDecodingStarted();

    public abstract void onDecodeSuccess();

    public abstract void onDecodeFailed();

    public abstract void onInterrupted();

    public abstract void onTimeout();

    public abstract void onPowerOff();

    public abstract void onPinRequested();

    public abstract void onPinEntered();
  }

  /**
   * Static, so every proxy shares one delegate: constructing a new proxy redirects all existing
   * ones, and deleteCSwiper clears it for all of them.
   */
  private static MobileMSR delegate = null;

  public CSwiperMobjackLegacyProxy(MobileMSR reader) {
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
  public CSwiperMobjackLegacyProxy.SwiperState getCSwiperState() {
    return delegate.getCSwiperState();
  }

  @Override
  public boolean setStartParameter(int parameter, Object Data) {
    return delegate.setStartParameter(parameter, Data);
  }

  @Override
  public void startCSwiper() {
    delegate.startCSwiper();
  }

  @Override
  public void startCSwiper(String amount) {
    // The amount string is passed on as given; no formatting or checking happens here.
    delegate.startCSwiper(amount);
  }

  @Override
  public void startInputPIN() {
    delegate.startInputPIN();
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

  @Override
  public void resetScreen() {
    delegate.resetScreen();
  }
}
