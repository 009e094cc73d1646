/*
 * Holds a growable list of float points plus four integer edges.
 */
package com.sydedex.mapapi.map;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

class ScreenPath {
	int left;
	int top;
	int right;
	int bottom;
	List<PointF> points;

	public ScreenPath() {
		points = new ArrayList<PointF>();
	}
}
