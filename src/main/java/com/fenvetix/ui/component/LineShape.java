/*
 * Draws straight lines across its bounds, chosen by bit flags: a horizontal and a vertical line
 * through the center, and the two corner-to-corner diagonals. All constructors go through
 * readAttributes, which first sets built-in defaults and then overrides them from XML when
 * attributes exist. onDraw builds a fresh Paint from the stored width, color, dash and anti-alias
 * settings on every draw. onMeasure sizes the view from its layout params and the parent's measure
 * spec.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.DensityUtils;

public class LineShape extends View {

    /**
     * Stroke width in pixels; values below 1 are drawn as 1.
     */
    private float lineWidth;
    private int lineDirections;
    private int lineType;
    private int lineColor;
    private boolean antiAlias;
    /**
     * Dash pattern as {solid length, gap length}, used only when lineType is 1.
     */
    private float[] dashIntervals;

    public LineShape(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public LineShape(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public LineShape(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float canvasHeight = getHeight();
        float canvasWidth = getWidth();
        // canvasHeightHalf holds half the width and canvasWidthHalf half the height. For a 200x40
        // view, the horizontal line runs at y = 20 and the vertical one at x = 100.
        float canvasHeightHalf = canvasWidth / 2;
        float canvasWidthHalf = canvasHeight / 2;

        float lineWidth = getLineWidth();
        if (lineWidth < 1) {
            lineWidth = 1;
        }
        Paint lineShapePaint = antiAlias ? new Paint(Paint.ANTI_ALIAS_FLAG) : new Paint();
        lineShapePaint.setStyle(Paint.Style.STROKE);
        lineShapePaint.setStrokeWidth(lineWidth);
        // Color 0 means no lineColor was set, and the view's getSolidColor() is used instead.
        if (getLineColor() == 0) {
            lineShapePaint.setColor(getSolidColor());
        } else {
            lineShapePaint.setColor(getLineColor());
        }

        if (getLineType() == 1) {
            // A phase of 1 starts the pattern one pixel in, so with the default 5/5 intervals the
            // first dash is 4 px long.
            lineShapePaint.setPathEffect(new DashPathEffect(dashIntervals, 1));
        }

        // Direction flags: 1 horizontal, 2 vertical, 4 and 8 the two diagonals
        int lineShapeOrientation = getLineDirections();
        // Flags combine: 3 draws a centered cross, 12 an X from corner to corner, and 15 all four
        // lines.
        if ((lineShapeOrientation & 1) != 0) {
            canvas.drawLine(0, canvasWidthHalf, canvasWidth, canvasWidthHalf, lineShapePaint);
        }
        if ((lineShapeOrientation & 2) != 0) {
            canvas.drawLine(canvasHeightHalf, 0, canvasHeightHalf, canvasHeight, lineShapePaint);
        }
        // 4 runs from top-left to bottom-right, and 8 from top-right to bottom-left.
        if ((lineShapeOrientation & 4) != 0) {
            canvas.drawLine(0, 0, canvasWidth, canvasHeight, lineShapePaint);
        }
        if ((lineShapeOrientation & 8) != 0) {
            canvas.drawLine(canvasWidth, 0, 0, canvasHeight, lineShapePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fallbacks, DensityUtils.dpToPx of 20 for width and of 10 for height, survive only
        // for a WRAP_CONTENT size under an UNSPECIFIED spec. EXACTLY and AT_MOST take the spec
        // size, and getLayoutParams() must be non-null.
        setMeasuredDimension(measureDimension(getLayoutParams().width, widthMeasureSpec, DensityUtils.dpToPx(20.0F, getContext())),
                measureDimension(getLayoutParams().height, heightMeasureSpec, DensityUtils.dpToPx(10.0F, getContext())));
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * The width, direction, type and color setters only store the value. A redraw waits for the
     * next invalidate, which only setAntiAlias requests.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getLineDirections() {
        return lineDirections;
    }

    public void setLineDirections(int lineDirections) {
        this.lineDirections = lineDirections;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Defaults are a 1 px solid horizontal line, color 0 (resolved in onDraw) and a 5/5 dash.
        // They stay in force for the constructor without attributes.
        float defaultLineWidth = 1;
        int defaultLineDirections = 1;
        int defaultLineType = 0;
        int defaultLineColor = 0;
        float defaultDashedSolidLength = 5;
        float defaultDashedSpaceLength = 5;

        setLineWidth(defaultLineWidth);
        setLineDirections(defaultLineDirections);
        setLineType(defaultLineType);
        setLineColor(defaultLineColor);
        dashIntervals = new float[]{defaultDashedSolidLength, defaultDashedSpaceLength};

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineShape);
            setLineWidth(typedArray.getDimension(R.styleable.LineShape_lineWidth, defaultLineWidth));
            setLineDirections(typedArray.getInt(R.styleable.LineShape_lineShapeOrientation, defaultLineDirections));
            setLineType(typedArray.getInt(R.styleable.LineShape_type, defaultLineType));
            setLineColor(typedArray.getColor(R.styleable.LineShape_lineColor, defaultLineColor));

            // The 5/5 fallbacks come back from getDimension unchanged and so count as raw pixels,
            // while dimensions given in XML are converted to pixels.
            float dashedSolidLength = typedArray.getDimension(R.styleable.LineShape_dashedSolidLength, defaultDashedSolidLength);
            float dashedSpaceLength = typedArray.getDimension(R.styleable.LineShape_dashedSpaceLength, defaultDashedSpaceLength);
            boolean antiAliased = typedArray.getBoolean(R.styleable.LineShape_antiAliased, false);
            setAntiAlias(antiAliased);
            dashIntervals = new float[]{dashedSolidLength, dashedSpaceLength};

            typedArray.recycle();
        }
    }

    /**
     * MATCH_PARENT takes the spec size and WRAP_CONTENT the default. Any other value is an
     * explicit pixel size returned as is, e.g. a layout width of 48 resolves to 48.
     */
    private int resolveSize(int size, int measureSpec, int defaultSize) {
        switch (size) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                return MeasureSpec.getSize(measureSpec);
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return defaultSize;
            default:
                return size;
        }
    }

    /**
     * EXACTLY takes the spec size: a 300px layout width under EXACTLY 200 gives 200.
     * AT_MOST always takes the full spec size, and UNSPECIFIED keeps the resolved size.
     */
    private int measureDimension(int dimension, int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int result = resolveSize(dimension, measureSpec, defaultSize);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                result = defaultSize;
                break;
        }
        return result;
    }
}
