package com.fenvetix.platform.common.securitykeyboard;

/**
 * Makes a SecurityKeyboard for a field and names the field's kept text with a tag; the same tag
 * reads it back through SecurityEditText.getSecurityText.
 */
public class SecurityKeyboardBinder {

    private SecurityKeyboardBinder() {
    }

    public static SecurityKeyboard bind(SecurityEditText editText, String tag) {
        SecurityKeyboard keyboard = new SecurityKeyboard(editText.getContext());
        keyboard.attach(editText);
        editText.setSecurityTag(tag);
        return keyboard;
    }
}
