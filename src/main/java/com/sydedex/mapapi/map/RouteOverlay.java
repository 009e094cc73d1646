/*
 * Shows a Route on a MapView as a list of sub-overlays built once: a start marker, one line per
 * segment, a step view or bus marker per segment, and an end marker. attachToMap must run before
 * drawing, touch handling or showPopup, because it builds the sub-overlays and stores the map
 * view. Touches go to sub-overlays in order until one consumes them. Route events pass through
 * RouteEventDispatcher, which asks registered handlers first and otherwise navigates and shows a
 * popup. Dragging an end marker moves it off the route's endpoint, which makes isRouteChanged true
 * and stops further popups.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.MapResources;
import com.sydedex.mapapi.core.RouteActionBinder;
import com.sydedex.mapapi.route.Route;
import com.sydedex.mapapi.route.RouteSegment;
import com.sydedex.mapapi.route.RouteSegmentExt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 在地图上显示一条路线（起终点、各路段及路段视图）的覆盖物。
 */
public class RouteOverlay extends Overlay {

	private PointUpdateListener pointListener;
	protected Route route = null;
	/**
	 * Null until attachToMap; the first element is always the start marker and the last the end
	 * marker, which getEndOverlay relies on.
	 */
	List<Overlay2> subOverlays = null;

	private ZoomLevelOverlay popup = null;
	private boolean enabled = true;
	private boolean editable = true;

	RouteEventDispatcher eventDispatcher = new RouteEventDispatcher();
	private List<RouteMessageHandler> listeners = new ArrayList<RouteMessageHandler>();
	protected MapActivity activity;
	private MapView mapView = null;
	/**
	 * Holds the step index last shown by navigate, not an action code.
	 */
	private int lastAction = 0;

	private boolean overlaysBuilt = false;
	private boolean popupEnabled = true; // 是否显示popup

	/**
	 * 使用RouteOverlay定义一个路线覆盖物。
	 * 
	 * @param activity
	 * @param route
	 *           路线信息
	 */
	public RouteOverlay(MapActivity activity, Route route) {
		MapResources.init(activity);
		this.activity = activity;
		this.route = route;
	}

	/**
	 * 获取路线
	 */
	public Route getRoute() {
		return route;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return handleTouch(event, mapView);
	}

	@Override
	public boolean handleTouch(MotionEvent event, MapView mapView) {
		// Needs attachToMap first, as subOverlays is null until then.
		for (Overlay2 subOverlay : subOverlays) {
			boolean r = subOverlay.onTouchEvent(event, mapView);
			if (r) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// 先画路段线，再画其余覆盖物
		for (Overlay2 subOverlay : subOverlays) {
			if (subOverlay instanceof RouteLineOverlay) {
				subOverlay.draw(canvas, mapView, shadow);
			}
		}
		for (Overlay2 subOverlay : subOverlays) {
			if (!(subOverlay instanceof RouteLineOverlay)) {
				subOverlay.draw(canvas, mapView, shadow);
			}
		}
	}

	public void attachToMap(MapView mapView) {
		this.mapView = mapView;
		buildOverlays(mapView);

		// Guards against adding this overlay twice when attachToMap is called again; the
		// sub-overlays are only built once.
		if (!mapView.getOverlays().contains(this)) {
			mapView.getOverlays().add(this);
		}
		for (Overlay2 item : subOverlays) {
			item.attach(mapView);
		}

	}

	private void buildOverlays(MapView mapView) {
		if (!overlaysBuilt) {

			subOverlays = new ArrayList<Overlay2>();
			// Start marker gets index 0 and is anchored at its bottom edge.
			subOverlays.add(new RouteMarkerOverlay(this, 0, route.stepInfo.getStepPoint(0),
					ItemizedOverlay.anchorBottom(MapResources.startMarker), eventDispatcher, true));

			int i, size = route.getSegmentCount();
			for (i = 0; i < size; i++) {
			    // Middle segments get the next segment's first point appended to close the gap,
			    // e.g. 4 points become 5; the first and last segments, and a route of one segment,
			    // are drawn as given.
			    if(i > 0 && i < size - 1) {
    				// 中间路段连上下一路段的起点
    				GeoPoint[] seg1 = route.getSegment(i).getPoints();
    				GeoPoint p2 = route.getSegment(i + 1).getPoints()[0];
    				GeoPoint[] seg_GEn = new GeoPoint[seg1.length + 1];
    				System.arraycopy(seg1, 0, seg_GEn, 0, seg1.length);
    				seg_GEn[seg_GEn.length - 1] = p2;
    				subOverlays.add(new RouteLineOverlay(this, seg_GEn, route.stepInfo.getLineStyle(i),
    						Route.isWalkType(route.getType())));
			    } else {
			        subOverlays.add(new RouteLineOverlay(this, route.getSegment(i).getPoints(),
	                        route.stepInfo.getLineStyle(i),
	                        Route.isWalkType(route.getType())));
			    }
				// A subclass view from createItemView wins; otherwise stepInfo may supply one.
				View view = createItemView(mapView, activity, eventDispatcher, this, i);
				if (view == null) {
					view = route.stepInfo.createStepView(mapView, activity, eventDispatcher, this, i);
				}
				if (view != null) {
					GeoPoint point = route.stepInfo.getStepPoint(i);
					MapView.LayoutParams lp = new MapView.LayoutParams(-2, -2,
							point, 0, 0, 85);
					RouteViewOverlay overlay2 = new RouteViewOverlay(this, i, point, view,
							MapResources.getItemBackground(activity), lp);
					subOverlays.add(overlay2);
				} else if (Route.isBusType(route.getType())) {
					subOverlays.add(new RouteMarkerOverlay(this, i + 1,
							route.stepInfo.getStepPoint(i + 1), ItemizedOverlay.anchorCenter(MapResources.busMarker),
							eventDispatcher, false));
				}

			}

			// After the loop i equals the segment count, so the end marker uses index size and
			// step point size.
			subOverlays.add(new RouteMarkerOverlay(this, i, route.stepInfo.getStepPoint(i),
					ItemizedOverlay.anchorBottom(MapResources.endMarker),
					eventDispatcher, true));

			overlaysBuilt = true;
		}
	}

	public void addListener(RouteMessageHandler listener) {
		listeners.add(listener);
	}


	/**
	 * action: 0 放大，1 缩小，2、3 切换到相邻路段
	 */
	protected void navigate(MapView mapView, int currentIndex, int action) {
		// Actions 2 and 3 move to another step; 0 and 1 hide the popup and zoom, then reopen it on
		// the same step. Any other action just reshows the popup.
		switch (action) {
		case 3:
			currentIndex = route.stepInfo.nextIndex(currentIndex);
			break;
		case 2:
			currentIndex = route.stepInfo.previousIndex(currentIndex);
			break;
		case 0:
			hidePopup();
			zoomIn(mapView, currentIndex);
			break;
		case 1:
			hidePopup();
			zoomOut(mapView, currentIndex);
			break;
		}
		showPopup(currentIndex);
		lastAction = currentIndex;
	}

	private void zoomIn(MapView mapView, int curr) {
		mapView.getController().zoomIn();
	}

	private void zoomOut(MapView mapView, int curr) {
		mapView.getController().zoomOut();
	}

	public boolean detachFromMap(MapView mapView) {
		// Only if this overlay was actually on the map is the popup hidden and each sub-overlay
		// detached; otherwise false is returned and nothing changes.
		boolean modified = mapView.getOverlays().remove(this);
		if (modified) {
			hidePopup();
			this.mapView = null;
			for (Overlay2 item : subOverlays) {
				item.detach(mapView);
			}
		}
		return modified;
	}

	public boolean showPopup(int currentIndex) {
		// A disabled overlay or one whose end markers were dragged never shows a popup.
		if (!enabled) {
			return false;
		}

		if (isRouteChanged()) {
			return false;
		}

		// Throws when the overlay has not been attached, since the popup needs the map view.
		if (mapView == null) {
			throw new UnsupportedOperationException(
					"routeoverlay must be added to map frist!");
		}
		View view = createPopupView(mapView, currentIndex);
		if (view == null) {
			return false;
		}
		GeoPoint motionPoint = route.stepInfo.getStepPoint(currentIndex);
		if (mapView.options.panToPopup) {
			ensureVisible(mapView, motionPoint);
		}
		popup = new ZoomLevelOverlay(mapView, view, motionPoint, this, currentIndex);
		popup.refresh(popupEnabled);

		// Only indexes of real segments are reported, so the end step at index segmentCount is
		// not.
		if (pointListener != null && route != null
				&& currentIndex >= 0
				&& currentIndex <= route.getSegmentCount() - 1) {
			pointListener.onPointUpdated(motionPoint,
					route.getSegment(currentIndex));
		}
		return true;
	}

	public void hidePopup() {
		if (popup != null) {
			popup.hide();
		}
		popup = null;
	}

	protected View createPopupView(MapView mapView, int currentPoint) {
		return route.stepInfo.createPopupView(mapView, activity, eventDispatcher, this, currentPoint);
	}

	public boolean isRouteChanged() {
		// End markers move through setPoint while dragged, so any drag away from the route's own
		// endpoints makes this true.
		return !getStartPoint().equals(route.getStartPoint())
				|| !getEndPoint().equals(route.getEndPoint());
	}

	public GeoPoint getStartPoint() {
		return getEndOverlay(0).point;
	}

	public GeoPoint getEndPoint() {
		// getEndOverlay returns the last marker for any nonzero index.
		return getEndOverlay(route.getSegmentCount()).point;
	}

	private void ensureVisible(MapView mapView, GeoPoint p) {
		android.graphics.Point pt = RouteOverlay.toScreenPoint(mapView, p);
		if (!RouteOverlay.isInside(mapView, pt, 30)) {
			// Centres the map a quarter width left of the point, so the point lands right of
			// centre: width 800, point at x 1000 gives a new centre at 800 and the point at 600.
			pt.x = pt.x - mapView.getWidth() / 4;
			mapView.getController().animateTo(mapView.getProjection().fromPixels(pt.x, pt.y));
		}
	}

	static boolean isInside(MapView mapView, android.graphics.Point pt, int margin) {
		if (pt == null) {
			return false;
		}
		int right = mapView.getWidth() - margin;
		int bottom = mapView.getHeight() - margin;
		// Bounds are strict; with margin 30 and width 800, x must be 31 to 769.
		if (pt.x > margin && pt.x < right && pt.y > margin && pt.y < bottom) {
			return true;
		}
		return false;
	}

	static android.graphics.Point toScreenPoint(MapView mapView, GeoPoint p) {
		return mapView.getProjection().toPixels(p, null);
	}

	private RouteMarkerOverlay getEndOverlay(int index) {
		if (index == 0) {
			return (RouteMarkerOverlay) subOverlays.get(0);
		} else {
			return (RouteMarkerOverlay) subOverlays.get(subOverlays.size() - 1);
		}
	}

	private View createItemView(MapView mapView, Context context, RouteMessageHandler listener,
			RouteOverlay routeOverlay, int currentIndex) {
		RouteSegmentExt routeSegmentExt = null;
		RouteSegment routeSegment = route.getSegment(currentIndex);
		// Only RouteSegmentExt segments get a custom view, and only when a subclass overrides
		// createRouteView, which returns null here.
		if (routeSegment instanceof RouteSegmentExt) {
			routeSegmentExt = (RouteSegmentExt) routeSegment;
		}

		if (routeSegmentExt != null) {
			View view = createRouteView(routeSegmentExt);
			if (view != null) {
				// Binds the view's actions to this overlay, the given handler and this segment
				// index.
				RouteActionBinder binder = new RouteActionBinder(mapView, listener, routeOverlay, currentIndex, 4);
				binder.bind(view);
				return view;
			}
		}

		return null;
	}

	protected View createRouteView(RouteSegmentExt routeSegmentExt) {
		return null;
	}

	/** 事件处理 */
	class RouteEventDispatcher implements RouteMessageHandler {

		@Override
		public boolean onRouteEvent(MapView mapView, RouteOverlay routeOverlay, int pos, int action) {
			boolean isConsumed = false;
			// Handlers are asked in registration order and the first to consume stops the loop; if
			// none does, the overlay navigates itself, and the result reports whether a handler
			// consumed the event.
			for (Iterator<RouteMessageHandler> iter = listeners.iterator(); iter
					.hasNext();) {
				RouteMessageHandler listener = iter.next();
				isConsumed = listener.onRouteEvent(mapView, routeOverlay, pos, action);
				if (isConsumed) {
					break;
				}
			}

			if (!isConsumed) {
				navigate(mapView, pos, action);
			}
			return isConsumed;
		}

		private boolean shouldDispatch(MapView mapView, RouteOverlay routeOverlay, int pos,
				GeoPoint mapPoint) {
			// When editable, each drag step hides the popup, moves the start marker (pos 0) or the
			// end marker (any other pos) to the drag point and repaints before handlers are told.
			if (!editable) {
				return false;
			}
			hidePopup();
			RouteMarkerOverlay endsOverlay = getEndOverlay(pos);
			endsOverlay.setPoint(mapPoint);
			mapView.invalidate();
			return true;
		}

		@Override
		public void onDragBegin(MapView mapView, RouteOverlay routeOverlay, int pos, GeoPoint mapPoint) {
			if (shouldDispatch(mapView, routeOverlay, pos, mapPoint)) {
				for (Iterator<RouteMessageHandler> iter = listeners.iterator(); iter
						.hasNext();) {
					RouteMessageHandler listener = iter.next();
					listener.onDragBegin(mapView, routeOverlay, pos, mapPoint);
				}
			}
		}

		@Override
		public void onDrag(MapView mapView, RouteOverlay routeOverlay, int pos, GeoPoint mapPoint) {
			if (shouldDispatch(mapView, routeOverlay, pos, mapPoint)) {
				for (Iterator<RouteMessageHandler> iter = listeners.iterator(); iter
						.hasNext();) {
					RouteMessageHandler listener = iter.next();
					listener.onDrag(mapView, routeOverlay, pos, mapPoint);
				}
			}
		}

		@Override
		public void onDragEnd(MapView mapView, RouteOverlay routeOverlay, int pos, GeoPoint mapPoint) {
			if (shouldDispatch(mapView, routeOverlay, pos, mapPoint)) {
				for (Iterator<RouteMessageHandler> iter = listeners.iterator(); iter
						.hasNext();) {
					RouteMessageHandler listener = iter.next();
					listener.onDragEnd(mapView, routeOverlay, pos, mapPoint);
				}
			}
		}
	}

	/**
	 * 弹出窗口显示某一路段时，将该点及路段传回
	 * 
	 */
	public static abstract interface PointUpdateListener {
		/**
		 * Called from showPopup with the step point and its segment.
		 */
		public abstract void onPointUpdated(GeoPoint mapPoint,
				RouteSegment newSegment);
	}
}
