/*
 * Home screen and entry activity of the process. Its onCreate sets mainLaunched, which
 * BaseActivity and RaceActivity use to detect a process restored without it. It also runs one-time
 * setup of screen info, external config and player data, starts the audio singletons and chooses
 * between the new-player layout and the normal start page. It grants random items when an hour has
 * passed since the stored gift time and adds a banner ad. Menu buttons set
 * PlayerDataManager.suppressPause before starting another screen so onPause keeps the music
 * playing; back and the exit button go through a chain of dialogs that ends in exitApp.
 */
package com.prirelio.wildCarMain;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.component.GameConfig;
import com.belletra.f3d.debug.Debug2;
import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.config.ExtConfigLoader;
import com.belletra.jsbc.config.GameConfigFlags;
import com.belletra.jsbc.debug.MemProfilingWindow;
import com.belletra.jsbc.redeem.RedeemDialog;
import com.belletra.jsbc.screen.ScreenInfo;
import com.belletra.jsbc.state.AppState;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.report.ReportEventSdk;
import com.belletra.jsbc.thridparty.report.ReportMaps;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.dialog.GiftDialogBuilder;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.jsbc.view2d.store.Store;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class MainActivity extends BaseActivity {

	private static final boolean DEBUG = false;
	/**
	 * Static, so it survives recreation of the activity within one process: the setup block in
	 * onCreate runs only for the first MainActivity of each process.
	 */
	private static boolean initDone = false;
	
	/**
	 * Filled by the timed gift with keys item1 to item3 (speed-ups, missiles, mines) as boxed
	 * Integers and passed to GiftDialogBuilder.
	 */
	HashMap itemCounts = new HashMap();
	
	private AdView adView;
	
	public static String adUnitId = "ca-app-pub-0000000000000000/0000000000";


	/** called when activity first time created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		GameConfig.debugEnabled = DEBUG;
		Debug2.startTimer("MainActivity onCreate");
		// Set before super.onCreate so that every activity created later in this process sees the
		// home screen ran; RaceActivity and BaseActivity.isProcessKilled treat false as a process
		// restarted by the system.
		mainLaunched = true;
		
		super.onCreate(savedInstanceState);
		// initialize only once.
		if (!initDone) {
			Logger.debug("Woo3d", "init only once");
			ScreenInfo.init(getApplicationContext());
			
			ExtConfigLoader.loadExtConfig(getApplicationContext());
			// Checked before initPlayerData, so it tells whether the saved file already existed on
			// entry; it is only logged.
			boolean newPlayer = !ResultDisplay.fileExists(
					"playerData", this);
			if (newPlayer) {
				Logger.debug("Woo3d", "new player");
			}
			PlayerDataManager.initPlayerData(this);
			// This flag gates the memory profiling window, not audio.
			if (GameConfigFlags.soundEnabled) {
				MemProfilingWindow.launch(this, MemProfilingWindow.class);
			}
			
			// only for GAME_BASE
			if (GameConfigFlags.paySdkType == Fee.PaySdkType.GAME_BASE){
				// Under GAME_BASE, voice is forced on and saved once per process.
				PlayerData.voiceEnabled = true;
				PlayerDataManager.savePlayerData(getApplicationContext());
			}
			initDone = true;
		}

		
		// Both singletons are created on every onCreate with the application context; every audio
		// call below assumes they exist.
		MusicPlayer.createSingleton(getApplicationContext());
		SoundPlayer.createSingleton(getApplicationContext());
		
		// The scroller effect is loaded once per SoundPlayer instance, not on every visit to the
		// home screen.
		if(!SoundPlayer.getInstance().isLoaded(R.raw.scroller_2d)){
			SoundPlayer.getInstance().load(R.raw.scroller_2d);
		}
		// Music already playing, for example when coming back from another screen, is left running
		// rather than restarted; with voice off both players are disabled.
		if(PlayerData.voiceEnabled){
			if(!MusicPlayer.getInstance().isPlaying()){
				MusicPlayer.getInstance().play(R.raw.game_2d);
			}
		}else{
			MusicPlayer.getInstance().disable();
			SoundPlayer.getInstance().disable();
		}
		
		// 不让屏幕休眠
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.main_activity);
		
		View beginpage = findViewById(R.id.begin_page);
		View newplayerlayout = findViewById(R.id.new_player_layout);
		// Exactly one of the two layouts is visible; newPlayer() swaps them after the gift is
		// claimed.
		if (PlayerData.newPlayerGift) {
			newplayerlayout.setVisibility(View.VISIBLE);
			beginpage.setVisibility(View.GONE);
		}else{
			newplayerlayout.setVisibility(View.GONE);
			beginpage.setVisibility(View.VISIBLE);
		}
		
		
		// 领取时间礼物.
		long lastLoginTime = PlayerData.lastLoginDate;
		Date now = new Date();
		long currentTime = now.getTime();

		// Zero means no gift time is stored yet: it is set to now and saved, so the first launch
		// grants nothing and the gift becomes due an hour later.
		if (lastLoginTime == 0) {
			PlayerData.lastLoginDate = currentTime;
			saveLastPlayTime();
			lastLoginTime = currentTime;
		}
		

		// 一个小时后发放礼物
		long diff = currentTime - lastLoginTime;
		// 3600 * 1000 ms is one hour; a launch 65 minutes after the stored time gives diff =
		// 3,900,000 and grants a gift.
		if(diff >= 3600 * 1000){
			Random random = new Random();
			// rand is 1 to 3, so each of the three gift kinds is picked equally often and the
			// default branch is unreachable.
			int rand = random.nextInt(3)+1;
			switch (rand) {
			case 1://1-5个加速器
				// One to five speed-ups and nothing else.
				int nume1 = random.nextInt(5)+1;
				PlayerData.setSpeedUp(PlayerData.getSpeedUp()+nume1);
				itemCounts.put("item1", nume1);
				itemCounts.put("item2", 0);
				itemCounts.put("item3", 0);
				break;
			case 2://1-2种物品
				int nume2 = random.nextInt(5)+1;
				// The missile count is limited by what is left of 5, with a floor of 1: nume2 = 2
				// gives nextInt(3)+1, so 1 to 3 missiles; nume2 = 5 gives max(1, 0) = 1, so
				// exactly 1.
				int nume3 = random.nextInt(Math.max(1, 5 - nume2))+1;
				
				PlayerData.setSpeedUp(PlayerData.getSpeedUp() + nume2);
				PlayerData.setMissile(PlayerData.getMissile() + nume3);
				itemCounts.put("item1", nume2);
				itemCounts.put("item2", nume3);
				itemCounts.put("item3", 0);
				Log.i("msg", "get item1, nume=="+nume2);
				Log.i("msg", "get item2, nume=="+nume3);
				break;
			case 3://1-5个
				// Each bound stays at least 1: nume4 is 1 to 3, nume5 runs from 1 to 4 - nume4,
				// and nume6 from 1 to 5 - nume4 - nume5. For example, nume4 = 1 and nume5 = 2
				// allow nume6 of 1 or 2; nume4 = 3 forces nume5 = nume6 = 1.
				int nume4 = random.nextInt(3)+1;
				int nume5 = random.nextInt(5 - nume4 - 1)+1;
				int nume6 = random.nextInt((5 - nume5 - nume4))+1;
				
				PlayerData.setSpeedUp(PlayerData.getSpeedUp() + nume4);
				PlayerData.setMissile(PlayerData.getMissile() + nume5);
				PlayerData.setMine(PlayerData.getMine() + nume6);
				itemCounts.put("item1", nume4);
				itemCounts.put("item2", nume5);
				itemCounts.put("item3", nume6);
				break;
			default:
				throw new RuntimeException("随机数错误！");
			}
			
			// Resetting the stored time to now means the next gift needs another full hour.
			saveLastPlayTime();
			
			GiftDialogBuilder builder = new GiftDialogBuilder(this, itemCounts);
			builder.setClickListener(new GiftReceivedListener(this));
			// Its button handler only shows a toast; the items were already added and saved above.
			builder.build().show();
		}
		
		/*
		 * 画出左上角的汽车
		 */
		ImageView left_out =  (ImageView) findViewById(R.id.main_begin_left_out);
		ImageView left_inter =  (ImageView) findViewById(R.id.main_begin_left_inter);
		
        Animation anim = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.anim_main_begin_inter);
        
        Animation anim2 = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.anim_main_begin_out);
        
        left_inter.startAnimation(anim);
        
        left_out.setAnimation(anim2);
		// These flags are only set here, never cleared in this class.
		if(PlayerData.newPlayerGift){
			AppState.initialized = true;
		}
		//如果新手向导还没有结束，则进入debug模式
		if(PlayerData.guide)
			AppState.debugMode = true;
		
		Debug2.stopTimer("MainActivity onCreate");
		
		// 横幅广告，顶部水平居中
		 adView = new AdView(this);
		 // adView belongs to this screen and is made anew on each onCreate.
		 adView.setAdUnitId(adUnitId);
		 adView.setAdSize(AdSize.BANNER);
		 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		 FrameLayout.LayoutParams.FILL_PARENT,
		 FrameLayout.LayoutParams.WRAP_CONTENT);
		 params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		 // addContentView places the banner over the main_activity layout instead of inside it,
		 // pinned to the top centre by params.
		 addContentView(adView, params);
		 adView.loadAd(new AdRequest.Builder().addTestDevice("CE7DCE5945F79BBF863872D5026787EFbuild").build());
		
	}
	
	@Override    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request code 1 ends the app; other codes are ignored and super is not called.
    	if(requestCode == 1){
    		exitApp();
    	}
    }

	@Override
	public void onBackPressed() {
		// Back never finishes the screen directly; it opens the exit confirmation.
		exit();
	}
	/**
	 * finish followed by System.exit ends the whole process, so static flags such as mainLaunched
	 * and initDone start again as false on the next launch.
	 */
	final void exitApp(){
		finish();
		System.exit(0);
	}
	/**
	 * "yes" leads to YesClickListener, which shows the gift countdown and exits only after its
	 * confirm button; "no" just dismisses.
	 */
	private void exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setNegativeButton("no", new NoClickListener(this));
		builder.setMessage("Do you want to exit game？");
		builder.setNeutralButton("yes", new YesClickListener(this));

		// create alert dialog
		AlertDialog alertDialog = builder.create();
		// show dialog
		alertDialog.show();
	}

	public void next(View view) {

	}
	
	public void back(View view) {
	}
	
	/**
	 * suppressPause stops onPause from pausing music during the switch; the home screen finishes
	 * so it is not kept under SelectCar.
	 */
	public void begin(View view) {
		view.setEnabled(false);
		PlayerDataManager.suppressPause = true;
		this.startActivity(new Intent(this.getApplicationContext(),
				SelectCar.class));
		this.finish();

		view.setEnabled(true);
	}

	/**
	 * Unlike begin, these screens open on top of the home screen, which stays in the back stack.
	 */
	public void set(View view) {
		PlayerDataManager.suppressPause = true;
		this.startActivity(new Intent(this.getApplicationContext(),
				Set.class));
	}

	public void help(View view) {
		PlayerDataManager.suppressPause = true;
		this.startActivity(new Intent(this.getApplicationContext(),
				Help.class));
	}

	public void about(View view) {
		PlayerDataManager.suppressPause = true;
		this.startActivity(new Intent(this.getApplicationContext(),
				About.class));
	}

	public void store(View view) {
		PlayerDataManager.suppressPause = true;
		this.startActivity(new Intent(this.getApplicationContext(),
				Store.class));
	}

	public void exit(View view) {
		exit();
	}
	
	protected void onDestroy(){
		super.onDestroy();
	}
	
	/**
	 * The dialog is built on the first tap and reused afterwards.
	 */
	public void exchange(View v) { 

			if (redeemDialog == null) {
			redeemDialog = new RedeemDialog(this);
			}

			redeemDialog.show();

		} 
		
		private RedeemDialog redeemDialog = null; 
	
	public void newPlayer(View v) {
		// The flag is cleared and saved, so this claim path runs once per player and later taps do
		// nothing.
		if (PlayerData.newPlayerGift) {
			PlayerData.newPlayerGift = false;
			Toast.makeText(this, "Receive success !",
					Toast.LENGTH_SHORT).show();
			
			View begin_page = findViewById(R.id.begin_page);
			View new_player_layout = findViewById(R.id.new_player_layout);
			begin_page.setVisibility(View.VISIBLE);
			new_player_layout.setVisibility(View.GONE);
			
			PlayerDataManager.savePlayerData(MainActivity.this);

			ReportEventSdk eventSdk = Report.eventSdk;
		}
	}


	public static boolean mainLaunched = false;
	/**
	 * Always false, so BaseActivity.onCreate never sends the home screen to its own restart path.
	 */
	@Override
	protected final boolean isProcessKilled() {
		return false;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// On regaining focus with voice on, music resumes if it stopped and suppressPause is
		// cleared, so the next onPause pauses music again; with voice off the flag stays as it
		// was.
		if (hasFocus){
			if(PlayerData.voiceEnabled){
				if(!MusicPlayer.getInstance().isPlaying()){
					MusicPlayer.getInstance().resume();
				}
				PlayerDataManager.suppressPause = false;
			}
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
	@Override
	protected void onPause() {
		// After a menu button sets suppressPause, music keeps playing into the next screen.
		if (!PlayerDataManager.suppressPause){
			MusicPlayer.getInstance().pause(); 
		}
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
	// return false to disable options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        return false;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return false;
	}
	
	/**
	 * Stores the current time as the gift timestamp and writes it to disk at once.
	 */
	private void saveLastPlayTime() {
		// 记录领奖时间
		Date now = new Date();
		PlayerData.lastLoginDate = now.getTime();
		PlayerDataManager.savePlayerData(this);
	}

@Override
protected void onResume() {
	super.onResume();
	// The device memory class, in megabytes, is reported only while the new-player gift is still
	// unclaimed.
	if (PlayerData.newPlayerGift) {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		int systemlevel = am.getMemoryClass();
		
		ReportMaps.singleEntryMap("分布", systemlevel+"");
		
		ReportMaps mapsSdk = Report.mapsHelper;
		getApplicationContext();
	}
}
}
