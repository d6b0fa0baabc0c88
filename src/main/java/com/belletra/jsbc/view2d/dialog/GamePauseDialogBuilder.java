/*
 * Builds the pause dialog. The constructor inflates the layout once, the setters store optional
 * click handlers, and build attaches them to the layout's buttons inside a non-cancelable
 * MyDialog. build reads the stored handlers only when it runs, so the setters must be called
 * first. Every build reuses the same view, so call it once per builder: a view that already has a
 * parent cannot be set as content of a second dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prirelio.wildCarMain.R;

public final class GamePauseDialogBuilder {
	
	/**
	 * Inflated once in the constructor and reused by every build call.
	 */
	public View view;

	private Context context;
	private View.OnClickListener continueListener;
	private View.OnClickListener againListener;
	private View.OnClickListener exitListener;

	public GamePauseDialogBuilder(final Context context) {
		this.context = context;
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = (RelativeLayout) inflater.inflate(R.layout.dialog_game_pause, null);
	}

	public final MyDialog build(final boolean hasAgain) { // 游戏暂停对话框不能取消
		final MyDialog dialog = new MyDialog(this.context);
		if (null != this.continueListener) {
			this.view.findViewById(R.id.dialog_game_continue).setOnClickListener(this.continueListener);
			dialog.dismiss();
		}
		// When hasAgain is false, the again button is hidden with GONE and any stored again
		// handler is not attached.
		if (hasAgain) {
			if (null != this.againListener) {
				this.view.findViewById(R.id.dialog_game_again).setOnClickListener(this.againListener);
				dialog.dismiss();
			}
		} else {
			this.view.findViewById(R.id.dialog_game_again).setVisibility(View.GONE);
		}
		if (null != this.exitListener) {
			this.view.findViewById(R.id.dialog_game_exit).setOnClickListener(this.exitListener);
		}
		dialog.setContentView(this.view);
		return dialog;
	}

	/**
	 * Returns this so the setters can be chained before build.
	 */
	public final GamePauseDialogBuilder setContinueListener(final View.OnClickListener continueListener) {
		this.continueListener = continueListener;
		return this;
	}

	public final GamePauseDialogBuilder setAgainListener(final View.OnClickListener againListener) {
		this.againListener = againListener;
		return this;
	}

	public final GamePauseDialogBuilder setExitListener(final View.OnClickListener exitListener) {
		this.exitListener = exitListener;
		return this;
	}
}
