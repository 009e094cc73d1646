/*
 * Draws a scale bar in the bottom-right corner of the viewport. scaleSpec picks a round distance
 * for the zoom level, and drawScale divides it by the model's ground resolution in meters to get a
 * pixel width. It then draws the label centered above a horizontal bar with a tick at each end.
 * The paint is created lazily and reused; release drops it, and the next draw makes a new one.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 比例尺图层
 */
class ScaleBarOverlay extends BaseLayer {
	
	/** 画笔对象 */
	private Paint paint = null;
	/**引擎对象句柄*/
	private MapEngine owner = null;
	
	/**
	 * 比例尺图层
	 * @param owner 引擎对象句柄
	 */
	public ScaleBarOverlay(MapEngine owner) {
		super();
		this.owner = owner;
	}
	
	/**
	 * 比例尺绘制过程
	 * @param canvas 画布
	 */
	void drawScale(Canvas canvas){
		if(paint == null){
			paint = new Paint();
		}
		Context context = owner.session.getContext();
		int currentZoom = owner.viewport.getZoomLevel();
		//每像素对应的实际长度(米)
		double ratio = owner.model.getGroundResolution(0.0, currentZoom, MapModel.DistanceUnit.Meter);
		
		// Only zoom levels 0–20 have a spec. For any other level the spec is empty, and
		// Float.parseFloat of it throws.
		String[] spec = scaleSpec(currentZoom).split(";");
		
		float scaleBarWidth = Float.parseFloat(spec[0]);
		String unit = "m"; 
		if(spec[1].equals("1")){ // 公里单位
			scaleBarWidth = scaleBarWidth * 1000;
			unit = "km";
		}
		// For example, zoom 16 gives "100;0", and at 1.19 m per pixel the bar is about 84 px. A
		// NaN result, as from 0/0, is drawn with zero length.
		scaleBarWidth /= (float)ratio;
		if(Float.isNaN(scaleBarWidth)){
			scaleBarWidth = 0;
		}
		
		// The label uses the number before the km conversion, so "2;1" reads "2km".
		String text = ((int)Float.parseFloat(spec[0])) + unit;
		
		int D_left = owner.viewport.getWidth();
		int D_bottom = owner.viewport.getHeight();
		
		int D_Top = D_bottom - com.sydedex.mapapi.core.ScreenUtil.dpToPx(context, 16);


		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		int textSize = com.sydedex.mapapi.core.ScreenUtil.dpToPx(context, 13);
		paint.setTextSize(textSize);
		
		paint.setTextAlign(Paint.Align.CENTER);
		
		
		// The text is centered over the bar's midpoint, with its baseline 16 dp above the viewport
		// bottom.
		canvas.drawText(text, D_left - com.sydedex.mapapi.core.ScreenUtil.dpToPx(context, 8) - scaleBarWidth/2, D_Top, paint);
		
		/*绘制比例尺控件 start*/
		int D_top = D_bottom -  com.sydedex.mapapi.core.ScreenUtil.dpToPx(context, 10);
		
		int D_right = D_left - com.sydedex.mapapi.core.ScreenUtil.dpToPx(context, 8);
		
		int D_Right = D_right - (int)scaleBarWidth;
		
		int D_height = com.sydedex.mapapi.core.ScreenUtil.dpToPx(context, 3);
		int R_Top = D_top - D_height;

		// reset clears the antialiasing, text size and alignment that were set for the label.
		paint.reset();
		paint.setColor(Color.BLACK);

		// 底部的水平线
		canvas.drawRect(D_right, D_top, D_Right,R_Top, paint);
		// Each tick is 2 dp wide and spans 8 to 15 dp above the bottom, so it reaches 2 dp beyond
		// the bar on both sides. The right tick sits just right of the bar's end.
		D_height = com.sydedex.mapapi.core.ScreenUtil.dpToPx(context, 7);
		int D_width = com.sydedex.mapapi.core.ScreenUtil.dpToPx(context, 2);
		int R_right = D_right + D_width;
		R_Top = D_bottom - com.sydedex.mapapi.core.ScreenUtil.dpToPx(context, 8);

		// 右侧竖线
		canvas.drawRect(D_right, R_Top, R_right,
				R_Top - D_height, paint);
		// 左侧竖线
		R_right = D_Right;
		// The left tick sits just left of the bar's far end.
		D_right = D_Right - com.sydedex.mapapi.core.ScreenUtil.dpToPx(context, 2);
		canvas.drawRect(D_right, R_Top, R_right,
				R_Top - D_height, paint);
		/*绘制比例尺控件 end*/
	}
	
	/**
	 * 提供比例尺的长度及单位
	 * @param currentZoom 控制层级
	 * @return "长度;单位"，单位为1表示公里，0表示米
	 */
	private String scaleSpec(int currentZoom){
		String spec = "";
		switch(currentZoom){
		case 0:
			spec = "10000;1";
			break;
		case 1:
			spec = "5000;1";
			break;
		case 2:
			spec = "2000;1";
			break;
		case 3:
			spec = "1000;1";
			break;
		case 4:
			spec = "500;1";
			break;
		case 5:
			spec = "200;1";
			break;
		case 6:
			spec = "100;1";
			break;
		case 7:
			spec = "50;1";
			break;
		case 8:
			spec = "30;1";
			break;
		case 9:
			spec = "20;1";
			break;
		case 10:
			spec = "10;1";
			break;
		case 11:
			spec = "5;1";
			break;
		case 12:
			spec = "2;1";
			break;
		case 13:
			spec = "1;1";
			break;
		case 14:
			spec = "500;0";
			break;
		case 15:
			spec = "200;0";
			break;
		case 16:
			spec = "100;0";
			break;
		case 17:
			spec = "50;0";
			break;
		case 18:
			spec = "25;0";
			break;
		case 19:
			spec = "10;0";
			break;
		case 20:
			spec = "5;0";
			break;
		}
		return spec;
	}
	
	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		drawScale(canvas);
		return true;
	}
	
	@Override
	public void release() {
		if (paint != null) {
			paint = null;
		}
	}	
}
