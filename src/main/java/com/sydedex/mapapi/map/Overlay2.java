package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;

/**
 * 覆盖物基类
 */
class Overlay2 {
	/** 所属的路线覆盖物 */
	protected RouteOverlay mapHost;
	
	/**
	 * 覆盖物初始化
	 * @param mapHost 所属的路线覆盖物
	 */
	public Overlay2(RouteOverlay mapHost) {
		// Base overlay where draw, attach and detach do nothing. onTouchEvent returns false, so
		// touches are not consumed unless a subclass overrides it.
		this.mapHost = mapHost;
	}

	/**
	 *  覆盖物的绘制过程，具体的绘制交由继承此基类的具体覆盖物实现类实现
	 * @param canvas 画布
	 * @param mapView 控件
	 * @param shadow 是否绘制阴影
	 */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/**
	 * @param mapView 地图控件
	 */
	public void attach(MapView mapView) {
	}

	/**
	 * @param mapView 地图控件
	 */
	public void detach(MapView mapView) {
	}

	/**
	 * @param e 触控事件
	 * @param mapView 地图控件
	 * @return 是否处理了该事件
	 */
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		return false;
	}

	/**
	 * geo坐标到像素坐标转换
	 * @param mapView 地图控件
	 * @param geoPoint 坐标
	 * @return 像素坐标
	 */
	protected Point toPixels(MapView mapView,GeoPoint geoPoint) {
		// Both conversions go through the map view's current projection.
		return mapView.getMapProjection().toPixels(geoPoint, null);
	}

	/**
	 * 像素坐标到Geo坐标
	 * @param mapView 地图控件
	 * @param point 坐标
	 * @return Geo坐标
	 */
	protected GeoPoint fromPixels(MapView mapView, Point point) {
		return mapView.getMapProjection().fromPixels(point.x, point.y);
	}
}
