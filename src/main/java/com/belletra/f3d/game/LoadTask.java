/*
 * Runs a loading job on Android's AsyncTask and reports completion to an InitCallback, so it can
 * serve as a screen's initializer. Subclasses supply the preparation, the background computation
 * and the progress handling.
 */
package com.belletra.f3d.game;

import android.content.Context;
import android.os.AsyncTask;

import com.belletra.f3d.components.ContextInitializer;
import com.belletra.f3d.components.InitCallback;

/**
 * 游戏加载任务
 * 
 */
public abstract class LoadTask extends AsyncTask implements ContextInitializer
{
	private InitCallback listener;
	private boolean started = false;

	@Override
	public final void initialize(Context context, InitCallback listener)
	{
		// The started flag lets initialize act once per instance, matching AsyncTask's rule that a
		// task executes only once.
		if (!started)
		{
			this.started = true;
			this.listener = listener;

			// Runs on the calling thread before the background work starts.
			onPrepare();
			this.execute(new Context[] { context });
		}
	}

	protected abstract void onPrepare();

	protected abstract void onProgress(String... values);

	protected abstract Boolean compute();

	@Override
	protected Object doInBackground(Object... arg0)
	{
		return compute();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		if (listener != null)
		{
			// Called on the UI thread whatever compute returned; the reference is dropped
			// afterwards.
			listener.onInitialized();
		}

		this.started = true;
		this.listener = null;
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		// Every published progress value must be a String, or the copy into String[] throws
		// ArrayStoreException.
		onProgress(java.util.Arrays.copyOf(values, values.length, String[].class));
	}
}
