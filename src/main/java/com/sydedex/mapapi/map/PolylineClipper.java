/*
 * Projects a polyline's geo points to screen pixels and clips them against a rectangle 10 px
 * larger than the viewport on every side, making one pass per edge. Each pass reads clippedPoints
 * and writes the kept points and the crossing points into tempPoints, then copies them back. clip
 * returns the internal list, so the next clip or recycle changes what the caller holds. After
 * recycle, both lists are null.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

import com.sydedex.mapapi.core.LinePoint;

import java.util.ArrayList;

/**
 * 用于处理polyline的裁剪功能
 */
public class PolylineClipper {
	/**
	 * @param mapview 地图控件
	 * @param items 需要裁剪的点
	 */
	public PolylineClipper(MapView mapview ,ArrayList<LinePoint> items)
	{
		this.items = items;
		this.mapView = mapview;
		int height = mapView.getMapEngine().viewport.getHeight();
		int width = mapView.getMapEngine().viewport.getWidth();
		// For example, an 800-high, 480-wide viewport gives bounds {810, 490, -10, -10}.
		bounds[0] = height + 10;  // bottom
		bounds[1] = width + 10;  // right
		bounds[2] = -10;  // top
		bounds[3] = -10;  // left
	}

	// 裁剪后生成的点
	private ArrayList<Point> clippedPoints = new ArrayList<Point>();
	private ArrayList<Point> tempPoints = new ArrayList<Point>();

	// 需要处理的polyline
	private ArrayList<LinePoint> items = null;

	private MapView mapView;

	// 裁剪区域 0 -- bottom; 1 -- right; 2 -- top; 3 -- left
	int[] bounds = new int[4];

	// 是否为闭合折线
	boolean closed = false;
	
	/**
	 * 裁剪过程
	 * @return 裁剪后的屏幕坐标点
	 */
	public ArrayList<Point> clip() {
		int size;
		LinePoint item;
		Point point1, point2;
		if (mapView == null || items == null) {
			return clippedPoints;
		}

		size = items.size();
		// Empty input returns the list untouched, so it may still hold the previous call's result.
		if (size > 0) {
			clippedPoints.clear();
			tempPoints.clear();
		} else {
			return clippedPoints;
		}

		for (int i = 0; i < size; i++) {
			item = items.get(i);
			Point point = mapView.getMapProjection().toPixels(item.geoPoint, null);				
			clippedPoints.add(point);
		}

		for (int i = 0; i < bounds.length; i++) {
			int distance = bounds[i];
			tempPoints.clear();
			// For a closed polyline, the first point is appended before every edge pass so that
			// the closing segment is clipped too.
			if (closed && clippedPoints.size() > 0) {
				clippedPoints.add(clippedPoints.get(0));
			}
			int points = clippedPoints.size();
			for (int j = 0; j < points - 1; j++) {
				point1 = clippedPoints.get(j);
				point2 = clippedPoints.get(j + 1);
				// 第一个线段
				if (!closed && j == 0) {
					if (isInside(point1, i, distance)) {
						tempPoints.add(point1);
					} else {
						if (isInside(point2, i, distance)) {
							tempPoints.add(intersect(i, distance, point1, point2));
						}
					}
				}

				// A segment going in→in keeps its end point, in→out adds the exit crossing, out→in
				// adds the entry crossing and then the end point, and out→out adds nothing.
				if (isInside(point1, i, distance)) {
					if (isInside(point2, i, distance)) {
						tempPoints.add(point2);
					} else {
						tempPoints.add(intersect(i, distance, point1, point2));
					}
				} else {
					if (isInside(point2, i, distance)) {
						tempPoints.add(intersect(i, distance, point1, point2));
						tempPoints.add(point2);
					}
				}
			} // for points
			clippedPoints.clear();
			int tmpcount = tempPoints.size();
			for (int j = 0; j < tmpcount; j++) {
				clippedPoints.add(tempPoints.get(j));
			}
		} // for i

		if (clippedPoints.size() > 0) {
			return clippedPoints;
		}

		return clippedPoints;
	}

	/**
	 * 判断点\c point是否在裁剪边\c i的内侧
	 * @param point 屏幕坐标点
	 * @param i 裁剪边索引
	 * @param dist 裁剪边位置
	 * @return 是否在内侧
	 */
	private boolean isInside(Point point, int i, int dist) {
		boolean res = false;
		// Indexes 0 and 1 are upper limits (y ≤ bottom, x ≤ right); indexes 2 and 3 are lower
		// limits.
		if (i == 0) {
			res = point.y <= dist;
		} else if (i == 2) {
			res = point.y >= dist;
		} else if (i == 3) {
			res = point.x >= dist;
		} else if (i == 1) {
			res = point.x <= dist;
		}
		return res;
	}

	/**
	 * 求线段与裁剪边的交点
	 * @param i 裁剪边索引
	 * @param dist 裁剪边位置
	 * @param p1 线段起点
	 * @param p2 线段终点
	 * @return 交点
	 */
	private Point intersect(int i, int dist, Point p1, Point p2) {
		Point res = new Point(0, 0);
		if (i == 0 || i == 2) {
			// This is integer interpolation at the edge line. It is only called when one endpoint
			// is inside and the other outside, so the divisor is non-zero. For example, p1 (0,0),
			// p2 (100,1000) and dist 810 give x = 810*100/1000 = 81.
			res = new Point(p1.x + (dist - p1.y) * (p2.x - p1.x) / (p2.y - p1.y),
					dist);
		} else if (i == 1 || i == 3) {
			res = new Point(dist, p1.y + (dist - p1.x) * (p2.y - p1.y) / (p2.x - p1.x));
		}
		return res;
	}
	
	/**
	 * 资源回收
	 */
	public void recycle(){
		if (clippedPoints != null) {
			clippedPoints.clear();
		}
		clippedPoints = null;
		if (tempPoints != null) {
			tempPoints.clear();
		}
		tempPoints = null;
	}
}
