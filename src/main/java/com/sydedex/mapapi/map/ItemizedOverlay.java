/*
 * Draws map markers, finds the one under a tap or long press, tracks a focused item and lets a
 * long-pressed item be dragged. Subclasses supply size() and createItem(). reset() must run before
 * drawing or hit testing, since it builds the ItemSorter that snapshots the items and orders them
 * north to south. Taps pass through findNearestIndex to setFocus, which notifies the listener. A
 * long press sets selectedItem and dragging, which handleTouch then uses to move the item until
 * the gesture ends.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.core.ResourceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends
		Overlay {

	/**
	 * When false the focused item is not drawn at all, since draw skips its index in the main loop
	 * and only draws it afterwards if this is set.
	 */
	private boolean showFocus = true;

	private OnFocusChangeListener listener = null;

	private Item selectedItem;
	private boolean dragging = false;
	private ItemSorter itemSorter = null;
	private int pendingIndex = -1;
	private int focusedIndex = -1;
	private Drawable defaultIcon;
	private Drawable shadowIcon;

	enum MarkerAnchor {
		Normal, Center, CenterBottom,
	}

	/**
	 * Shared by every instance: -1 at start, 1 after anchorBottom and 2 after anchorCenter;
	 * drawItem calls anchorBottom for custom markers, so drawing one sets it back to 1.
	 */
	private static int anchorMode = -1;

	/**
	 * The shadow is reflected from the marker while its bounds still sit at the origin; the marker
	 * is then centered only if the last static anchor call was anchorCenter, otherwise anchored at
	 * bottom center.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultIcon = defaultMarker;

		if (this.defaultIcon == null) {
			defaultIcon = new BitmapDrawable(ResourceLoader.instance.getBitmap(
					ResourceLoader.ImageType.emarker.ordinal()));
		}
		defaultIcon.setBounds(0, 0, defaultIcon.getIntrinsicWidth(),
				defaultIcon.getIntrinsicHeight());
		shadowIcon = new ReflectionDrawable().reflect(defaultIcon);

		if (1 == anchorMode) {
			ItemizedOverlay.anchorBottom(defaultIcon);
		} else if (2 == anchorMode) {
			ItemizedOverlay.anchorCenter(defaultIcon);
		} else {
			ItemizedOverlay.anchorBottom(defaultIcon);
		}
	}

	public static Drawable anchorBottom(Drawable defaultMarker) {
		ItemizedOverlay.anchorMode = 1;
		return ItemizedOverlay.applyAnchor(defaultMarker,
				ItemizedOverlay.MarkerAnchor.CenterBottom);
	}

	public static Drawable anchorCenter(Drawable defaultMarker) {
		ItemizedOverlay.anchorMode = 2;
		return ItemizedOverlay.applyAnchor(defaultMarker,
				ItemizedOverlay.MarkerAnchor.Center);
	}

	/**
	 * Shifts bounds so the anchor sits at (0,0), letting drawAt place it on the item's pixel: a
	 * 20x30 marker gets (-10,-30,10,0) for CenterBottom and (-10,-15,10,15) for Center. Normal and
	 * null return null with bounds untouched.
	 */
	private static Drawable applyAnchor(Drawable marker,
			ItemizedOverlay.MarkerAnchor anchorPosition) {
		if (marker == null) {
			return null;
		}
		if (MarkerAnchor.Normal == anchorPosition) {
			return null;
		}

		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());

		Rect bounds = marker.getBounds();
		int minX = -(bounds.width() / 2);
		int maxX = -minX;
		int minY = -bounds.height();
		int maxY = 0;
		if (anchorPosition == MarkerAnchor.Center) {
			minY = -bounds.height() / 2;
			maxY = -minY;
		}

		marker.setBounds(minX, minY, maxX, maxY);
		return marker;
	}

	public abstract int size();

	protected abstract Item createItem(int index);

	/**
	 * Calls size() and createItem() for every index through the new ItemSorter, so it must follow
	 * any change to the subclass data; focus is cleared without notifying the listener.
	 */
	protected final void reset() {
		this.itemSorter = new ItemSorter();
		this.pendingIndex = -1;
		this.focusedIndex = -1;
	}

	protected int getIndexAt(int i) {
		return this.itemSorter.getSortedIndex(i);
	}

	public final Item getItem(int index) {
		return this.itemSorter.getItem(index);
	}

	protected void setFocusIndex(int focusIndex) {
		this.pendingIndex = focusIndex;
	}

	public Item getFocusedItem() {
		return this.focusedIndex != -1 ? this.getItem(this.focusedIndex) : null;
	}

	/**
	 * null clears focus, notifying with null only if something was focused; the already focused
	 * item changes nothing; an item indexOf cannot find clears focus with no callback; otherwise
	 * focus moves and the listener gets the item.
	 */
	public void setFocus(Item item) {
		if ((item == null) || (this.focusedIndex != this.itemSorter.indexOf(item))) {
			if ((item == null) && (this.focusedIndex != -1)) {
				if (this.listener != null) {
					this.listener.onFocusChanged(this, item);
				}

				this.focusedIndex = -1;
			} else {
				this.focusedIndex = this.itemSorter.indexOf(item);
				if (this.focusedIndex != -1) {
					this.setFocusIndex(this.focusedIndex);
					if (this.listener != null) {
						this.listener.onFocusChanged(this, item);
					}
				}

			}
		}
	}

	@Override
	public boolean onTap(GeoPoint geoPoint, MapView mapView) {
		return this.itemSorter.onTapNearest(geoPoint, mapView);
	}

	@Override
	public boolean onLongPress(GeoPoint geoPoint, MotionEvent event,
			MapView mapView) {
		// On a hit the nearest item becomes selectedItem; dragging is set even on a miss, but
		// handleTouch acts only when an item is also selected, and returning false leaves the
		// event to other handlers.
		this.itemSorter.selectNearest(geoPoint, mapView);
		this.dragging = true;
		if (null != this.selectedItem) {
			mapView.setItemDragging(true);
		}

		return false;
	}

	/**
	 * hitX and hitY are the tap's offset from the item's projected pixel, matching marker bounds
	 * already shifted by applyAnchor, so the test covers the marker as drawn.
	 */
	protected boolean hitTest(Item item, Drawable marker, int hitX, int hitY) {
		return marker.getBounds().contains(hitX, hitY);
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyEvent, MapView mapView) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent, MapView mapView) {
		return false;
	}

	@Override
	public boolean handleTouch(MotionEvent event, MapView mapView) {
		if ((this.dragging) && (null != this.selectedItem)) {
			// Action codes are MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel, 4 outside.
			switch (event.getAction()) {
			case 0: {
				Point point = mapView.getProjection().toPixels(
						this.selectedItem.getPoint(), null);
				int mx = 0 + point.x;
				int my = 0 + point.y;
				break;
			}
			case 3:
			case 4:
			case 1: {
				((MapView) mapView).setItemDragging(false);
				this.dragging = false;
				this.selectedItem = null;
				break;
			}
			case 2: {
				int dx = 0 + ((int) event.getX());
				int dy = 0 + ((int) event.getY());
				GeoPoint geoPoint = mapView.getProjection().fromPixels(dx, dy);
				this.selectedItem.setPoint(geoPoint);
				mapView.invalidate();
			}
			}
		}

		return false;
	}

	/**
	 * Always returns false, so onTapNearest and therefore onTap never report a tap as consumed.
	 */
	protected boolean focusIndex(int index) {
		if (index != focusedIndex) {
			setFocus(getItem(index));
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Walks items in sorted order, so northern markers are drawn first and southern ones
		// overlap them; the focused index is skipped here.
		for (int i = 0; i < this.itemSorter.size(); ++i) {
			int index = this.getIndexAt(i);

			if (index != focusedIndex) {
				Item item = getItem(index);
				drawItem(canvas, mapView, shadow, item, 0);
			}
		}

		Item focusedItem = getFocusedItem();
		// The focused item goes on top of all others, shadow then marker, using state 4 instead of
		// 0 whatever the shadow flag of this call.
		if ((showFocus && focusedItem != null)) {
			drawItem(canvas, mapView, true, focusedItem, 4);
			drawItem(canvas, mapView, false, focusedItem, 4);
		}
	}

	private void drawItem(Canvas canvas, MapView mapView, boolean shadow,
			Item item, int state) {
		boolean userIcon = false;

		// A marker that is null or equal to defaultIcon takes the default path with the
		// preanchored defaultIcon; any other marker is rebounded and anchored at bottom center on
		// every draw.
		Drawable iconDrawable = item.getMarkerForState(state);
		if ((iconDrawable == null) || (iconDrawable.equals(defaultIcon))) {
			userIcon = true;
		}

		Drawable marker = null;
		if (userIcon) {
			if (shadow) {
				// shadowIcon is one drawable used for every item, so its bounds are reset from the
				// current marker before each use.
				shadowIcon.setBounds(defaultIcon.copyBounds());
				ReflectionDrawable.setReflectionBounds(shadowIcon, defaultIcon);
				marker = shadowIcon;
			} else {
				marker = defaultIcon;
			}
		} else {
			iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(),
					iconDrawable.getIntrinsicHeight());
			ItemizedOverlay.anchorBottom(iconDrawable);

			if (shadow) {
				shadowIcon.setBounds(iconDrawable.copyBounds());
				ReflectionDrawable.setReflectionBounds(shadowIcon, iconDrawable);
				marker = shadowIcon;
			} else {
				marker = iconDrawable;
			}
		}

		MapProjection projection = mapView.getProjection();
		GeoPoint geoPoint = item.getPoint();
		Point point = projection.toPixels(geoPoint, null);

		int mapDx = point.x;
		int mapDy = point.y;
		Overlay.drawAt(canvas, marker, mapDx, mapDy);
	}

	/**
	 * Returns a fresh bundled marker bounded at the origin and not anchored, unlike the one the
	 * constructor prepares.
	 */
	protected Drawable createDefaultMarker() {
		Drawable defaultMarker = null;
		if (null == defaultMarker) {
			defaultMarker = new BitmapDrawable(ResourceLoader.instance.getBitmap(
					ResourceLoader.ImageType.emarker.ordinal()));
		}

		defaultMarker.setBounds(0, 0, defaultMarker.getIntrinsicWidth(),
				defaultMarker.getIntrinsicHeight());
		return defaultMarker;
	}

	public static abstract interface OnFocusChangeListener {
		public abstract void onFocusChanged(
				ItemizedOverlay<?> itemizedOverlay, OverlayItem item);
	}

	/**
	 * Snapshot taken when reset() runs: items keeps creation order and sortedIndices holds a
	 * permutation of those indexes used as draw order.
	 */
	class ItemSorter implements Comparator {
		private ArrayList<Item> items;
		private ArrayList<Integer> sortedIndices;

		@Override
		public int compare(Object object, Object object1) {
			return this.compareItems((Integer) object, (Integer) object1);
		}

		public ItemSorter() {
			int itemSize = ItemizedOverlay.this.size();
			this.items = new ArrayList<Item>(itemSize);
			this.sortedIndices = new ArrayList<Integer>(itemSize);

			for (int i = 0; i < itemSize; ++i) {
				this.sortedIndices.add(i);
				this.items.add(ItemizedOverlay.this.createItem(i));
			}

			Collections.sort(this.sortedIndices, this);
		}

		public int size() {
			return this.items.size();
		}

		/**
		 * Latitude descending, then longitude ascending: latitude 40 sorts before 30, and two
		 * points at latitude 30 with longitudes 10 and 20 put 10 first.
		 */
		public int compareItems(Integer int1, Integer int2) {
			GeoPoint point1 = this.items.get(int1).getPoint();
			GeoPoint point2 = this.items.get(int2).getPoint();

			if (point1.getLatitude() > point2.getLatitude()) {
				return -1;
			} else if (point1.getLatitude() < point2.getLatitude()) {
				return 1;
			} else if (point1.getLongitude() < point2.getLongitude()) {
				return -1;
			} else if (point1.getLongitude() > point2.getLongitude()) {
				return 1;
			}
			return 0;
		}

		/**
		 * Linear scan with equals, returning the first match in creation order, or -1 for null or
		 * no match.
		 */
		public int indexOf(Item overlayItem) {
			if (overlayItem != null) {
				for (int i = 0; i < size(); ++i) {
					if (overlayItem.equals(this.items.get(i))) {
						return i;
					}
				}
			}

			return -1;
		}

		public Item getItem(int i) {
			Item item = this.items.get(i);
			return item;
		}

		public int getSortedIndex(int i) {
			return this.sortedIndices.get(i);
		}

		public boolean selectNearest(GeoPoint geoPoint, MapView mapView) {
			int itemIdx = findNearestIndex(geoPoint, mapView);
			if (-1 != itemIdx) {
				selectedItem = this.items.get(itemIdx);
			}

			return false;
		}

		public boolean onTapNearest(GeoPoint geoPoint, MapView mapView) {

			boolean focused = false;
			int itemIdx = findNearestIndex(geoPoint, mapView);
			if (-1 != itemIdx) {
				focused = focusIndex(itemIdx);
			} else {
				setFocus(null);
			}
			mapView.getMapContext().mapLayer.refresh();
			return focused;
		}

		/**
		 * Returns the creation-order index of the hit item whose projected pixel is closest to the
		 * tap, or -1 when no marker contains the tap.
		 */
		private int findNearestIndex(GeoPoint geoPoint, MapView mapView) {
			int nearestIndex = -1;
			MapProjection projection = mapView.getProjection();
			Point point = projection.toPixels(geoPoint, null);

			double nearestDistance = Double.MAX_VALUE;
			double distance;

			int nearestSortedIndex = Integer.MAX_VALUE;
			int sortedIndex;

			for (int i = 0; i < size(); ++i) {
				distance = distanceSquared(this.items.get(i), projection, point,
						i);

				if ((distance >= 0.0) && (distance < nearestDistance)) {
					nearestIndex = i;
					nearestDistance = distance;
					nearestSortedIndex = getSortedIndex(i);
					continue;
				}

				// Ties go to the item with the larger getSortedIndex(i) value; a miss (-1) never
				// ties because nearestDistance only holds MAX_VALUE or non-negative values.
				if (distance == nearestDistance) {
					sortedIndex = getSortedIndex(i);
					if (sortedIndex > nearestSortedIndex) {
						nearestIndex = i;
						nearestSortedIndex = sortedIndex;
					}
				}
			}

			return nearestIndex;
		}

		/**
		 * Returns -1 for a miss, otherwise the squared pixel distance: a tap 3 px right and 4 px
		 * above the item gives 9 + 16 = 25.
		 */
		private double distanceSquared(Item item,
				MapProjection formProjection, Point point, int sortedIndex) {
			double distance = -1.0;

			if (isHit(item, formProjection, point, sortedIndex)) {
				GeoPoint.PointOffset offset = getOffset(item, formProjection, point);
				int dx = offset.dx;
				int dy = offset.dy;

				distance = (dx * dx + dy * dy);
			}
			return distance;
		}

		private GeoPoint.PointOffset getOffset(Item item, MapProjection mapProjection,
				Point point) {
			Point mapPoint = mapProjection.toPixels(item.getPoint(), null);
			int dx = point.x - mapPoint.x;
			int dy = point.y - mapPoint.y;

			return new GeoPoint.PointOffset(dx, dy);
		}

		private boolean isHit(Item item, MapProjection mapProjection,
				Point cursorPoint, int sortedIndex) {
			GeoPoint.PointOffset offset = getOffset(item, mapProjection, cursorPoint);

			Drawable markerDrawable = item.getMarker();
			if (markerDrawable == null){
				markerDrawable = defaultIcon;
			}
			return hitTest(item, markerDrawable, offset.dx, offset.dy);
		}
	}
}
