/*
 * Provides a numeric EditText, limited to maxLength characters, that paints its own box of
 * maxLength cells and shows one dot bitmap per entered character instead of the text.
 * onTextChanged stores the text and the last character's index and invalidates the view, and
 * onDraw reads both to paint the frame. onDraw does not call super, so the characters and cursor
 * are never drawn by EditText. The constructor also asks the input method to show the soft
 * keyboard.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvetix.ui.R;

public class PasswordInputView extends EditText {

    // 需要设置的属性
    private int maxLength = 6; // 输入最大长度

    private int borderColor = Color.GRAY; // 边框颜色

    private int dividerColor = Color.GRAY; // 分割线颜色

    private Bitmap dotBitmap; // 输入图形内容

    // 运行中的属性
    private String inputText;

    private int cursorIndex;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ui_pw_is_set);
        this.setSingleLine(true);
        // The LengthFilter caps the text at maxLength characters, so cursorIndex stays within the
        // cells that onDraw lays out.
        this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        this.setLongClickable(false);
        this.setInputType(EditorInfo.TYPE_CLASS_NUMBER);

        // Requests the soft keyboard as soon as the view is constructed.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        int left = getPaddingLeft();
        int right = getPaddingRight();

        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        // The border fills the view. The inner area is inset 1px at the left and top and 2px at
        // the right and bottom. For a 600x100 view the inner rect is (1, 1, 598, 98), so the
        // border shows as a thin ring.
        RectF rectFBorder = new RectF(0, 0, width, height);
        RectF rectF = new RectF(rectFBorder.left + 1, rectFBorder.top + 1, rectFBorder.right - 2, rectFBorder.bottom - 2);

        Paint paint = getPaint();
        // The paint is the EditText's own text paint, so its color is saved here and restored
        // before the dots are drawn.
        int textColor = paint.getColor();

        // 画边框
        paint.setColor(borderColor);
        canvas.drawRoundRect(rectFBorder, 10, 10, paint);

        // 画内容区背景
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF, 10, 10, paint);

        // 画分割线
        paint.setColor(dividerColor);
        // Draws maxLength - 1 vertical lines across the padded width. With a width of 600, no
        // padding and 6 cells, the lines fall at x = 100, 200, 300, 400 and 500.
        for (int i = 1; i < maxLength; ++i) {
            canvas.drawLine((width - left - right) * i / maxLength + left, top, (width - left - right) * i / maxLength
                    + left, height - bottom, paint);
        }
        // 画输入内容
        paint.setColor(textColor);
        // Centers the dot in a cell. With 100px cells and a 40px bitmap, marginLeft is 30, so dot
        // i is drawn at 100 * i + 30.
        int marginLeft = ((width - left - right) / maxLength - dotBitmap.getWidth()) / 2;
        // This branch covers a single character, where cursorIndex is 0. For "123", cursorIndex is
        // 2, so the loop below draws dots in cells 0, 1 and 2. Empty text gives cursorIndex -1,
        // and the loop does not run.
        if (cursorIndex <= 0 && inputText != null && inputText.length() > 0) {
            canvas.drawBitmap(dotBitmap, (width - left - right) * cursorIndex / maxLength + left + marginLeft,
                    (height - dotBitmap.getHeight()) / 2, paint);
        } else {
            for (int i = 0; i <= cursorIndex; ++i) {
                if (inputText != null && inputText.length() > cursorIndex) {
                    canvas.drawBitmap(dotBitmap, (width - left - right) * i / maxLength + left + marginLeft,
                            (height - dotBitmap.getHeight()) / 2, paint);
                }
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        inputText = text.toString();
        // 最后一个已输入字符的下标，无输入时为 -1
        cursorIndex = text.length() - 1;
        invalidate();
    }
}
