package com.fenvetix.platform.common.securitykeyboard;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A password field typed on its SecurityKeyboard. It shows one mask per character and keeps the
 * real text apart, read out by the tag it was bound with. The system input method never opens on
 * it.
 */
public class SecurityEditText extends EditText {

    private static final char MASK = '*';

    private final StringBuilder securityText = new StringBuilder();

    private SecurityKeyboard keyboard;

    private String securityTag;

    public SecurityEditText(Context context) {
        super(context);
        init();
    }

    public SecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // No editor type: the system keyboard does not open, only the security keyboard types.
        setInputType(InputType.TYPE_NULL);
        setLongClickable(false);
    }

    public void setKeyboard(SecurityKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    void setSecurityTag(String tag) {
        securityTag = tag;
    }

    /**
     * The kept text, for the tag the field was bound with; any other tag reads an empty string.
     */
    public String getSecurityText(String tag) {
        return tag != null && tag.equals(securityTag) ? securityText.toString() : "";
    }

    /**
     * Adds one character; a mask the field's filters refuse (e.g. its maximum length) keeps the
     * character out too.
     */
    void input(char c) {
        int before = length();
        getText().append(MASK);
        if (length() > before) {
            securityText.append(c);
        }
    }

    void deleteLast() {
        int count = securityText.length();
        if (count > 0) {
            securityText.deleteCharAt(count - 1);
            if (length() > 0) {
                getText().delete(length() - 1, length());
            }
        }
    }

    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.dismiss();
        }
    }

    /**
     * Clears the kept text and the masks and hides the keyboard.
     */
    public void release() {
        securityText.setLength(0);
        setText("");
        hideKeyboard();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (keyboard != null) {
            if (focused) {
                keyboard.show();
            } else {
                keyboard.dismiss();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && keyboard != null && isEnabled()) {
            requestFocus();
            keyboard.show();
        }
        return handled;
    }
}
