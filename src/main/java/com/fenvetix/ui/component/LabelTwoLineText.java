/*
 * Builds a set of text lines inside the container that LabelItemView.buildLayout returns, by
 * inflating l_multiplelinetextview there. buildLayout looks up the first_line_text,
 * first_line_right_text and second_line_text views by id. It then returns the inner layout, so
 * subclasses such as LabelMultiLineText add their views inside it. applyAttributes lets
 * LabelItemView apply its attributes first and then styles the first and second lines from their
 * own attributes. A click anywhere on this view is forwarded to lineClickListener when one is
 * present.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class LabelTwoLineText extends LabelItemView {

    private TextView firstTextView;
    private TextView firstRightTextView;
    private TextView secondTextView;

    private LineClickListener lineClickListener;

    public LabelTwoLineText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ViewGroup buildLayout(ViewGroup parent) {
        ViewGroup container = super.buildLayout(parent);
        // With a non-null root and no attachToRoot argument, inflate attaches the inflated views
        // to container.
        LayoutInflater.from(getContext()).inflate(R.layout.l_multiplelinetextview, container);
        // findViewById searches this whole view tree, so these ids must not also appear among the
        // views built by the superclasses.
        LinearLayout layout = (LinearLayout) findViewById(R.id.id_multipleline_textview_layout);

        firstTextView = (TextView) findViewById(R.id.first_line_text);
        firstRightTextView = (TextView) findViewById(R.id.first_line_right_text);
        secondTextView = (TextView) findViewById(R.id.second_line_text);

        // The listener is set on this view, so the View passed to onLineClick is the whole item,
        // not one of the lines.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (lineClickListener != null)
                    lineClickListener.onLineClick(v);
            }
        });

        // Returns the inner layout instead of container, so a subclass's buildLayout adds to the
        // text lines rather than to the outer container.
        return layout;
    }

    @Override
    protected void applyAttributes(AttributeSet attrs) {
        super.applyAttributes(attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LabelTwoLineText);

        // A literal string yields resource id 0 and is set once. A string reference is set by both
        // calls, the resource id last.
        String firstText = a.getString(R.styleable.LabelTwoLineText_firstText);
        if (firstText != null) {
            setFirstText(firstText);
        }

        int firstTextId = a.getResourceId(R.styleable.LabelTwoLineText_firstText, 0);
        if (firstTextId != 0) {
            setFirstTextRes(firstTextId);
        }

        // Each optional value treats 0 or false as absent: sizes and max lines of 0 are skipped,
        // and a style of 0 (normal) keeps the current typeface.
        float firstTextSize = a.getDimension(R.styleable.LabelTwoLineText_firstTextSize, 0);
        if (firstTextSize != 0) {
            setFirstTextSize(firstTextSize);
        }

        int firstTextColor = a.getColor(R.styleable.LabelTwoLineText_firstTextColor, 0);
        if (firstTextColor != 0) {
            setFirstTextColor(firstTextColor);
        }

        int firstTextStyle = a.getInt(R.styleable.LabelTwoLineText_firstTextStyle, 0);
        if (firstTextStyle != 0) {
            setFirstTextStyle(firstTextStyle);
        }

        boolean firstSingleLine = a.getBoolean(R.styleable.LabelTwoLineText_firstTextIsSingleLine, false);
        if (firstSingleLine) {
            setFirstSingleLine();
        }

        int firstMaxLine = a.getInteger(R.styleable.LabelTwoLineText_firstTextMaxLine, 0);
        if (firstMaxLine != 0) {
            setFirstMaxLines(firstMaxLine);
        }

        String secondText = a.getString(R.styleable.LabelTwoLineText_secondText);
        if (secondText != null) {
            setSecondText(secondText);
        }

        int secondTextId = a.getResourceId(R.styleable.LabelTwoLineText_secondText, 0);
        if (secondTextId != 0) {
            setSecondTextRes(secondTextId);
        }

        float secondTextSize = a.getDimension(R.styleable.LabelTwoLineText_secondTextSize, 0);
        if (secondTextSize != 0) {
            setSecondTextSize(secondTextSize);
        }

        int secondTextColor = a.getColor(R.styleable.LabelTwoLineText_secondTextColor, 0);
        if (secondTextColor != 0) {
            setSecondTextColor(secondTextColor);
        }

        int secondTextStyle = a.getInt(R.styleable.LabelTwoLineText_secondTextStyle, 0);
        if (secondTextStyle != 0) {
            setSecondTextStyle(secondTextStyle);
        }

        boolean secondSingleLine = a.getBoolean(R.styleable.LabelTwoLineText_secondTextIsSingleLine, false);
        if (secondSingleLine) {
            setSecondSingleLine();
        }

        int secondMaxLine = a.getInteger(R.styleable.LabelTwoLineText_secondTextMaxLine, 0);
        if (secondMaxLine != 0) {
            setSecondMaxLines(secondMaxLine);
        }

        a.recycle();
    }

    public void setFirstText(String text) {
        firstTextView.setText(text);
    }

    public void setFirstTextRes(int id) {
        firstTextView.setText(id);
    }

    /**
     * The size is taken as pixels, matching getDimension in applyAttributes; callers working in sp
     * or dp must convert first.
     */
    public void setFirstTextSize(float textSize) {
        firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setFirstTextColor(int textColor) {
        firstTextView.setTextColor(textColor);
    }

    /**
     * Replaces the paint's typeface with the default family in the given style.
     */
    public void setFirstTextStyle(int textStyle) {
        firstTextView.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, textStyle));
    }

    public void setFirstSingleLine() {
        firstTextView.setSingleLine();
    }

    public void setFirstMaxLines(int maxLine) {
        firstTextView.setMaxLines(maxLine);
    }

    public void setSecondText(String text) {
        secondTextView.setText(text);
    }

    public void setSecondTextRes(int id) {
        secondTextView.setText(id);
    }

    public void setSecondTextSize(float textSize) {
        secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setSecondTextColor(int textColor) {
        secondTextView.setTextColor(textColor);
    }

    public void setSecondTextStyle(int textStyle) {
        secondTextView.getPaint().setTypeface(Typeface.create(Typeface.DEFAULT, textStyle));
    }

    public void setSecondSingleLine() {
        secondTextView.setSingleLine();
    }

    public void setSecondMaxLines(int maxLine) {
        secondTextView.setMaxLines(maxLine);
    }

    /**
     * Receives clicks on the whole item, forwarded by the listener set in buildLayout.
     */
    public interface LineClickListener {
        public void onLineClick(View v);
    }

}
