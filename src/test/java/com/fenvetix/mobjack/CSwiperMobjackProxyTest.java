/*
 * Runs a swipe through CSwiperMobjackProxy wrapping a MobileMSR reader, and records the reader's
 * callbacks through a dynamic proxy. The test checks the state while waiting, then after plugIn
 * the presence and KSN, then after swipe the card data reported last. It runs on plain JUnit,
 * without Robolectric.
 */
package com.fenvetix.mobjack;

import com.newland.mobjack.MobileMSR;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CSwiperMobjackProxyTest {

    @Test
    public void swipeThroughTheProxyReportsTheDecodedCard() {
        final List<String> events = new ArrayList<String>();
        MobileMSR reader = new MobileMSR();
        // Each callback is recorded as its method name followed by Arrays.toString of its
        // arguments, or just the name when there are none. It returns null, so the callbacks are
        // expected to return nothing.
        reader.setSwiperCallback((CSwiperMobjackProxy.SwiperCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CSwiperMobjackProxy.SwiperCallback.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        events.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                        return null;
                    }
                }));
        CSwiperMobjackProxy swiper = new CSwiperMobjackProxy(reader);

        swiper.startCSwiper();
        assertEquals(CSwiperMobjackProxy.SwiperState.STATE_WAITING_FOR_DEVICE, swiper.getCSwiperState());
        reader.plugIn("CBC30001");
        assertTrue(swiper.isDevicePresent());
        assertEquals("CBC30001", swiper.getCSwiperKsn());
        reader.swipe(";6222021234567890123=25121011234?");

        // Only the last event is checked, so the card event must come after every other callback
        // of the swipe.
        String card = events.get(events.size() - 1);
        assertTrue(card, card.startsWith("onCardDataReceived[magnetic, CBC30001, "));
        // The 19-digit number is reported with its first 6 and last 4 digits kept and the 9
        // between them starred. 2512 is the first four digits after "=".
        assertTrue(card, card.contains(", 101, 0, 0, null, 622202*********0123, 2512, null]"));
        swiper.deleteCSwiper();
    }
}
