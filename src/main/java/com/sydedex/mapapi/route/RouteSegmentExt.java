/*
 * Extends RouteSegment without adding fields or behavior.
 */
package com.sydedex.mapapi.route;

public class RouteSegmentExt extends RouteSegment {

	public RouteSegmentExt() {
	}

}
