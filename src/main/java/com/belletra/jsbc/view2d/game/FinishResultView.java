/*
 * Builds the normal race result screen and credits its reward. The constructor looks up the gold
 * for this map and rank, updates the map's best rank, adds the gold to the player's money, saves,
 * and puts a banner ad on the activity. The screen then plays as a series of animated steps, begun
 * by showWinLostView and showRanking, where each step's animation is given a listener or task from
 * this package that receives this object. A rank of 3 or less selects the win images, buttons and
 * gold count. The count runs as RankingUpdateTask and NumberUpdateTask, which share animatedScore,
 * finished and digitCount.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.thridparty.report.ReportFormatter;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.dialog.TryCarDialogBuilder;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

import java.util.HashMap;

public final class FinishResultView {
	Activity activity;
	View view;
	/**
	 * Reward for this map and rank, credited in the constructor and later counted up on screen.
	 */
	int gold;
	/**
	 * Finishing place. A value of 3 or less picks the win text, badge, buttons and gold digits;
	 * showRanking accepts only 1 to 7.
	 */
	int rank;
	/**
	 * Race time in milliseconds, drawn through ResultDisplay.showTime and compared with the map's
	 * stored best.
	 */
	long timeMs;

	public FinishResultView(Activity activity, int rank, long timeMs) {
		this.activity = activity;
		this.rank = rank;
		this.timeMs = timeMs;

		// The reward comes from ResultDisplay by map and rank before any view is inflated.
		this.gold = ResultDisplay.getRecordValue(PlayerData.mapIndex, this.rank);

		LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.finish_normal, null);

		// The best rank is stored before the money credit, and both steps save player data.
		recordRanking(this.rank);
		
		// update for record 
		PlayerData.setMoney(PlayerData.getMoney() + gold);
		PlayerDataManager.savePlayerData(activity);
		
		ReportFormatter formatter = Report.formatter;
		int goldValue = gold;
		String recordName = "普通赛"+PlayerData.mapIndex+"获得金币";

		// 添加广告
		AdView adView = new AdView(activity);
		adView.setAdUnitId(MainActivity.adUnitId);
		adView.setAdSize(AdSize.BANNER);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		activity.addContentView(adView, lp);
		
		// 广告发送请求
		adView.loadAd(new AdRequest.Builder().addTestDevice("CE7DCE5945F79BBF863872D5026787EFbuild").build());
	}

	// 更新当前地图的最好名次
	private void recordRanking(int rank) {
		for (int i = 0; i < PlayerData.maps.size(); i++) {
			if (Integer.parseInt(((HashMap) PlayerData.maps.get(i)).get("id").toString()) == PlayerData.mapIndex) {
				int mRank = Integer.parseInt(((HashMap) PlayerData.maps.get(i)).get("ranking").toString());
				
				// A stored 0 means no rank yet; otherwise only a smaller number replaces it, e.g.
				// stored 4 and rank 2 stores 2, while stored 1 and rank 3 keeps 1.
				if(mRank > rank || mRank == 0){
					((HashMap) PlayerData.maps.get(i)).put("ranking", rank);
				}
				// Saves for each entry whose id matches, even when the ranking was left unchanged.
				PlayerDataManager.savePlayerData(activity);
			}
		}
	}

	void showTopBackground() {
		ImageView topBg = (ImageView) view.findViewById(R.id.finish_top_bg);
		topBg.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.finish_top_bg);
		animation.setAnimationListener(new PanelFinishListener(this));
		topBg.startAnimation(animation);
	}

	void showTopText() {
		ImageView topText = (ImageView) view.findViewById(R.id.finish_top_text);
		if (rank <= 3) {
			topText.setBackgroundResource(R.drawable.finish_top_text_win);
		} else {
			topText.setBackgroundResource(R.drawable.finish_top_text_lost);
		}
		topText.setVisibility(View.VISIBLE);
		// 从左侧屏幕外滑入
		int offset = topText.getLeft() + topText.getWidth();
		TranslateAnimation animation = new TranslateAnimation(-offset, 0.0F, 0.0F, 0.0F);
		animation.setDuration(500L);
		topText.startAnimation(animation);
		animation.setAnimationListener(new RankingAnimListener(this));
	}

	void prepareTopRanking() {
		ImageView topRanking = (ImageView) view.findViewById(R.id.finish_top_ranking);
		// Only ranks 1 to 3 are valid, and any other rank throws. The badge shows the rank's image.
		topRanking.setVisibility(View.VISIBLE);
		switch (rank) {
		case 1:
			topRanking.setBackgroundResource(R.drawable.finish_one);
			break;
		case 2:
			topRanking.setBackgroundResource(R.drawable.finish_two);
			break;
		case 3:
			topRanking.setBackgroundResource(R.drawable.finish_three);
			break;
		default:
			throw new RuntimeException("名次错误");
		}
	}

	void showBestResult() {
		long bestTime = ResultDisplay.getBestTime(PlayerData.mapIndex);
		// A -1 from getBestTime is treated as a bad map id and throws before anything is drawn.
		if (bestTime == -1L) {
			throw new RuntimeException("地图id错误");
		}
		// The stored best is drawn before this race can replace it, so the screen shows the
		// previous best.
		ResultDisplay.showTime(view.findViewById(R.id.finish_best_fen_2),
				view.findViewById(R.id.finish_best_fen_1), view.findViewById(R.id.finish_best_miao_2),
				view.findViewById(R.id.finish_best_miao_1), view.findViewById(R.id.finish_best_haomiao_2),
				view.findViewById(R.id.finish_best_haomiao_1), bestTime, 1);
		long lastBestTime = ResultDisplay.getBestTime(PlayerData.mapIndex);
		if (lastBestTime == -1L) {
			throw new RuntimeException("map id is errer");
		}
		// 刷新最好成绩
		if (timeMs < lastBestTime || lastBestTime == 0L) {
			ResultDisplay.setBestTime(PlayerData.mapIndex, timeMs);
			PlayerDataManager.savePlayerData(activity);
		}
		View bestResult = view.findViewById(R.id.finish_best_result);
		bestResult.setVisibility(View.VISIBLE);
		int offset = bestResult.getLeft() + bestResult.getWidth();
		TranslateAnimation animation = new TranslateAnimation(-offset, 0.0F, 0.0F, 0.0F);
		animation.setDuration(600L);
		bestResult.startAnimation(animation);
		// The next step goes to DelayedShowTask on a new thread rather than to an animation
		// listener.
		new Thread(new DelayedShowTask(this, bestResult)).start();
	}

	void showNowResult() {
		// Draws the current time with the same digit layout as the best time, then slides the
		// panel in and hands off to DelayedRefreshTask on a new thread.
		ResultDisplay.showTime(view.findViewById(R.id.finish_now_fen_2),
				view.findViewById(R.id.finish_now_fen_1), view.findViewById(R.id.finish_now_miao_2),
				view.findViewById(R.id.finish_now_miao_1), view.findViewById(R.id.finish_now_haomiao_2),
				view.findViewById(R.id.finish_now_haomiao_1), timeMs, 1);
		View nowResult = view.findViewById(R.id.finish_now_result);
		nowResult.setVisibility(View.VISIBLE);
		int offset = nowResult.getLeft() + nowResult.getWidth();
		TranslateAnimation animation = new TranslateAnimation(-offset, 0.0F, 0.0F, 0.0F);
		animation.setDuration(600L);
		nowResult.startAnimation(animation);
		new Thread(new DelayedRefreshTask(this, nowResult)).start();
	}

	void showGetGold() {
		// For a win, the small number row is rebuilt with one placeholder image per digit of gold,
		// and NumberUpdateTask later swaps each child's image; for a loss the row stays as
		// inflated.
		if (rank <= 3) {
			ViewGroup smallNum = (ViewGroup) view.findViewById(R.id.finish_small_num);
			smallNum.removeAllViews();
			// 计算金币数的位数
			int remaining = gold;
			// Counts decimal digits by repeated division, e.g. 1250 goes to 125, 12, 1, 0, adding
			// 4; a gold of 0 adds none, so no images are created.
			while (remaining > 0) {
				remaining /= 10;
				digitCount++;
			}
			for (int i = 0; i < digitCount; i++) {
				ImageView digit = new ImageView(activity);
				digit.setBackgroundResource(R.drawable.finish_num_0);
				smallNum.addView(digit);
			}
		}
		View getGold = view.findViewById(R.id.finish_get_gold);
		getGold.setVisibility(View.VISIBLE);
		int offset = getGold.getLeft() + getGold.getWidth();
		TranslateAnimation animation = new TranslateAnimation(-offset, 0.0F, 0.0F, 0.0F);
		animation.setDuration(600L);
		getGold.startAnimation(animation);
		// AnimEndBranchListener receives this slide-in's animation events.
		animation.setAnimationListener(new AnimEndBranchListener(this));
	}

	void startGoldCount() {
		int goldValue = gold;
		// The full reward is the counting target; RankingUpdateTask raises animatedScore toward it
		// on its own thread.
		new Thread(new RankingUpdateTask(this, goldValue)).start();
	}

	void showBottomButtons() {
		View menu = view.findViewById(R.id.finish_menu);
		View again = view.findViewById(R.id.finish_again);
		View third = view.findViewById(R.id.finish_third);
		// In single-choice mode one of the two right-hand buttons is hidden: again for a win, the
		// third button for a loss.
		if (ResultDisplay.isSingleChoiceMode()) {
			if (rank <= 3) {
				again.setVisibility(View.GONE);
			} else {
				third.setVisibility(View.GONE);
			}
		}
		// The third button shows next for a win; for a loss it shows the selecter_finish_buy image
		// when the current car is strengthened, otherwise selecter_finish_streng.
		// FinishThirdClickListener branches on the same tests.
		if (rank <= 3) {
			view.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.finish_next);
		} else if (ResultDisplay.isCarStrengthened(PlayerData.carIndex)) {
			view.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.selecter_finish_buy);
		} else {
			view.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.selecter_finish_streng);
		}
		menu.setOnClickListener(new FinishMenuClickListener(this));
		again.setOnClickListener(new FinishAgainClickListener(this));
		third.setOnClickListener(new FinishThirdClickListener(this));
		View bottom = view.findViewById(R.id.finish_bottom);
		bottom.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.finish_bottom);
		bottom.startAnimation(animation);
		animation.setAnimationListener(new AnimationEndListener(this));
	}

	// 进入前三名时恢复之前保存的赛车
	void restorePreviousCar() {
		// A previousCarIndex of -1 means nothing is saved. Resetting it to -1 after the restore
		// makes later calls do nothing, and a loss keeps the current car.
		if (ResultDisplay.previousCarIndex != -1 && rank <= 3) {
			PlayerData.carIndex = ResultDisplay.previousCarIndex;
			ResultDisplay.previousCarIndex = -1;
			PlayerDataManager.savePlayerData(activity);
		}
	}

	// 地图5、10首次完成且未拥有对应赛车时，换上该赛车并弹出对话框
	boolean checkTrialCar() {
		// Returns false when map 5 or 10 already had its trial or the car is owned. Otherwise it
		// returns true, which covers every other map, where nothing changes. The replaced car
		// index is kept in previousCarIndex for restorePreviousCar.
		if (PlayerData.mapIndex == 5) {
			if (PlayerData.tryCar2 || ResultDisplay.hasCar(1)) {
				return false;
			}
			ResultDisplay.previousCarIndex = PlayerData.carIndex;
			PlayerData.carIndex = 1;
			PlayerData.tryCar2 = true;
			PlayerDataManager.savePlayerData(activity);
			showRestartDialog();
		}
		if (PlayerData.mapIndex == 10) {
			if (PlayerData.tryCar4 || ResultDisplay.hasCar(3)) {
				return false;
			}
			ResultDisplay.previousCarIndex = PlayerData.carIndex;
			PlayerData.carIndex = 3;
			PlayerData.tryCar4 = true;
			PlayerDataManager.savePlayerData(activity);
			showRestartDialog();
		}
		return true;
	}

	/**
	 * Rebuilds the big number row with digitCount images. It fills them from the lowest digit at
	 * the last child, e.g. gold 1250 puts 0 in the last child and 1 in the first.
	 */
	void showBigNumber() {
		View bigNum = view.findViewById(R.id.finish_big_num);
		bigNum.setVisibility(View.VISIBLE);
		ViewGroup group = (ViewGroup) view.findViewById(R.id.finish_big_num);
		group.removeAllViews();
		// The negative right margin makes the digits overlap.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = -100;
		int goldValue = gold;
		for (int i = 0; i < digitCount; i++) {
			group.addView(new ImageView(activity), params);
		}
		for (int i = 0; i < digitCount; i++) {
			group.getChildAt(digitCount - 1 - i).setBackgroundResource(
					ResultDisplay.finishBigNumberImage(digitAt(i, goldValue)));
		}
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.finish_big_num);
		bigNum.startAnimation(animation);
		animation.setAnimationListener(new AnimStartListener(this));
	}

	void showStar() {
		View star = view.findViewById(R.id.finish_star);
		star.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.finish_star);
		star.startAnimation(animation);
		// ViewHideListener receives this object and the star view.
		animation.setAnimationListener(new ViewHideListener(this, star));
	}

	void showFoguang() {
		View foguang = view.findViewById(R.id.finish_foguang);
		foguang.setVisibility(View.VISIBLE);
		// This animation gets no listener, so no further step is started from here.
		foguang.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.finish_foguang));
	}

	/**
	 * Picks the win image and sound only for ranks 1 to 3; zero, negative and higher ranks get the
	 * lost ones. It returns the whole layout to the caller, and the image animates away after
	 * DelayedAnimateTask's one-second pause.
	 */
	public final View showWinLostView() {
		ImageView winLost = (ImageView) view.findViewById(R.id.win_lost_img);
		if (this.rank <= 3 && this.rank > 0) {
			winLost.setBackgroundResource(R.drawable.finish_win);
			SoundPlayer.getInstance().play(R.raw.win);
		} else {
			winLost.setBackgroundResource(R.drawable.finish_lost);
			SoundPlayer.getInstance().play(R.raw.lost);
		}
		winLost.setVisibility(View.VISIBLE);
		new Thread(new DelayedAnimateTask(this, winLost)).start();
		return view;
	}

	public final void showRanking() {
		view.findViewById(R.id.finish_layout).setVisibility(View.VISIBLE);

		ImageView ranking = (ImageView) view.findViewById(R.id.ranking);
		ranking.setVisibility(View.VISIBLE);
		// Only ranks 1 to 7 have an image; any other rank throws before the animation starts.
		switch (this.rank) {
		case 1:
			ranking.setBackgroundResource(R.drawable.finish_no1);
			break;
		case 2:
			ranking.setBackgroundResource(R.drawable.finish_no2);
			break;
		case 3:
			ranking.setBackgroundResource(R.drawable.finish_no3);
			break;
		case 4:
			ranking.setBackgroundResource(R.drawable.finish_no4);
			break;
		case 5:
			ranking.setBackgroundResource(R.drawable.finish_no5);
			break;
		case 6:
			ranking.setBackgroundResource(R.drawable.finish_no6);
			break;
		case 7:
			ranking.setBackgroundResource(R.drawable.finish_no7);
			break;
		default:
			throw new RuntimeException("名次错误: " + this.rank);

		}
		// 加载动画
		Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.finish_ranking);
		animation.setAnimationListener(new PanelResetListener(this));
		ranking.startAnimation(animation);
	}

	/**
	 * Value currently on screen during the count. It is -1 until RankingUpdateTask's first step
	 * sets it to 0, is written on the counting thread and is read by NumberUpdateTask on the
	 * handler thread.
	 */
	int animatedScore = -1;
	/**
	 * Ends RankingUpdateTask's loop. It is set when the count reaches gold, and again by
	 * NumberUpdateTask at the final value.
	 */
	boolean finished;
	/**
	 * Number of digits in gold, added to in showGetGold; it sizes both the small and big number
	 * rows.
	 */
	int digitCount;

	/**
	 * Returns the i-th decimal digit from the right, e.g. digitAt(2, 1250) divides to 12, then 12
	 * % 10 gives 2.
	 */
	static int digitAt(int i, int num) {
		num = (int) (num / Math.pow(10, i));
		return num % 10;
	}

	final void showRestartDialog() {
		// The dialog's try button is wired to FinishDialogClickListener.
		TryCarDialogBuilder builder = new TryCarDialogBuilder(activity);
		builder.setTryListener(new FinishDialogClickListener(this));
		Dialog dialog = builder.build();
		dialog.show();
	}
}
