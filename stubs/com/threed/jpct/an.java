// Stand-in for the jPCT-AE helper the project keeps as Res.animationManager (draws nothing): it
// only holds the application context between a(Context) and a().
package com.threed.jpct;

import android.content.Context;

public class an {
	private Context context;

	public final void a(Context context) {
		this.context = context;
	}

	/** Releases it. */
	public final void a() {
		context = null;
	}
}
