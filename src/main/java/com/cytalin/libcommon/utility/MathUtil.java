/*
 * Reduces a width/height pair to its lowest ratio with Euclid's greatest-common-divisor loop. It
 * then scales that ratio so its shorter side lands nearest a target length.
 */
package com.cytalin.libcommon.utility;

import android.graphics.Point;

public class MathUtil {
    public static int getMaxCommonDivisor(int m, int n) {
        if (0 == m || 0 == n) {
            return 0;
        }
        if (m == n) {
            return m;
        }
        int a = Math.min(m, n);
        int b = Math.max(m, n);
        int c = 1;
        while (0 != c) {
            c = b % a;
            b = a;
            a = c;
        }
        return b;
    }

    public static Point scaleToStandard(int standard, int width, int height) {
        int mcd = getMaxCommonDivisor(width, height);

        int step = Math.min(width, height) / mcd;
        int bestMul = 0;
        int dmin = Integer.MAX_VALUE;
        for (int i = 1; ; i++) {
            int current = step * i;
            // The strict less-than keeps the smaller multiplier when two multiples are equally far
            // from standard.
            if (Math.abs(current - standard) < dmin) {
                dmin = Math.abs(current - standard);
                bestMul = i;
            }
            if (current >= standard) {
                break;
            }
        }
        // For 1920x1080 the divisor is 120, so the ratio is 9:16 and step is 9. A standard of 720
        // stops at multiplier 80, giving Point(720, 1280), with the shorter side always in x.
        int w =  bestMul * (Math.min(width, height) / mcd);
        int h = bestMul * (Math.max(width, height) / mcd);
        return new Point(w, h);
    }

}
