/*
 * Inflates the loading layout once in the constructor. create then sets the progress bar's maximum
 * and installs the layout in a new LoadingDialog. Every create call reuses the same view, so call
 * create once per factory: a view that already has a parent cannot be set as content of a second
 * dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.prirelio.wildCarMain.R;

public final class LoadingViewFactory {
	
	public View view;
	
	private Context context;
	
	public LoadingViewFactory(final Context context) {
		this.context = context;
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = (RelativeLayout) inflater.inflate(R.layout.loading, null);
	}
	
	public final LoadingDialog create() {
		final LoadingDialog dialog = new LoadingDialog(this.context);
		final ProgressBar pb = (ProgressBar) this.view.findViewById(R.id.progressBar);
		// With a maximum of 100, progress values work as percentages; for example, 50 fills half
		// the bar.
		pb.setMax(100);
		dialog.setContentView(this.view);
		return dialog;
	}
}
