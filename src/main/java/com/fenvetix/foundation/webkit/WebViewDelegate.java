/*
 * Gives LKLWebView its host Activity; the view's context must implement this.
 */
package com.fenvetix.foundation.webkit;

import android.app.Activity;

public interface WebViewDelegate {
    Activity getActivity();
}
