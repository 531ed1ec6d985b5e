/*
 * A plain Dialog subclass whose three constructors only forward their arguments to the matching
 * Dialog constructors.
 */
package com.welleno.xiewen.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class StoreDetailDialog extends Dialog {

	public StoreDetailDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	protected StoreDetailDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public StoreDetailDialog(Context context) {
		super(context);
	}

}
