/*
 * Shows short notices in the activity's own views: level cleared, last place, the guide hand,
 * missile hit and mine hit. Each show method positions and reveals an ImageView and may start an
 * animation. It then starts a new thread that sleeps and posts a hide runnable onto that view, so
 * the hiding runs on the UI thread. Success stays 4 s, last place and missile hit 2 s, and the
 * guide hand 5 s.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.screen.ScreenInfo;
import com.belletra.jsbc.view2d.init2d.PlayerData;

/**
 * 提示层
 * 
 * 关卡通关
 * 
 * 最后一名
 * 
 * 新手引导
 * 
 * 导弹命中提示
 * 
 * 地雷效果
 */
public final class GameNoticeView {
	private RelativeLayout.LayoutParams lastNoticeParams;
	private Activity activity;

	public GameNoticeView(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 通关成功提示
	 */
	public final void showSuccessNotice() {
		// The drawable's width centres the notice: an 800-pixel screen and a 200-pixel image give
		// a left margin of 400 - 100 = 300.
		int width = activity.getResources().getDrawable(R.drawable.game_tishi).getIntrinsicWidth();
		final ImageView view = (ImageView) activity.findViewById(R.id.success_notice);
		android.widget.RelativeLayout.LayoutParams params = new
				RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = ScreenInfo.screenWidth / 2 - width / 2;
		// The top edge sits a quarter of the screen height down.
		params.topMargin = ScreenInfo.screenHeight / 4;
		view.setLayoutParams(params);
		view.setVisibility(View.VISIBLE);
		new Thread(new SuccessNoticeTimer(this, view)).start();
	}

	/** 最后名次提示 */
	public final void showLastNotice() {
		SoundPlayer.getInstance().playSound(R.raw.last_group);
		int width = activity.getResources().getDrawable(R.drawable.game_last).getIntrinsicWidth();
		final ImageView view = (ImageView) activity.findViewById(R.id.last_notice);
		// These params are kept in a field; the other notices use local params.
		lastNoticeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lastNoticeParams.leftMargin = ScreenInfo.screenWidth / 2 - width / 2;
		lastNoticeParams.topMargin = ScreenInfo.screenHeight / 4;
		view.setLayoutParams(lastNoticeParams);
		view.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		// The notice slides in from the left over 0.5 s and holds. It slides out to the right from
		// 1.5 s for 0.5 s, and this 2 s total matches LastNoticeTimer's sleep.
		TranslateAnimation translateAnimation1 = new TranslateAnimation(
				-ScreenInfo.screenWidth + width / 2, 0.0F, 0.0F, 0.0F);
		translateAnimation1.setDuration(500L);
		TranslateAnimation translateAnimation2 = new TranslateAnimation(
				0.0F, ScreenInfo.screenWidth + width / 2, 0.0F, 0.0F);
		translateAnimation2.setStartOffset(1500L);
		translateAnimation2.setDuration(500L);
		animationSet.addAnimation(translateAnimation1);
		animationSet.addAnimation(translateAnimation2);
		view.startAnimation(animationSet);
		LastNoticeTimer lastNoticeTimer = new LastNoticeTimer(this, view);
		new Thread(lastNoticeTimer).start();
	}

	/** 引导手势 */
	public final void showGuideHand() {
		// Clearing the flag makes later checks of PlayerData.guide see false, so
		// GameHud.showFreeItem no longer asks for the hand.
		PlayerData.guide = false;
		final ImageView view = (ImageView) activity.findViewById(R.id.guide_hand);
		// The hand fades in over 1 s and restarts without end; only GuideHandHide's clearAnimation
		// stops it.
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(1000L);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		view.setVisibility(View.VISIBLE);
		view.setAnimation(animation);
		new Thread(new GuideHandTimer(this, view)).start();
	}

	/** 导弹受击提示 */
	public final void showMissileHit() {
		final ImageView view = (ImageView) this.activity.findViewById(R.id.missile_hit);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenInfo.screenHeight / 4;
		// Missile and mine notices are pinned to the right edge, not centred like the success and
		// last-place notices.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view.setLayoutParams(params);
		view.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this.activity,
				R.anim.game_missile);
		view.startAnimation(animation);
		new Thread(new MissileHitTimer(this, view)).start();
	}

	/** 地雷效果提示 */
	public final void showMineHit() {
		final ImageView view = (ImageView) this.activity.findViewById(R.id.mine_hit);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenInfo.screenHeight / 4;
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view.setLayoutParams(params);
		view.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this.activity,
				R.anim.game_shake);
		view.startAnimation(animation);
		// DelayedHideTask is in charge of hiding this notice.
		new Thread(new DelayedHideTask(this, view)).start();
	}
}
