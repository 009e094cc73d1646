/*
 * Holds one route leg as a GeoPoint array; start and end are its first and last elements, so it
 * must be non-empty.
 */
package com.sydedex.mapapi.route;

import com.sydedex.mapapi.core.GeoPoint;

public class RouteSegment {
	protected GeoPoint[] points;
	private GeoPoint startPoint = null;
	private GeoPoint endPoint = null;
	protected String label = "";

	public GeoPoint[] getPoints() {
		return points;
	}

	public GeoPoint getStartPoint() {
		return points[0];
	}

	public GeoPoint getEndPoint() {
		return points[points.length - 1];
	}
}
