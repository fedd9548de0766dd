/*
 * Shows status layouts through an IVaryViewHelper: each show method inflates a layout with the
 * helper, fills in its message text and optional click listener, then hands the view to
 * showLayout, and restore() calls restoreView. The View constructor wraps the view in a
 * VaryViewHelper, and all calls go through that single helper.
 */
package com.solrafen.framework.varyview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrafen.framework.R;

public class VaryViewHelperController {
	private IVaryViewHelper helper;

	public VaryViewHelperController(View view) {
		this(new VaryViewHelper(view));
	}

	public VaryViewHelperController(IVaryViewHelper helper) {
		super();
		this.helper = helper;
	}

	public void showCustomMsgView(int layoutId, int msgViewId, String msg, int clickViewId, View.OnClickListener listener) {
		// Any exception from inflating, lookup or showing is printed and swallowed, so a failed
		// call leaves the screen as it was.
		try {
			View layout = helper.inflate(layoutId);
			TextView msgView = layout.findViewById(msgViewId);
			View clickView = layout.findViewById(clickViewId);
			// Missing message or click views are tolerated, so layouts without them still show.
			if (msgView != null) {
				msgView.setText(msg);
			}
			if (listener != null && clickView != null) {
				clickView.setOnClickListener(listener);
			}
			helper.showLayout(layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showLoading(int msgId) {
		// With no Context nothing is inflated or shown.
		if (getContext() != null) {
			String msg = getContext().getString(msgId);
			View view = helper.inflate(R.layout.phi_comm_loading);
			// An empty string resource keeps the layout's own text in loading_msg.
			if (!TextUtils.isEmpty(msg)) {
				TextView msgView = view.findViewById(R.id.loading_msg);
				msgView.setText(msg);
			}
			helper.showLayout(view);
		}
	}

	public void restore() {
		helper.restoreView();
	}

	public Context getContext() {
		// Null when no helper was given.
		if (helper != null) {
			return helper.getContext();
		}
		return null;
	}
}
