/*
 * Shows one image full-window in a dialog with a close button. The caller must call init with a
 * context and a source first, then show; source is any value Glide can load. Memory and disk
 * caching are both skipped, so each show loads the image again.
 */
package com.welleno.xiewen.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welleno.xiewen.R;

public class ShowImageDialog {

	Context context;
	Object source;

	/**
	 * Returns this so the call can chain straight into show.
	 */
	public <T> ShowImageDialog init(Context context, T source) {
		this.context = context;
		this.source = source;
		return this;
	}

	public void show() {

		final Dialog dialog = new Dialog(context, R.style.MyPhotoViewDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_photoview, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.photoview_pv_image);
		ImageView closeImageView = (ImageView) view.findViewById(R.id.photoview_iv_close);

		Glide.with(context).load(source).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

		dialog.setContentView(view);
		// Besides the close button, a touch outside the content also dismisses the dialog.
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);

		closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
