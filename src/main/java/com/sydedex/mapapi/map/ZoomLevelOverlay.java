package com.sydedex.mapapi.map;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;

/**
 * 带层级信息的路线视图覆盖物
 */
public class ZoomLevelOverlay extends ViewOverlay implements
		MapView.ZoomListener {

	/**父对象属性*/
	private RouteOverlay parent;
	/**层级信息*/
	private int zoomLevel;

	/**
	 * 初始化
	 * @param mapview 地图控件
	 * @param v 覆盖物视图
	 * @param geopoint 坐标点
	 * @param parent 父对象
	 * @param zoomLevel 层级信息
	 */
	public ZoomLevelOverlay(MapView mapview, View v, GeoPoint geopoint,
			RouteOverlay parent, int zoomLevel) {
		this(mapview, v, geopoint, null, null, parent, zoomLevel);
	}

	/**
	 * 初始化
	 * 
	 * @param mapview
	 *            地图控件
	 * @param v
	 *            覆盖物视图
	 * @param geopoint
	 *            覆盖物所在地理坐标
	 * @param drawable
	 *            视图内容
	 * @param lp
	 *            视图的布局参数
	 * @param parent
	 *            父对象
	 * @param zoomLevel
	 *            层级信息
	 */
	public ZoomLevelOverlay(MapView mapview, View v, GeoPoint geopoint,
			Drawable drawable, MapView.LayoutParams lp, RouteOverlay parent, int zoomLevel) {
		super(mapview, v, geopoint, drawable, lp);
		this.parent = parent;
		this.zoomLevel = zoomLevel;
	}

	/**
	 * flag sets route control visibility. Next is enabled while zoomLevel is below the route's
	 * step count, and previous unless zoomLevel is 0. Zoom in and zoom out are enabled unless the
	 * map is at its max or min level.
	 */
	public void refresh(boolean flag) {
		super.show();
		mapView.routeControls.setVisible(flag, this);
		mapView.routeControls.setNextEnabled(zoomLevel < parent.getRoute().getStepCount());
		mapView.routeControls.setPreviousEnabled(zoomLevel != 0);

		mapView.routeControls.setZoomInEnabled(mapView.maxZoomLevel() != mapView.currentZoomLevel());
		mapView.routeControls.setZoomOutEnabled(mapView.minZoomLevel() != mapView.currentZoomLevel());
	}

	@Override
	public void hide() {
		super.hide();
		mapView.routeControls.setVisible(false, this);
	}

	@Override
	public void onZoom(int zoom) {
		// Forwards the new zoom, together with this overlay's own level, to the parent's
		// dispatcher.
		parent.eventDispatcher.dispatchZoom(mapView, parent, zoomLevel, zoom);
	}
}
