/*
 * Declares what VaryViewHelperController calls on its helper: inflate a layout id into a View,
 * show that View, restore, and supply a Context.
 */
package com.solrafen.framework.varyview;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
	public void restoreView();

	public void showLayout(View view);

	public View inflate(int layoutId);

	public Context getContext();
}
