/*
 * Hosts a 3D race on the GameActivity framework. It supplies the engine config, loading task,
 * scene factory and transition view, puts the GL surface into the layout and reacts to numeric
 * game messages in onMessage. Pause and resume act on both the game controller and the music, and
 * threads waiting on the GameStartView class monitor are woken on resume or when focus returns
 * after an activity pause. Leaving a race sets exiting, switches back to the menu music and
 * finishes, while onRelease tears down the 3D controller and the 2D overlay. onCreate bails out to
 * MainActivity when mainLaunched is false.
 */
package com.prirelio.wildCarMain;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.component.ConfigComponent;
import com.belletra.f3d.components.ContextInitializer;
import com.belletra.f3d.components.LifecycleComponent;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.framework.GameActivity;
import com.belletra.f3d.framework.GameRegistry;
import com.belletra.f3d.util.GameContext;
import com.belletra.jsbc.config.EngineSetup;
import com.belletra.jsbc.config.GameConfigFlags;
import com.belletra.jsbc.debug.PerformanceProfilingWindow;
import com.belletra.jsbc.loading.LoadingController;
import com.belletra.jsbc.loading.LoadingSceneFactory;
import com.belletra.jsbc.loading.LoadingTask;
import com.belletra.jsbc.loading.ShaderLoader;
import com.belletra.jsbc.state.AppState;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.game.GameStartView;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.threed.jpct.GLSLShader;

/**
 * main controller class for game
 *
 */
public class RaceActivity extends GameActivity {
	/**
	 * Set by leaveGame; once it is true, onMessage drops every message so nothing runs on a
	 * finishing activity. onCreate resets it.
	 */
	private boolean exiting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug("Woo3d", "RaceActivity: onCreate");
		//check the boolean static member variable.
		if (!MainActivity.mainLaunched){
			// The process was restarted without the home screen, so statics are not set up;
			// MainActivity is started and the process exits without calling super.onCreate.
			Logger.debug("Woo3d", "process was killed by system! jump to MainActivity!");
			startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
			System.exit(0);
		}
		else{
			super.onCreate(savedInstanceState);
			
			
			Fee.getInstance().attachActivity(this);
			currentActivity = this;
			exiting = false;
			// The layout must be set before setGameView looks up view_3d inside it.
			setContentView(R.layout.match_activity);
			GameViewManager.createSingleton(this);

			// The shader locator reads from assets and is set before preloading begins.
			GLSLShader.setShaderLocator(new ShaderLoader(getAssets()));
			preloadResources();

		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	protected final void setGameView(GLSurfaceView glSurfaceView) {
	
		RelativeLayout viewHost = (RelativeLayout) findViewById(R.id.view_3d);
		viewHost.addView(glSurfaceView);
		
		
	}

	/**
	 * Empty, so the back key does nothing during a race; pausing goes through messages and
	 * pauseGame.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onStop() {
		Logger.debug("Woo3d", "RaceActivity: onStop");
		Log.i("msg", "onStop");
		super.onStop();


	}

	/**
	 * Cleared by leaveGame when the race is left.
	 */
	public static Activity currentActivity;
	/**
	 * Set in onPause and cleared by resumeRaceAndMusic, onWindowFocusChanged or onRelease.
	 */
	public static boolean isPaused;

	static void show2DView() {
		Log.i("msg", "show2DView");
		GameViewManager.getInstance().attachRootView();
	}

	static void showGuide() {
		GameViewManager.getInstance().showGuide();
	}

	// entry point for game logic
	@Override
	protected final void onMessage(Message message) {
		if (exiting)
		{
			return;
		}
		switch (message.what) {

		// Restart leaves debug mode, resumes controller and music, sends the event to the "CAR"
		// listener, then resets the 2D views and shows the guide.
		case 3402: // restart game

			AppState.debugMode = false;

			Logger.debug("Woo3d", "restart game 1");
			resumeRaceAndMusic();
			GameRegistry.getEventListener("CAR").onEvent(3402);
			GameViewManager.getInstance().resetGame();
			GameViewManager.getInstance().showGuide();

			break;
		case 3400: // pause game
			Logger.debug("Woo3d", "pause game 1");
			System.out.println("MSG_PAUSE_GAME -------- msg.arg1 = " + message.arg1);
			pauseRaceAndMusic();

			// show pause dialog
			if (message.arg1 == 1){
				GameViewManager.getInstance().showPauseDialog();
				Logger.debug("Woo3d", "show pause game menu");
			}

			break;
		case 3401: // resume game
			MusicPlayer.getInstance().resume();

			resumeRaceAndMusic();
			GameViewManager.getInstance().startSpeedUpRefresh();

			break;
		case 3503: // next game
			resumeRaceAndMusic();
			next();
			break;
		// Each return case (3500 to 3502) calls leaveGame first, so exiting blocks further
		// messages before the next screen starts.
		case 3500: // return to select map
			Logger.debug("Woo3d", "return to seclect map");
			leaveGame();
			startActivity(new Intent(this.getApplicationContext(), SelectMap.class));

			break;
		case 3501: // return to enhance car
			Logger.debug("Woo3d", "return to enchance car");
			leaveGame();
			Intent carStreng = new Intent(this.getApplicationContext(), CarStreng.class);
			carStreng.putExtra("index", PlayerData.carIndex);
			startActivity(carStreng);
			break;

		case 3502: // return to select car
			Logger.debug("Woo3d", "return to select car");
			leaveGame();

			Intent selectCar = new Intent(this.getApplicationContext(), SelectCar.class);
			// The car index travels as a string in the "from" extra.
			selectCar.putExtra("from", PlayerData.carIndex + "");
			Logger.debug("Woo3d", "from 1 "+ PlayerData.carIndex);
			startActivity(selectCar);

			break;
		default:
			// An unknown code throws instead of being ignored.
			throw new RuntimeException("undefined msg: " + message.what);
		}


	}

	private void next() {
		// mapIndex is set before the status check, so it keeps the new stage even when the player
		// is sent to SelectMap.
		int nextStage = ResultDisplay.nextStageId();
		PlayerData.mapIndex = nextStage;


		// galleryIndex cycles through spareList: with 4 entries, index 3 wraps to 0 and the others
		// increase by one.
		if (PlayerData.galleryIndex == PlayerDataManager.spareList.size() - 1){
			PlayerData.galleryIndex = 0;
		}
		else{
			++PlayerData.galleryIndex;
		}


		// Status 0 means the stage is playable: the race restarts in place; any other status
		// leaves for SelectMap.
		int state = ResultDisplay
				.stageStatus(nextStage);
		// 0: stage available
		if (state == 0) {
			if (ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
				// 黄金赛道
				Toast.makeText(this, "Enter the golden track", Toast.LENGTH_SHORT)
				.show();
				// goldGuide decides whether the big-gold start is pending for this gold race.
				if (PlayerData.goldGuide){
					Logger.debug("view2d", "firset entry gold race, gen big gold");
					GoldRace.startBigGoldPending = true;
				}
				else{
					Logger.debug("view2d", "not firset entry gold race");
					GoldRace.startBigGoldPending = false;
				}
			} else {
				Toast.makeText(this, "Enter No." + PlayerData.mapIndex+"track", Toast.LENGTH_SHORT).show();
			}
			// The old overlay is released and a new singleton created before the scene restarts.
			GameViewManager.getInstance().release();
			GameViewManager.createSingleton(this);



			getGame().getEventListener().restartScene();
		} else {
			leaveGame();
			Intent map = new Intent(this.getApplicationContext(),
					SelectMap.class);
			// SelectMap receives the stage status in the "state" extra.
			map.putExtra("state", state);
			this.startActivity(map);
		}
	}

	private void pauseRaceAndMusic(){
		// The controller is paused before the music.
		getGame().getContext().getGameController().pauseAndWait();

		MusicPlayer.getInstance().pause();
	}
	private void resumeRaceAndMusic(){
		MusicPlayer.getInstance().resume();

		Logger.debug("Woo3d", "resume game 1");
		getGame().getContext().getGameController().resumeAndWait();		
		// Waiters are woken only after the controller has resumed.
		wakeWaiters();
		isPaused = false;

	}
	/**
	 * Wakes every thread waiting on the GameStartView class monitor; notifyAll must hold that
	 * monitor, hence the synchronized block.
	 */
	private static void wakeWaiters() {
		synchronized (GameStartView.class){
			Logger.debug("Woo3d", "notify RaceActivity");
			GameStartView.class.notifyAll();
		}
	}
	
	private void leaveGame(){
		AppState.debugMode = false;
		currentActivity = null;
		exiting = true;

		// The menu track starts before finish, so music carries into the 2D screen.
		MusicPlayer.getInstance().play(R.raw.game_2d);
		finish();
	}


	@Override
	protected void onPause() {
		super.onPause();
		
		isPaused = true;

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.debug("view2d", "onWindowFocusChanged: " + hasFocus);
		// Waiters are woken only when focus returns after onPause, not on every focus change.
		if (isPaused && hasFocus){
			Logger.debug("view2d", "onWindowFocusChanged: from activity pause");
			wakeWaiters();
			isPaused = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}



	@Override
	protected final ConfigComponent createConfig() {
		return new EngineSetup();
	}

	@Override
	protected final String getGameName() {
		// Also the key used with GameRegistry.getEventListener for message 3402.
		return "CAR";
	}

	@Override
	protected final ContextInitializer createInitializer() {
		return new LoadingTask();
	}

	@Override
	protected final SceneFactory createSceneFactory() {
		return new LoadingSceneFactory();
	}

	@Override
	protected final LifecycleComponent createTransitionView() {
		return new LoadingController();
	}

	@Override
	protected final void onRelease() {
		Logger.debug("Woo3d", "on game destroy");

		isPaused = false;

		Logger.debug("Woo3d", "release all!");
		// The controller is destroyed on the main thread with RaceDestroyListener as callback,
		// then the 2D overlay is released.
		getGame().getContext().getGameController().destroyInMainThread(new RaceDestroyListener(this));

		Logger.debug("Woo3d", "destroy 2d view!");
		GameViewManager.getInstance().release();


		System.gc();
	}

	@Override
	protected final void pauseGame() {
		Logger.debug("Woo3d", "on game pause");

		// Nothing happens if the race is already paused or the loading screen is showing, so a
		// second pause dialog is never stacked.
		if (getGame().getContext().getGameController().getState() == GameController.GameState.PAUSE
				|| LoadingTask.isShowing()) {
			return;
		}
		pauseRaceAndMusic();
		GameViewManager.getInstance().showPauseDialog();

	}

	@Override
	protected final void resumeGame() {
		// It only requests a render; it does not resume the controller, which onMessage's 3401
		// case does.
		if (LoadingTask.isShowing()) {
			return;
		}
		getGame().getContext().getGameController().requestRender();
	
	}

	@Override
	public final void onCreated() {
		super.onCreated();

		Logger.debug("Woo3d", "on draw first frame");
		// The race's world and controller exist from here on, and the controller counts frames.
		if (GameConfigFlags.soundEnabled) {
			PerformanceProfilingWindow.world = getGame().getContext().getWorld();
			PerformanceProfilingWindow.controller = getGame().getContext().getGameController();
			PerformanceProfilingWindow.launch(this, PerformanceProfilingWindow.class);
		}
		// The race start is posted to the GameContext handler instead of running inside onCreated.
		GameContext.handler.post(new RaceStartTask(this));
	}

}
