/*
 * Process-wide singleton that turns HijackEvent and SafeEvent posts on the default EventBus into
 * listener callbacks. Its constructor registers it with the bus, so nothing is delivered until
 * getInstance has run once. Both handlers run on the main thread and then clear every sticky event
 * on the bus.
 */
package com.fenvetix.foundation.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AgainstHijack {
	private static volatile AgainstHijack instance;
	private final List<OnHijackListener> listeners = Collections
			.synchronizedList(new ArrayList<OnHijackListener>());

	private boolean hijackPending;

	private AgainstHijack() {
		EventBus.getDefault().register(this);
	}

	public static AgainstHijack getInstance() {
		if (instance == null) {
			synchronized (AgainstHijack.class) {
				if (instance == null) {
					instance = new AgainstHijack();
				}
			}
		}
		return instance;
	}

	/**
	 * Leaves exactly one listener, the one passed in, dropping any earlier ones.
	 */
	public void setHijackListener(OnHijackListener listener) {
		this.listeners.clear();
		this.listeners.add(listener);
	}

	public static interface OnHijackListener {
		void onHijack();
	}

	/**
	 * On a system-dialog close broadcast whose reason is one of five named system actions, such as
	 * the home key or recent apps, clears hijackPending on the instance held in its hijack field.
	 */
	public final class HomeWatcherReceiver extends BroadcastReceiver {
		AgainstHijack hijack;

		@Override
		public void onReceive(Context context, Intent intent) {
			String SYSTEM_REASON = "reason";
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);

				if ("homekey".equals(reason)) {
					hijack.hijackPending = false;
				} else if ("recentapps".equals(reason)) {
					hijack.hijackPending = false;
				} else if ("lock".equals(reason)) {
					hijack.hijackPending = false;
				} else if ("assist".equals(reason)) {
					hijack.hijackPending = false;
				} else if ("menuKey".equals(reason)) {
					hijack.hijackPending = false;
				}
			}
		}
	}

	/**
	 * Calls onHijack on each non-null listener, in the order they were added.
	 */
	public void onEventMainThread(HijackEvent event) {
		for (int i = 0; listeners != null && i < this.listeners.size(); ++i) {
			OnHijackListener listener = this.listeners.get(i);
			if (listener != null) {
				listener.onHijack();
			}
		}
		EventBus.getDefault().removeAllStickyEvents();
	}

	public void onEventMainThread(SafeEvent event) {
		EventBus.getDefault().removeAllStickyEvents();
	}
}
