package com.fenvetix.foundation.util;

import android.text.InputFilter;

/**
 * Input filters for text fields.
 */
public class InputFilterUtil {

    public static InputFilter[] maxLength(int max) {
        return new InputFilter[]{new InputFilter.LengthFilter(max)};
    }
}
