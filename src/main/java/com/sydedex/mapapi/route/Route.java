/*
 * Describes a route as an ordered list of RouteSegment objects with start and end names and an
 * integer type, which static checks sort into bus and walk ranges. The inner RouteInfoAdapter
 * walks stops indexed 0 to getSegmentCount(), one more than the number of segments, maps each stop
 * to a GeoPoint and builds a LinearLayout info card for it. Its route field must be set first,
 * since getNameAt, nextIndex, getPointAt and createInfoView all read it.
 */
package com.sydedex.mapapi.route;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.TextUtil;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.RouteListener;
import com.sydedex.mapapi.map.RouteOverlay;

import java.util.List;

public class Route {
	protected List<RouteSegment> segments;
	protected String startName;
	protected String endName;
	private int type;

	public int getType() {
		return this.type;
	}

	/**
	 * Inclusive range: 10 through 13 are bus types, 9 and 14 are not.
	 */
	public static boolean isBusType(int type) {
		if ((type >= 10) && (type <= 13)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isWalkType(int type) {
		if ((type >= 0) && (type <= 4)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Both endpoint accessors index the segment list directly, so an empty route throws
	 * IndexOutOfBoundsException.
	 */
	public GeoPoint getStartPoint() {
		return ((RouteSegment) this.segments.get(0)).getStartPoint();
	}

	public GeoPoint getEndPoint() {
		return ((RouteSegment) this.segments.get(this.getSegmentCount() - 1))
				.getEndPoint();
	}

	public int getSegmentCount() {
		return this.segments.size();
	}

	public RouteSegment getSegment(int index) {
		return (RouteSegment) this.segments.get(index);
	}

	public RouteInfoAdapter stepInfo;

	public abstract class RouteInfoAdapter {
		Route route;

		public abstract Paint getPaint(int index);

		protected abstract Drawable getIcon(int index);

		/**
		 * Only the first and last stops have names: with 3 segments, index 0 gives startName, 3
		 * gives endName, and 1 or 2 give null.
		 */
		private String getNameAt(int index) {
			return (index == 0) ? route.startName
					: (index == route.getSegmentCount()) ? route.endName
							: null;
		}

		public Spanned getText(int index) {
			String name = getNameAt(index);
			if (name == null) {
				return null;
			}

			return TextUtil.toSpanned(TextUtil.withColor(name, "#000000"));
		}

		/**
		 * Stops run 0 to getSegmentCount() inclusive; with 3 segments nextIndex(2) is 3 and
		 * nextIndex(3) is -1, while previousIndex(0) is -1.
		 */
		public int nextIndex(int index) {
			return (index >= route.getSegmentCount()) ? -1 : index + 1;
		}

		public int previousIndex(int index) {
			return (index <= 0) ? -1 : index - 1;
		}

		public View createItemView(MapView mapView, Context context,
				RouteListener routeListener,
				RouteOverlay routeOverlay, int index) {
			return null;
		}

		/**
		 * Stop i is the start of segment i, except the last stop, which is the end of the final
		 * segment; with 3 segments getPointAt(3) reads segment 2's end.
		 */
		public GeoPoint getPointAt(int i) {
			return i == route.getSegmentCount() ? route.getSegment(
					i - 1).getEndPoint() : route.getSegment(i)
					.getStartPoint();
		}

		public View createInfoView(MapView mapView, Context context,
				RouteListener routeListener,
				RouteOverlay routeOverlay, int i) {

			LinearLayout mainLayout = null, innerLayoutTitle = null, innerLayoutmsg = null;
			LinearLayout bottomLayout = null;
			// Indexes outside 0 to getSegmentCount() skip all building and return null.
			if ((i >= 0) && (i <= route.getSegmentCount())) {
				mainLayout = new LinearLayout(context);
				mainLayout.setOrientation(LinearLayout.VERTICAL);
				mainLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
				innerLayoutTitle = new LinearLayout(context);
				innerLayoutTitle.setOrientation(LinearLayout.HORIZONTAL);
				innerLayoutTitle.setBackgroundColor(Color.WHITE);
				innerLayoutTitle.setGravity(2);
				ImageView image = new ImageView(context);
				image.setBackgroundColor(Color.WHITE);
				image.setImageDrawable(getIcon(i));
				image.setPadding(3, 3, 0, 0);
				innerLayoutTitle.addView(image, new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				TextView titleTextView = new TextView(context);
				titleTextView.setBackgroundColor(Color.WHITE);

				Spanned text = getText(i);
				// toString drops the span styling added by getText; stops with no name get an
				// empty title.
				String infoStr = (text == null) ? "" : text.toString();
				String[] strList;
				// A limit of 2 splits only at the first newline, so any later newlines stay in the
				// body.
				strList = infoStr.split("\\n", 2);
				String title = strList[0];
				titleTextView.setTextColor(Color.BLACK);
				titleTextView.setText(TextUtil.toSpanned(title));
				titleTextView.setPadding(3, 0, 0, 3);
				innerLayoutTitle
						.addView(titleTextView, new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
				TextView line_text = new TextView(context);
				line_text.setBackgroundColor(Color.rgb(165, 166, 165));
				line_text.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, 1));

				innerLayoutmsg = new LinearLayout(context);
				innerLayoutmsg.setOrientation(LinearLayout.VERTICAL);
				innerLayoutmsg.setBackgroundColor(Color.WHITE);
				TextView infoTextView = new TextView(context);
				infoTextView.setBackgroundColor(Color.WHITE);
				// The grey one-pixel separator and body text appear only when the text contained a
				// newline.
				if (strList.length == 2) {
					innerLayoutmsg
							.addView(line_text, new LayoutParams(
									LayoutParams.FILL_PARENT, 1));
					infoTextView.setText(TextUtil.toSpanned(strList[1]));
					infoTextView.setTextColor(Color.rgb(82, 85, 82));
					innerLayoutmsg.addView(infoTextView, new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
				}

				bottomLayout = new LinearLayout(context);
				bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
				bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				bottomLayout.setBackgroundColor(Color.WHITE);

				mainLayout
						.addView(innerLayoutTitle, new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));

				mainLayout.addView(innerLayoutmsg, new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				mainLayout.addView(bottomLayout, new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// 仅针对分辨率大于320*480的情况
				DisplayMetrics outMetrics = new DisplayMetrics();
				outMetrics = context.getApplicationContext().getResources()
						.getDisplayMetrics();
				int screenWidth = outMetrics.widthPixels;
				int screenHeight = outMetrics.heightPixels;
				// Compares pixel area, not each side: 480x800 gives 384000, above 153600, so a 5
				// px spacer is added, while 320x480 itself adds nothing.
				if ((screenWidth * screenHeight) > 320 * 480) {
					TextView textView = new TextView(context);
					textView.setText("");
					textView.setHeight(5);
					textView.setWidth(1);
					mainLayout.addView(textView);
				}

			}
			return mainLayout;
		}
	}
}
