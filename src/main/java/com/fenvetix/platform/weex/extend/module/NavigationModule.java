/*
 * Drives the hosting activity's NavigationBar from Weex scripts: the title, right and left
 * buttons, the gray canvas and the shadow. Each method casts the SDK context, so the page must run
 * in an AbstractWeexActivity, or a BaseActivity for hideBackgroundImage. Button arguments are
 * URL-encoded JSON arrays. In remote mode, entries resolve under the remote base path plus
 * "dist/"; otherwise they are decoded as local bitmaps under the www path plus "/webapp/".
 */
package com.fenvetix.platform.weex.extend.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.fenvetix.ui.common.DensityUtils;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.AppConfig;
import com.fenvetix.platform.common.WebAssetPaths;
import com.fenvetix.platform.weex.extend.AbstractWeexActivity;
import com.fenvetix.ui.component.NavigationBar;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.net.URLDecoder;

import org.json.JSONArray;

/**
 * 导航栏相关模块 <br>
 * 方法: {@link #setTitle(String)} <br>
 */
public class NavigationModule extends WXModule {

	@JSMethod
	public void setTitle(String title) {

		// An empty title is ignored, so the current title stays.
		if (!TextUtils.isEmpty(title)) {
			AbstractWeexActivity a = (AbstractWeexActivity) mWXSDKInstance.getContext();
			a.getNavigationBar().setTitle(title);
		}

	}

	@JSMethod
	public void showRightItems(String data) {
		try {
			if (!TextUtils.isEmpty(data)) {

				String decode = URLDecoder.decode(data, "utf-8");
				JSONArray array = new JSONArray(decode);
				if (AppConfig.isRemoteMode()) {
					String normal = "";
					String selected = "";
					String normalPath = "";
					String selectedPath = "";
					String icon = AppConfig.getRemoteBasePath();

					// Example: ["a.png","Done"] loads an icon from base+"dist/a.png" for the first
					// button and sets text "Done" on the second. ["a.png"] sets only the first
					// button.
					if (array.length() == 1) {
						normal = array.getString(0);

						normalPath = icon + "dist/" + normal;

					} else if (array.length() == 2) {
						normal = array.getString(0);
						selected = array.getString(1);

						normalPath = icon + "dist/" + normal;
						selectedPath = icon + "dist/" + selected;

					} else {
						// Arrays of any other length set no right button.
						normal = "";
						selected = "";
					}
					AbstractWeexActivity a = (AbstractWeexActivity) mWXSDKInstance.getContext();
					NavigationBar bar = a.getNavigationBar();
					if (!"".equals(normalPath)) {
						// An entry containing "png" anywhere is loaded as an image URL; any other
						// entry becomes button text.
						if (normal.contains("png")) {
							bar.loadRightIcon(normalPath);
						} else {
							bar.setRightButton(normal, null, 0, 0);
						}

					}
					if (!"".equals(selectedPath)) {
						if (selected.contains("png")) {
							bar.loadRightIcon2(selectedPath);
						} else {
							bar.setRightButton2(selected, null, 0, 0);
						}

					}
				} else {
					for (int i = 0; i < array.length(); i++) {
						String icon = "";
						try {
							icon = array.getString(i);
							Bitmap bitMap = BitmapFactory.decodeFile(WebAssetPaths.getInstance().getWwwPath() + "/webapp/" + icon, null);
							// A decoded bitmap clears the text, so the button shows only the 20dp
							// image. Otherwise the raw string is passed as text, with a drawable
							// that wraps no bitmap.
							if (bitMap != null) {
								icon = null;
							}
							BitmapDrawable bg = new BitmapDrawable(bitMap);

							AbstractWeexActivity a = (AbstractWeexActivity) mWXSDKInstance.getContext();

							NavigationBar bar = a.getNavigationBar();
							// Only indexes 0 and 1 map to buttons; later entries are decoded but
							// not shown.
							if (i == 0) {

								bar.setRightButton(icon, bg, DensityUtils.dpToPx(20.0F, a), DensityUtils.dpToPx(20.0F, a));
							}
							if (i == 1) {

								bar.setRightButton2(icon, bg, DensityUtils.dpToPx(20.0F, a), DensityUtils.dpToPx(20.0F, a));
							}
						} catch (org.json.JSONException e) {
							Logger2.log(e.getMessage());
						}
					}
				}

			}
		} catch (Exception e) {
			Logger2.log(e.getMessage());
		}

	}

	@JSMethod
	public void showLeftItems(String data) {
		if (!TextUtils.isEmpty(data)) {
			try {

				String decode = URLDecoder.decode(data, "utf-8");
				JSONArray array = new JSONArray(decode);
				if (AppConfig.isRemoteMode()) {

					// Only the first entry is used. An empty array makes getString(0) throw, and
					// the error is logged.
					String icon = array.getString(0);
					AbstractWeexActivity a = (AbstractWeexActivity) mWXSDKInstance.getContext();
					NavigationBar bar = a.getNavigationBar();
					bar.loadBackIcon(AppConfig.getRemoteBasePath() + "dist/" + icon);
				} else {
					String icon = null;
					String basePath = WebAssetPaths.getInstance().getWwwPath();

					icon = array.getString(0);
					Bitmap bitMap = BitmapFactory.decodeFile(basePath + "/webapp/" + icon, null);

					// As for the right items, a decoded bitmap replaces the text, while a missing
					// file leaves the string as button text.
					if (bitMap == null) {
						icon = icon;
					} else {
						icon = null;
					}

					BitmapDrawable bg = new BitmapDrawable(bitMap);

					AbstractWeexActivity a = (AbstractWeexActivity) mWXSDKInstance.getContext();

					NavigationBar bar = a.getNavigationBar();
					bar.setBackButton(icon, bg, DensityUtils.dpToPx(20.0F, a), DensityUtils.dpToPx(20.0F, a));

				}

			}

			catch (Exception e) {
				Logger2.log(e.getMessage());
			}
		}
	}

	@JSMethod
	public void showGray() {
		AbstractWeexActivity a = (AbstractWeexActivity) mWXSDKInstance.getContext();
		a.getNavigationBar().fadeInCanvas();
	}

	@JSMethod
	public void hideGray() {
		AbstractWeexActivity a = (AbstractWeexActivity) mWXSDKInstance.getContext();
		a.getNavigationBar().hideCanvas();
	}

	@JSMethod
	public void hideBackgroundImage() {
		// This cast is to BaseActivity, unlike the other methods, so it also works for pages
		// outside AbstractWeexActivity.
		BaseActivity a = (BaseActivity) mWXSDKInstance.getContext();
				a.hideNavigationBarShadow();
	}

}
