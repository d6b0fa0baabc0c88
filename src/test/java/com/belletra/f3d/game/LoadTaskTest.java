package com.belletra.f3d.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belletra.f3d.components.InitCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadTaskTest {

	@Test(timeout = 120000)
	public void progressAndCompletionReachTheLoadingScreen() throws Exception {
		final List<String> events = new ArrayList<String>();
		LoadTask task = new LoadTask() {
			@Override
			protected void onPrepare() {
				events.add("prepare");
			}

			@Override
			protected void onProgress(String... values) {
				events.add("progress " + values[0]);
			}

			@Override
			protected Boolean compute() {
				publishProgress("3");
				return Boolean.TRUE;
			}
		};
		task.initialize(RuntimeEnvironment.getApplication(), new InitCallback() {
			public void onInitialized() {
				events.add("done");
			}
		});
		while (!events.contains("done")) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[prepare, progress 3, done]", events.toString());
	}
}
