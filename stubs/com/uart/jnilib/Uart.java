/*
 * Stand-in for com.uart.jnilib.Uart, the JNI driver of the phone's serial port (UART) to its
 * built-in card reader. No driver is loaded: the port is a byte stream to a peer (the reader) that
 * setPeer() plugs in. Each frame written goes to the peer, whose answer (and any bytes it sends on
 * its own through receive()) waits in the receive buffer. A read takes at most "size"
 * bytes: it waits up to maxIdleTime ms for the first byte and ends after maxInterval ms without a
 * further one; with nothing received it gives null. With no peer, writes fail and reads give null.
 */
package com.uart.jnilib;

import java.io.ByteArrayOutputStream;

public class Uart {
    private static final Object lock = new Object();
    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private static Peer peer;

    public interface Peer {
        /** Answers a frame written to the port; null for no answer. */
        byte[] onFrame(byte[] frame);
    }

    public static class ReadData {
        public byte[] caReadBuf;
        public int lReadLen;

        ReadData(byte[] buf) {
            caReadBuf = buf;
            lReadLen = buf.length;
        }
    }

    public static void setPeer(Peer newPeer) {
        synchronized (lock) {
            peer = newPeer;
            received.reset();
        }
    }

    /** Bytes the peer sends on its own, e.g. a request of the reader after a card swipe. */
    public static void receive(byte[] data) {
        synchronized (lock) {
            received.write(data, 0, data.length);
            lock.notifyAll();
        }
    }

    public static int WriteToUart(byte[] frame) {
        Peer target;
        synchronized (lock) {
            target = peer;
        }
        if (target == null || frame == null) {
            return -1;
        }
        byte[] answer = target.onFrame(frame.clone());
        if (answer != null) {
            receive(answer);
        }
        return frame.length;
    }

    public static ReadData ReadFromUart(int size, int maxIdleTime, int maxInterval) throws InterruptedException {
        synchronized (lock) {
            long deadline = System.currentTimeMillis() + maxIdleTime;
            while (received.size() == 0) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                lock.wait(left);
            }
            int seen = received.size();
            while (seen < size) {
                lock.wait(maxInterval);
                if (received.size() == seen) {
                    break;
                }
                seen = received.size();
            }
            byte[] all = received.toByteArray();
            int length = Math.min(size, all.length);
            byte[] buf = new byte[length];
            System.arraycopy(all, 0, buf, 0, length);
            received.reset();
            received.write(all, length, all.length - length);
            return new ReadData(buf);
        }
    }

    public static ReadData WriteAndRead(byte[] frame, int size, int maxIdleTime, int maxInterval) throws InterruptedException {
        if (WriteToUart(frame) < 0) {
            return null;
        }
        return ReadFromUart(size, maxIdleTime, maxInterval);
    }
}
