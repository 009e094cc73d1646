/*
 * Builds the popup shown for a map point of interest on top of the base class g, whose callbacks
 * it overrides. b(int) records the index it receives in selectedIndex, and a(int) builds the
 * popup's layout params from the item at that index, offset by the marker's height. a(PoiItem)
 * inflates the popup and fills in the name and address.
 */
package com.fenvetix.ui.location;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.g;

import java.util.List;

public class PoiOverlay extends g {

	private List<PoiItem> items;
	private Context context;
	private LayoutInflater inflater;
	private int pointerHeight;
	private Drawable buttonDrawable;
	private boolean showRightButton = false;

	public PoiOverlay(Context context, Drawable defaultMaker,
			List<PoiItem> poiItems,boolean showImageButton) {
		super(defaultMaker, poiItems);
		this.context = context;
		this.items = poiItems;
		inflater = LayoutInflater.from(context);
		// This height is later passed negated as the vertical offset in a(int).
		pointerHeight = defaultMaker.getIntrinsicHeight();
		this.showRightButton = showImageButton;
	}

	@Override
	protected View a(PoiItem markerItem) {
		View popup = inflater.inflate(R.layout.l_map_popup, null);
		TextView tvPoiName = (TextView) popup.findViewById(R.id.PoiName);
		TextView tvPoiAddress = (TextView) popup.findViewById(R.id.PoiAddress);
		if (showRightButton) {
			popup.findViewById(R.id.ImageButtonRight).setVisibility(
					View.VISIBLE);
		} else {
			popup.findViewById(R.id.ImageButtonRight).setVisibility(View.GONE);
		}
		tvPoiName.setText(markerItem.b());

		String tvPoiAddressMessage = markerItem.c();
		// A null or empty address falls back to a fixed text.
		if (tvPoiAddressMessage == null || tvPoiAddressMessage.length() == 0) {
			tvPoiAddressMessage = "中国";
		}
		tvPoiAddress.setText(tvPoiAddressMessage);
		LinearLayout layout = (LinearLayout) popup.findViewById(R.id.LinearLayoutPopup);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicks on the popup are consumed without action.
			}
		});
		return popup;
	}

	@Override
	public void a(MapView mapView) {
		super.a(mapView);
	}

	@Override
	protected MapView.LayoutParams a(int index) {
		// Takes the item at selectedIndex, last set by b(int), and passes its d() value together
		// with the negated marker height.
		return new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, items.get(selectedIndex)
						.d(), 0, -pointerHeight, 81);
	}

	@Override
	protected Drawable a() {
		// Loads the drawable again on every call and keeps the latest one in buttonDrawable.
		buttonDrawable = context.getResources().getDrawable(
				R.drawable.tip_pointer_button);
		return buttonDrawable;
	}

	/**
	 * Starts at 0, so a(int) uses the first item until b(int) is called.
	 */
	private int selectedIndex = 0;

	@Override
	protected Drawable b(PoiItem arg0) {
		return super.b(arg0);
	}

	@Override
	protected boolean b(int i) {
		// Recorded before delegating to the base class so that a(int) can read it.
		selectedIndex = i;
		return super.b(i);
	}
}
