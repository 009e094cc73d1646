/*
 * Turns headset plug broadcasts into connected or disconnected callbacks for an audio card reader.
 * onReceive records whether the plugged headset reports a microphone and posts a message through
 * the handler. handleMessage then relays that message to the listener. Nothing is posted while
 * paused or while the handler is null, and the listener must be non-null once messages arrive.
 */
package com.fenvetix.foundation.swiper.Detector;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvetix.foundation.swiper.SwiperTypes;

public class SwiperDetectorAudio extends SwiperDetector implements Handler.Callback {

    private boolean microphonePresent;
    private boolean paused;

    private SwiperDetectorListener listener;
    private Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            int micState = intent.getIntExtra("state", 0);
            int micType = intent.getIntExtra("microphone", 0);
            // A state of 1 means plugged in; any other value, including the default 0 when the
            // extra is absent, counts as unplugged.
            if (micState == 1) {
                microphonePresent = (micType == 0) ? false : true;//micType为0，为耳机无麦克风的
            } else {
                microphonePresent = false;
            }
            notifyHeadsetState();
        }
    }

    private void notifyHeadsetState() {
        if (paused || handler == null) {
            return;
        }
        Message m = handler.obtainMessage();
        if (microphonePresent) {
            // 0xc9 and 0xca are the codes handleMessage switches on, so both sides must change
            // together.
            m.what = 0xc9;
        } else {
            m.what = 0xca;
        }
        m.obj = SwiperTypes.DetectorType.TYPE_AUDIO;
        handler.sendMessage(m);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0xc9:
                listener.onConnected(this);
                break;
            case 0xca:
                listener.onDisconnected(this);
                break;
            default:
                break;
        }
        // Returns true for every code, including unknown ones, so the Handler treats each message
        // as handled.
        return true;
    }
}
