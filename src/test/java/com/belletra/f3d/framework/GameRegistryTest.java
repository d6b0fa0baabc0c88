package com.belletra.f3d.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.belletra.f3d.component.Updatable;
import com.belletra.f3d.components.GameRenderer;
import com.belletra.f3d.components.SceneComponent;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.context.GameDisposable;
import com.belletra.f3d.scene.BaseScene;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.threed.jpct.ah;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameRegistryTest {

	static final List<String> events = new ArrayList<String>();
	static TestScene scene;

	static final class TestScene extends BaseScene {
		int updates;

		TestScene(int id, GameContext context) {
			super(id, context);
		}

		@Override
		protected void initWorld() {
			events.add("initWorld");
			Object3D road = ah.a(1F);
			getContext().getWorld().b(road);
			addTemporaryModel(road);
		}

		@Override
		protected void setupLights(World world) {
			events.add("lights");
		}

		@Override
		protected void onUpdate(long delta) {
			updates++;
		}

		@Override
		protected boolean onTouch(MotionEvent event) {
			events.add("touch " + event.getAction());
			return true;
		}

		@Override
		public void render(World world, FrameBuffer fb, long delta) {
		}

		@Override
		public void handleMessage(int id, Object[] params, World world, FrameBuffer fb) {
			events.add("message " + id + " " + params[0]);
		}

		@Override
		public void onPause() {
			events.add("pause");
		}

		@Override
		public void onResume() {
			events.add("resume");
		}

		@Override
		protected void onRelease() {
			events.add("release");
		}
	}

	public static final class TestActivity extends GameActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			preloadResources();
		}

		@Override
		protected Updatable createConfig() {
			return new Updatable() {
				public int getId() {
					return 0;
				}

				public void update() {
				}
			};
		}

		@Override
		protected SceneComponent createSceneFactory() {
			return new SceneComponent() {
				@Override
				public BaseScene createScene(int id) {
					scene = new TestScene(id, getContext());
					return scene;
				}
			};
		}

		@Override
		protected void onMessage(Message msg) {
		}

		@Override
		protected String getGameName() {
			return "TEST";
		}

		@Override
		public void onCreated() {
			events.add("first frame");
		}

		@Override
		protected void onRelease() {
			getGameController().getContext().getGameController().destroyInMainThread2(new GameDisposable() {
				public void dispose() {
					events.add("dispose");
				}
			});
		}
	}

	private static void frames(GameRenderer renderer, int n) {
		for (int i = 0; i < n; i++) {
			renderer.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test(timeout = 120000)
	public void gameRunsFromCreationToDestroy() {
		events.clear();
		ActivityController<TestActivity> activity = Robolectric.buildActivity(TestActivity.class).setup();
		Game game = activity.get().getGameController();
		GameRenderer renderer = (GameRenderer) game.getContext().getGameController();
		assertTrue(game.getGLView().getParent() != null);

		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		assertEquals(GameState.RUNNING, game.getState());
		frames(renderer, 3);
		assertEquals(3, scene.updates);
		assertEquals(1, scene.getSceneId());

		GameRegistry.getComponents("TEST").onEventWithData(7, "go");
		frames(renderer, 1);
		game.getGLView().dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 10F, 20F, 0));
		renderer.stopInput();

		activity.pause();
		assertEquals(GameState.PAUSE, game.getState());
		frames(renderer, 2);
		assertEquals(4, scene.updates);
		activity.resume();
		assertEquals(GameState.RUNNING, game.getState());

		BaseScene first = scene;
		GameRegistry.getComponents("TEST").onUpdate();
		frames(renderer, 1);
		assertNotSame(first, scene);
		assertEquals(1, game.getContext().getWorld().b());

		activity.get().finish();
		assertEquals("[initWorld, lights, first frame, message 7 go, touch 0, touch 1, pause, resume, release, initWorld, lights, "
				+ "dispose, release]", events.toString());
	}
}
