/*
 * An ImageView that draws its bitmap clipped to an oval instead of the usual rendering. Each
 * onDraw scales the drawable's bitmap to the view's size, wraps it in a BitmapShader, and paints
 * an oval ShapeDrawable that fills the view. super.onDraw is never called, so a drawable that is
 * not a BitmapDrawable leaves the view blank.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    /**
     * These fields are rebuilt on every draw and only hold the objects from the most recent one.
     */
    private BitmapShader shader = null;
    private Bitmap bitmap = null;
    private ShapeDrawable shapeDrawable = null;
    private int viewWidth = 0;
    private int viewHeight = 0;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a BitmapDrawable is drawn. The bitmap is rescaled on every draw, so the oval always
        // matches the current size.
        if (!(this.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();
        this.bitmap = ((BitmapDrawable) this.getDrawable()).getBitmap();
        // Scaling to the exact width and height ignores aspect ratio, so a 200x100 bitmap drawn
        // into a 100x100 view is squeezed horizontally. Filtering is on for smoother scaling.
        this.bitmap = Bitmap.createScaledBitmap(this.bitmap, this.viewWidth, this.viewHeight, true);
        this.shader = new BitmapShader(this.bitmap, Shader.TileMode.MIRROR, Shader.TileMode.REPEAT);
        this.shapeDrawable = new ShapeDrawable(new OvalShape());
        this.shapeDrawable.getPaint().setShader(this.shader);
        // Bounds equal to the view size make the oval fill the view, so a square view shows a
        // circle.
        this.shapeDrawable.setBounds(0, 0, this.viewWidth, this.viewHeight);
        this.shapeDrawable.draw(canvas);
    }
}
