/*
 * Stand-in for SenseTime's com.sensetime.library.finance.liveness.MotionLivenessApi, the
 * motion-liveness engine. The engine (native, with its model and licence files) can't be had: a
 * detection keeps the face images the liveness screen captured, which the caller then reads.
 */
package com.sensetime.library.finance.liveness;

import java.util.ArrayList;
import java.util.List;

public final class MotionLivenessApi {
    private static final MotionLivenessApi INSTANCE = new MotionLivenessApi();

    private final List<byte[]> lastDetectImages = new ArrayList<byte[]>();

    private MotionLivenessApi() {
    }

    public static MotionLivenessApi getInstance() {
        return INSTANCE;
    }

    public synchronized void startDetection() {
        lastDetectImages.clear();
    }

    public synchronized void addDetectImage(byte[] image) {
        lastDetectImages.add(image);
    }

    public synchronized List<byte[]> getLastDetectImages() {
        return new ArrayList<byte[]>(lastDetectImages);
    }
}
