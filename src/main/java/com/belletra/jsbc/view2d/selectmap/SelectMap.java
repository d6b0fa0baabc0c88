/*
 * Shows a cover-flow gallery of maps, where the player can unlock a map, buy a gold race ticket or
 * start a race. onCreate reads the map reward table from record/map.xml and builds the gallery. It
 * also handles a "state" extra that can open a payment or a dialog right away, starts the gold
 * countdown thread and adds a banner ad. Choosing an item goes through
 * SelectMapItemSelectedListener to refreshMapView. That method switches between the normal and the
 * gold race widgets and sets overlayView, which onStateChanged hides while the gallery is in state
 * 2 and shows again in state 1. next and the item click listener choose between paying for a map,
 * showing the dialog, paying for a ticket or starting the race. back and startRace set finished
 * and stop the countdown thread before leaving.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prirelio.wildCarMain.BaseActivity;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.R;
import com.prirelio.wildCarMain.RaceActivity;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayProduct;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.thridparty.report.ReportEventSdk;
import com.belletra.jsbc.view2d.dialog.MapGoldDisentryDialogBuilder;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.ItemCounts;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.Store;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class SelectMap extends BaseActivity implements StateListener {

	private CoverFlow coverFlow;
	/**
	 * The view that onStateChanged hides and shows: the lock icon, ranking badge, question mark or
	 * countdown, as set by refreshMapView and updateLockOverlay.
	 */
	private View overlayView;
	/**
	 * Kept so that payGoldRace and showMapDialog do nothing while a dialog is already showing.
	 */
	private Dialog dialog;
	MapAdapter adapter;
	GoldTimeThread goldTimeThread;
	/**
	 * Once true, SelectMapItemSelectedListener ignores gallery selections, so nothing is refreshed
	 * while the screen is closing.
	 */
	boolean finished;
	public AdView adView;
	
	final void payForMap(final int mapId) {
		final ReportEventSdk eventSdk = Report.eventSdk;
		Fee.getInstance().pay("Map", new MapPayResult(this, mapId));
	}

	/**
	 * Goes back to car selection. suppressPause makes the next onPause skip pausing the music, and
	 * onPause then resets it.
	 */
	private void back(){
		finished = true;
		goldTimeThread.destroy();

		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
        startActivity(intent);
        PlayerDataManager.suppressPause = true;
        finish();
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing RaceActivity instance in the
	 * task before this screen finishes.
	 */
	final void startRace() {
		finished = true;
		
		goldTimeThread.destroy();
		Intent intent = new Intent(getApplicationContext(), RaceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	final void showMapDialog(){
		if(dialog == null || !dialog.isShowing()){
			MapGoldDisentryDialogBuilder builder = new MapGoldDisentryDialogBuilder(this);
			builder.setClickListener(new DismissDialogListener(this));
			dialog = builder.build();
			dialog.show();
		}
	}
	
	final void payGoldRace() {
		if(dialog != null && dialog.isShowing()) {
			return;
		}

		Fee.getInstance().pay("GoldRaceTicket", new GoldRacePayResult(this));
	}
	
	/**
	 * A record time of -1 marks a locked map. Its lock icon then becomes the overlay, and
	 * otherwise no overlay is set.
	 */
	final void updateLockOverlay() {
		final View lockView = findViewById(R.id.select_map_map_lock);
		final long recordTime = ResultDisplay.getRecordTime(PlayerData.mapIndex);
		if (recordTime == -1) {
			lockView.setVisibility(View.VISIBLE);
			overlayView = lockView;
		} else {
			lockView.setVisibility(View.GONE);
			overlayView = null;
		}
		
		
	}
	
	@Override
	public final void onStateChanged(int state) {
		// States other than 1 and 2 leave the overlay as it is, and nothing happens when no
		// overlay is set.
		if(null != overlayView){
			if(state == 2){
				System.out.println("ACTION_MOVE");
				overlayView.setVisibility(View.GONE);
			}
			if(state == 1) {
			    overlayView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Must run after every change of PlayerData.mapIndex, because each branch sets the visibility
	 * of the other branch's widgets and sets overlayView.
	 */
	protected final void refreshMapView() {
		if (ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
			// 显示大金赛
			if (!ResultDisplay.canEnterStage(PlayerData.mapIndex)) {
				final View goldWantView = findViewById(R.id.select_map_gold_wenhao);
				goldWantView.setVisibility(View.VISIBLE);
				overlayView = goldWantView;
			} else {
				final View goldWantView = findViewById(R.id.select_map_gold_wenhao);
				goldWantView.setVisibility(View.GONE);
				
				final View goldText = findViewById(R.id.select_map_gold_text);
				// A record time of 0 means the cooldown is over, so the "can race" text replaces
				// the countdown text.
				if (ResultDisplay.getRecordTime(PlayerData.mapIndex) == 0) {
					goldText.setBackgroundResource(R.drawable.select_map_can_gold_text);
				} else {
					goldText.setBackgroundResource(R.drawable.select_map_gold_counddown_text);
				}
				
				overlayView = findViewById(R.id.show_gold_time);
				overlayView.setVisibility(View.VISIBLE);
				
				// Called directly so the digits are correct at once, instead of waiting up to a
				// second for the thread.
				goldTimeThread.refreshLeftTime(PlayerData.mapIndex);
						
			}
			final View centerContainer = findViewById(R.id.gold_center);
			final ViewGroup centerGroup = (ViewGroup) findViewById(R.id.normal_center);
			// 隐藏普通地图的控件
			findViewById(R.id.select_map_ranking).setVisibility(View.GONE);
			centerGroup.setVisibility(View.GONE);
			findViewById(R.id.select_map_map_lock).setVisibility(View.GONE);
			if (!ResultDisplay.canEnterStage(PlayerData.mapIndex)) {
				
				centerContainer.setBackgroundResource(R.drawable.gold_center_text_2);				
				final View goldnum = findViewById(R.id.gold_num);
				goldnum.setVisibility(View.GONE);
				
			} else {
				final ViewGroup goldRack = (ViewGroup) findViewById(R.id.gold_num);
				long numberToShow = 0;
				// Only stages 50 to 52 have a stored gold amount. Any other bonus stage shows 0.
				switch (PlayerData.mapIndex) {
				case 50:
					numberToShow = PlayerData.lastGetGoldRack50;
					break;
				
				case 51:
					numberToShow = PlayerData.lastGetGoldRack51;
					break;
					
				case 52:
					numberToShow = PlayerData.lastGetGoldRack52;
					break;
				
				default:
					break;
				}
				
				ResultDisplay.showNumber(goldRack, getApplicationContext(), numberToShow, 1);
				centerContainer.setBackgroundResource(R.drawable.select_map_gold_center);
				
				final View goldnum = findViewById(R.id.gold_num);
				goldnum.setVisibility(View.VISIBLE);
			}
			centerContainer.setVisibility(View.VISIBLE);
		} else {
			// A record time of -1 marks a locked map, so its time digits show 0.
			final long recordTime = ResultDisplay.getRecordTime(PlayerData.mapIndex);

			final ImageView firstDigit = (ImageView) findViewById(R.id.select_map_map_time_1);
			final ImageView secondDigit = (ImageView) findViewById(R.id.select_map_map_time_2);
			final ImageView thirdDigit = (ImageView) findViewById(R.id.select_map_map_time_3);
			final ImageView fourthDigit = (ImageView) findViewById(R.id.select_map_map_time_4);
			if (recordTime != -1) {
				ResultDisplay.setTimeDigits(firstDigit, secondDigit, thirdDigit, fourthDigit, recordTime, 2);
			} else {
				ResultDisplay.setTimeDigits(firstDigit, secondDigit, thirdDigit, fourthDigit, 0, 2);
			}

			final ViewGroup moneyRackGroup1 = (ViewGroup) findViewById(R.id.select_map_one_money);
			// Reward values for places 1 to 3. A negative value is taken as a bad map index, and
			// the screen stops with an exception.
			final int money1 = ResultDisplay.getRecordValue(PlayerData.mapIndex, 1);
			if (money1 < 0) {
				throw new RuntimeException("地图索引错误！");
			}
			ResultDisplay.showNumber(moneyRackGroup1, getApplicationContext(), money1, 1);

			final ViewGroup moneyRackGroup2 = (ViewGroup) findViewById(R.id.select_map_two_money);
			final int money2 = ResultDisplay.getRecordValue(PlayerData.mapIndex, 2);
			if (money2 < 0) {
				throw new RuntimeException("地图索引错误！");
			}
			ResultDisplay.showNumber(moneyRackGroup2, getApplicationContext(), money2, 1);

			final ViewGroup moneyRackGroup3 = (ViewGroup) findViewById(R.id.select_map_three_money);
			final int money3 = ResultDisplay.getRecordValue(PlayerData.mapIndex, 3);
			if (money3 < 0) {
				throw new RuntimeException("地图索引错误！");
			}
			ResultDisplay.showNumber(moneyRackGroup3, getApplicationContext(), money3, 1);

			updateLockOverlay();
			// Saved because overlayView is overwritten by the ranking badge below. The default
			// case puts the lock icon back.
			final View lockOverlay = overlayView;
			
			// A locked map has no ranking, so rank stays 0 and the default branch hides the badge
			// and keeps the lock icon as the overlay.
			int rank = 0;
			if (ResultDisplay.getRecordTime(PlayerData.mapIndex) != -1) {
				rank = ResultDisplay.getRanking(PlayerData.mapIndex);
			}
			overlayView = findViewById(R.id.select_map_ranking);
			switch (rank) {
			case 1:
				overlayView.setBackgroundResource(R.drawable.select_map_ranking_first);
				overlayView.setVisibility(View.VISIBLE);
				break;

			case 2:
				overlayView.setBackgroundResource(R.drawable.select_map_ranking_second);
				overlayView.setVisibility(View.VISIBLE);
				break;

			case 3:
				overlayView.setBackgroundResource(R.drawable.select_map_ranking_third);
				overlayView.setVisibility(View.VISIBLE);
				break;

			default:
				overlayView.setVisibility(View.GONE);
				overlayView = lockOverlay;
				break;
			}
			
			
			// 大金赛有关控件
			final View centerContainer = findViewById(R.id.gold_center);
			final ViewGroup centerGroup = (ViewGroup) findViewById(R.id.normal_center);
			final View goldWantView = findViewById(R.id.select_map_gold_wenhao);
			final View goldTime = findViewById(R.id.show_gold_time);
			final View goldnum = findViewById(R.id.gold_num);
			goldnum.setVisibility(View.GONE);
			goldTime.setVisibility(View.GONE);
			centerContainer.setVisibility(View.GONE);
			goldWantView.setVisibility(View.GONE);
			centerGroup.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void back(View target) {
		back();
	}
	
	@Override
	public void next(View target) {
        // A locked map (record time -1) asks for payment first.
        if (ResultDisplay.getRecordTime(PlayerData.mapIndex) == -1) 
		{
			payForMap(PlayerData.mapIndex);
		} 
        else //有地图时显示的内容对应事件
        {
			if (ResultDisplay.isBonusStage(PlayerData.mapIndex)) {
				if (!ResultDisplay.canEnterStage(PlayerData.mapIndex)) {
					showMapDialog();
				} else if (ResultDisplay.getRecordTime(PlayerData.mapIndex) != 0) {
					payGoldRace();
				} else {
					// The pending flag copies PlayerData.goldGuide, so a free entry starts a big
					// gold race only when goldGuide is true.
					final boolean enterOnlyOnce = PlayerData.goldGuide;
					if (enterOnlyOnce) {
						GoldRace.startBigGoldPending = true;
					} else {
						GoldRace.startBigGoldPending = false;
					} 
					startRace();	
				}
			} else {
				startRace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Context context = getApplicationContext();

		try {
			final InputStream inputStream = context.getAssets().open("record/map.xml");

			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");

			// Builds PlayerDataManager.spareList with one ItemCounts per map element: id, one, two
			// and three fill its first to fourth values. These tags must be inside a map element,
			// because spare is null outside one.
			int eventType = parser.getEventType();
			ItemCounts spare = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// A new list is made at the start of each parse, so reopening this screen
					// replaces the earlier list instead of adding to it.
					PlayerDataManager.spareList = new ArrayList<ItemCounts>();
					break;
	
				case XmlPullParser.START_TAG:
					if ("map".equals(parser.getName())) {
						spare = new ItemCounts();
					}
					if ("id".equals(parser.getName())) {
						spare.setFirst(Integer.parseInt(parser.nextText()));
					} else if ("one".equals(parser.getName())) {
						spare.setSecond(Integer.parseInt(parser.nextText()));
					} else if ("two".equals(parser.getName())) {
						spare.setThird(Integer.parseInt(parser.nextText()));
					} else if ("three".equals(parser.getName())) {
						spare.setFourth(Integer.parseInt(parser.nextText()));
					}
					break;
	
				case XmlPullParser.END_TAG:
					if ("map".equals(parser.getName())) {
						PlayerDataManager.spareList.add(spare);
						spare = null;
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			inputStream.close();
			
		} catch (Exception e) {
			// Any read or parse error, including a non-numeric value, stops the activity with an
			// exception.
			throw new RuntimeException(e);
		}
		
		final PayProduct product = Fee.getInstance().findItem("Map");
		// When the "Map" product is missing or free, the records are reloaded.
		if (null == product || product.priceRmb <= 0) {
			ResultDisplay.initRecords();
		}
		
		if (ResultDisplay.backFlag)
		{
			ResultDisplay.initRecords();
		}
		
		setContentView(R.layout.select_map);

		coverFlow = (CoverFlow) findViewById(R.id.coverflow);
		
		coverFlow.setSpacing(150);
		coverFlow.setFadingEdgeLength(100);
		coverFlow.setHorizontalFadingEdgeEnabled(true);
		coverFlow.setHorizontalScrollBarEnabled(false);

		adapter = new MapAdapter(this);
		coverFlow.setAdapter(adapter);
		System.out.println("GALLERY_ID: " + PlayerData.galleryIndex);
		coverFlow.setSelection(PlayerData.galleryIndex);
		coverFlow.setAnimationDuration(100);
		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt returns 0 when "state" is missing, so extras without it reach the
			// default case and throw. The accepted values are -2 (ticket), -1 (dialog) and 1 (map
			// payment).
			final int state = extras.getInt("state");
			switch (state) {
			case -2:
				payGoldRace();
				break;

			case -1:
				showMapDialog();
				break;

			case 1:
				payForMap(PlayerData.mapIndex);
				break;

			default:
				throw new RuntimeException("编号错误===="+ state);
			}
		}
		
		// Registered after setSelection, so the first selection above does not go through the
		// listener.
		coverFlow.setOnItemSelectedListener(new SelectMapItemSelectedListener(this));
		coverFlow.setOnItemClickListener(new SelectMapItemClickListener(this));
		
		final ViewGroup moneyContainer = (ViewGroup) findViewById(R.id.money);
		ResultDisplay.showNumber(moneyContainer, getApplicationContext(), PlayerData.getMoney(), 1);
		
		coverFlow.setCoverListener(this);
		
		// start a thread to update the leftime of the gold-rack;
		goldTimeThread = new GoldTimeThread(this);
		goldTimeThread.start();
		
		// AdMob
		adView = new AdView(this);
		adView.setAdUnitId(MainActivity.adUnitId);
		adView.setAdSize(AdSize.BANNER);
		FrameLayout.LayoutParams adparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		adparams.gravity=Gravity.BOTTOM|Gravity.CENTER;
		// The banner is added on top of the layout, at the bottom of the screen.
		addContentView(adView, adparams);
        
        AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("CE7DCE5945F79BBF863872D5026787EFbuild").build();
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown loop so the thread ends within about a second.
		goldTimeThread.destroy();
		finished = true;
	}

	@Override
	protected void onPause() {
		// Music is paused only when the screen is not being left through back. The flag is cleared
		// each time, so it only covers one pause.
		if (!PlayerDataManager.suppressPause) {
			final MusicPlayer player = MusicPlayer.getInstance();
			player.pause();
		}
		PlayerDataManager.suppressPause = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		final MusicPlayer player = MusicPlayer.getInstance();
		// The 2D track is restarted only when nothing is playing.
		if (!player.isPlaying()) {
			player.play(R.raw.game_2d);
			player.resume();
		}
		
		super.onResume();
	}
	
	@Override
	public void store(View target) {
		// Opens the store on top of this screen without finishing it.
		final Intent intent = new Intent(getApplicationContext(), Store.class);
		startActivity(intent);
	}
	
}
