package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

/**
 * 带索引和坐标的覆盖物基类
 */
class GeoPointOverlay extends Overlay2 {
	/**索引*/
	protected int index;
	/**坐标对象*/
	protected GeoPoint geoPoint;

	/**
	 * 初始化覆盖物
	 * @param parent 父对象
	 * @param index 索引
	 * @param geoPoint 坐标
	 */
	public GeoPointOverlay(RouteOverlay parent, int index, GeoPoint geoPoint) {
		// The route overlay becomes mapHost, and index and geoPoint are kept as given.
		super(parent);
		this.index = index;
		this.geoPoint = geoPoint;
	}
}
