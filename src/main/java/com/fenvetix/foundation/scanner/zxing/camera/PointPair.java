/*
 * Holds the two sizes ViewfinderHelper reads: first the screen, second the camera preview.
 */
package com.fenvetix.foundation.scanner.zxing.camera;

import android.graphics.Point;

final class PointPair {
	private Point firstPoint;
	private Point secondPoint;
	
	Point getSecondPoint() {
		return secondPoint;
	}
	
	Point getFirstPoint() {
		return firstPoint;
	}
}
