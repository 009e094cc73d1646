/*
 * Builds a shadow image for a drawable. reflect renders the source through draw into an ARGB_4444
 * bitmap of the source's intrinsic size, tinted half-transparent black, skewed, and at half
 * height. setReflectionBounds offsets the shadow from the source bounds. The source field is set
 * only while reflect runs.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

// 阴影效果绘制类
class ReflectionDrawable implements Painter{
	private Compass renderer;
	private Drawable source;
	
	public ReflectionDrawable(){
		renderer = new Compass(Bitmap.Config.ARGB_4444);
		source = null;
	}

	public Drawable reflect(Drawable source){
		this.source = source;
		
		//绘制
		renderer.init(source.getIntrinsicWidth(), source.getIntrinsicHeight());
		renderer.draw(this);
		this.source = null;

		return new BitmapDrawable(renderer.getBitmap());
	}

	/* interface Painter */
	@Override
	public void draw(Canvas canvas){
		// SRC_IN keeps the source's alpha but replaces its color with 0x7f black.
		source.setColorFilter(0x7f000000, PorterDuff.Mode.SRC_IN);
		canvas.skew(-0.9f, 0.f);
		
		canvas.scale(1.0f, 0.5f);
		
		source.draw(canvas);
		source.clearColorFilter();
	}
	
	public static void setReflectionBounds(Drawable drawableReflect, Drawable drawableSource){
		Rect r = drawableSource.getBounds();
		float scaleX = 0.9f;
		float scaleY = 0.5f;
		
		// For example, 40×60 bounds move down 30 px and right (int)(40*0.9*0.5)=18 px.
		int moveY = (int)(r.height() * scaleY);
		int moveX = (int)(r.width() * scaleX * scaleY);
		
		int left = r.left + moveX;
		int top = r.top + moveY;
		int right = r.right + moveX;
		int bottom = r.bottom + moveY;
		
		drawableReflect.setBounds(left, top, right, bottom);
	}
}
