/*
 * Loads package names from res/xml/special.xml, one from each plugin element's package attribute,
 * into a process-wide singleton that AgainstHijackService checks. load replaces the previous list,
 * and the list stays empty if the resource is not found.
 */
package com.fenvetix.foundation.security;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.fenvetix.foundation.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SpecialPackageRegistry {

	private static SpecialPackageRegistry instance;
	
	private List<String> packages = new ArrayList<String>();
	
	private String currentPackage;
	
	private SpecialPackageRegistry() {}
	
	public static SpecialPackageRegistry getInstance() {
		if (instance == null) {
			synchronized (SpecialPackageRegistry.class) {
				if (instance == null) {
					instance = new SpecialPackageRegistry();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns the live list rather than a copy, so a later load changes what earlier callers hold.
	 */
	public List<String> getPackages() {
		return packages;
	}

	public void load(Context context) {
		packages.clear();
		// The lookup tries the package of the context's Java class first and then the application
		// package name; an id of 0 means not found.
		int resId = context.getResources().getIdentifier("special", "xml",
				context.getClass().getPackage().getName());
		if (resId == 0) {
			resId = context.getResources().getIdentifier("special", "xml",
					context.getPackageName());
			if (resId == 0) {
				Logger2.log("res/xml/special.xml is missing!");
				return;
			}
		}
		XmlResourceParser parser = context.getResources().getXml(resId);
		try {
			parse(parser);
		} finally {
			parser.close();
		}
	}

	private void parse(XmlPullParser parser) {
		// Starting at -1 matches no case, so the first pass only advances the parser.
		int eventType = -1;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				onStartTag(parser);
				break;
			case XmlPullParser.END_TAG:
				onEndTag(parser);
				break;
			}
			try {
				eventType = parser.next();
			} catch (Exception e) {
				Logger2.log(e.getMessage(), e);
			}
		}
	}

	private void onStartTag(XmlPullParser parser) {
		if (parser.getName().equals("plugin")) {
			// The attribute is held until the matching end tag appends it, so <plugin
			// package="a"/> adds a, while a plugin element without the attribute adds null.
			currentPackage = parser.getAttributeValue(null, "package");
		}
	}

	private void onEndTag(XmlPullParser parser) {
		if (parser.getName().equals("plugin")) {
			packages.add(currentPackage);
			currentPackage = "";
		}
	}
}
