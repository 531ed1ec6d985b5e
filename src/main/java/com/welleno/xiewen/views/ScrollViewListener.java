/*
 * Callback receiving an ObservableScrollView1 with its changed l, t, oldl and oldt values.
 */
package com.welleno.xiewen.views;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView1 observableScrollView, int l, int t, int oldl,
			int oldt);
	
}
