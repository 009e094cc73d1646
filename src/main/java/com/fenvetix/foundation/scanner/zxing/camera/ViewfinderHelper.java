/*
 * Places the scanner's framing rectangle on screen and then in camera preview pixels. The screen
 * rectangle is centered and sized from pointPair's first point, and the preview one rescales it by
 * the second point. Each result is cached once it is computed, and each getter returns null
 * without caching while the camera or a needed size is absent.
 */
package com.fenvetix.foundation.scanner.zxing.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

import com.fenvetix.foundation.util.Logger2;

/**
 * Computes the scanner's framing rectangle in screen and camera preview coordinates.
 */
public final class ViewfinderHelper {

	private static final String TAG = ViewfinderHelper.class.getSimpleName();

	private PointPair pointPair;

	private Camera camera;
	/**
	 * Cached framing rectangle in screen coordinates.
	 */
	private Rect framingRect;
	/**
	 * Cached framing rectangle in camera preview coordinates.
	 */
	private Rect framingRectInPreview;

	/**
	 * Gets the frame from the current dimensions.
	 */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			if (camera == null) { // not ready yet
				return null;
			}
			Point dim = pointPair.getFirstPoint();
			if (dim == null) {
				return null;
			}
			
			// Each side targets 5/8 of the screen and is clamped to fixed bounds: on 1920x1080
			// that gives 1200 and 675, both exactly at their upper limits.
			int width = findDesiredDimensionInRange(dim.x, 240, 1200);
			int height = findDesiredDimensionInRange(dim.y, 240, 675);

			// Integer halves center the box: with 1920x1080 the offsets are 360 and 202, giving
			// Rect(360, 202, 1560, 877).
			int leftOffset = (dim.x - width) / 2;
			int topOffset = (dim.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
			Logger2.log(TAG, "Calculated framing rect: " + framingRect);
		}
		return framingRect;
	}

	private static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
		int dim = 5 * resolution / 8; // Target 5/8 of each dimension
		if (dim < hardMin) {
			return hardMin;
		}
		if (dim > hardMax) {
			return hardMax;
		}
		return dim;
	}

	public synchronized Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect rect = getFramingRect();
			if (rect == null) {
				return null;
			}
			// Copying keeps the cached screen rectangle unchanged by the scaling below.
			Rect rectInPreview = new Rect(rect);
			
			Point cameraResolution = pointPair.getSecondPoint();
			Point screenResolution = pointPair.getFirstPoint();
			if (cameraResolution == null || screenResolution == null) {
				// Resolutions not available yet
				return null;
			}
			// Axes are crossed, so horizontal edges scale by camera y over screen x and vertical
			// edges by camera x over screen y, multiplying before dividing. With camera 1280x720
			// and screen 1920x1080, left 360 becomes 360*720/1920 = 135.
			rectInPreview.left = rectInPreview.left * cameraResolution.y / screenResolution.x;
			rectInPreview.right = rectInPreview.right * cameraResolution.y / screenResolution.x;
			rectInPreview.top = rectInPreview.top * cameraResolution.x / screenResolution.y;
			rectInPreview.bottom = rectInPreview.bottom * cameraResolution.x / screenResolution.y;
			framingRectInPreview = rectInPreview;
		}
		return framingRectInPreview;
	}
}
