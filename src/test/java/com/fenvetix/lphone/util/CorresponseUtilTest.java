/*
 * Drives CorresponseUtil.getKsn against a Uart peer that plays the reader, built on
 * HandleProtocol. The peer records each frame's sequence byte and rejects any sequence other than
 * the one it expects next.
 */
package com.fenvetix.lphone.util;

import com.fenvetix.lphone.protocol.HandleProtocol;
import com.uart.jnilib.Uart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CorresponseUtilTest {

    @After
    public void unplug() {
        // The peer is static, so it is removed after the test to keep it from answering in another
        // test.
        Uart.setPeer(null);
    }

    /** The reader answers a KSN request, and rejects a sequence number it has seen already. */
    @Test
    public void ksnExchangeOverTheUartRetriesARepeatedSequence() {
        final HandleProtocol reader = new HandleProtocol();
        // The sequence the reader accepts next. It starts at 0, yet the first frame carrying 1 is
        // accepted, as the trace shows.
        final int[] nextSeq = {0};
        final List<Byte> seqs = new ArrayList<Byte>();
        Uart.setPeer(new Uart.Peer() {
            @Override
            public byte[] onFrame(byte[] frame) {
                // The sequence byte is read from frame index 3.
                seqs.add(frame[3]);
                // If the frame is rejected, the reply is built from the two bytes HandleProtocol
                // left in its buffer.
                if (reader.unpackageRequest(frame, (byte) CorresponseUtil.CMD_TO_KSN, (byte) nextSeq[0]) != 0) {
                    byte[] error = reader.getBuffer();
                    return reader.packResponse(frame[3], error[0], (byte) 0x45, error[1], null);
                }
                // Once a frame is accepted, the expected sequence becomes the received one plus 1.
                nextSeq[0] = frame[3] + 1;
                // The five payload bytes come back from getKsn as the upper-case hex string
                // asserted below.
                return reader.packResponse(frame[3], (byte) CorresponseUtil.CMD_TO_KSN, (byte) 0x41, (byte) 0,
                        new byte[] {(byte) 0xCB, (byte) 0xC3, 0x00, 0x01, 0x2A});
            }
        });

        assertEquals("CBC300012A", CorresponseUtil.getKsn(1));
        assertEquals("CBC300012A", CorresponseUtil.getKsn(1));
        // Trace: the first getKsn sends 1, which is accepted, and the expected sequence becomes 2.
        // The second call sends 1 again, is refused, and retries with 2, which is accepted.
        assertEquals("[1, 1, 2]", seqs.toString());
    }
}
