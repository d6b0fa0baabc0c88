/*
 * Shows the stats screen for the car picked by the "index" extra and lets the player pay for an
 * upgrade of it. onCreate reads the index, builds one shared blink animation and fills six
 * strength bars through setupStrengthBars, each drawn over a fixed ten-cell background. streng
 * turns the index into a payment code and gives Fee a PaymentCallback. On success that callback
 * records the upgrade and posts StrengthenSuccessRunnable, which calls back(null) to return to
 * SelectCar. Music is paused in onPause and resumed on resume or when focus comes back.
 */
package com.belletra.jsbc.view2d.streng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirelio.wildCarMain.BaseActivity;
import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.Store;

public class CarStreng extends BaseActivity {
	/**
	 * A single instance is attached to every blinking cell, so all bars blink in step.
	 */
	AlphaAnimation blinkAnimation;
	/**
	 * Index into PlayerDataManager.carList; PaymentCallback also reads it to record which car was
	 * upgraded, and streng accepts only 0 to 5.
	 */
	int carIndex;
	Bundle extras;

	/**
	 * Rebuilds all six ten-cell background bars, then appends imageCount cells to focusBar: the
	 * last two blink with custom_progress_top2 and the rest stay steady with custom_progress_top1.
	 * For imageCount 5 that is three steady cells then two blinking ones; for 1 a single blinking
	 * cell; for 0 or less nothing. focusBar is not cleared, so a second call on the same bar
	 * doubles its cells.
	 */
	private void setupStrengthBars(LinearLayout focusBar, int imageCount) {
		LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The negative right margin makes the cells overlap; at density 2.0 it is -4*2 - 0.5 =
		// -8.5, truncated to -8 pixels.
		marginParams.rightMargin = (int) (-4.0F * this
				.getApplicationContext().getResources().getDisplayMetrics().density + -0.5F);

		LinearLayout bgBar1 = (LinearLayout) this
				.findViewById(R.id.streng_bar_bg1);
		LinearLayout bgBar2 = (LinearLayout) this
				.findViewById(R.id.streng_bar_bg2);
		LinearLayout bgBar3 = (LinearLayout) this
				.findViewById(R.id.streng_bar_bg3);
		LinearLayout bgBar4 = (LinearLayout) this
				.findViewById(R.id.streng_bar_bg4);
		LinearLayout bgBar5 = (LinearLayout) this
				.findViewById(R.id.streng_bar_bg5);
		LinearLayout bgBar6 = (LinearLayout) this
				.findViewById(R.id.streng_bar_bg6);

		// Clearing first keeps each background at exactly ten cells, even though this method runs
		// once per strength bar.
		bgBar1.removeAllViews();
		bgBar2.removeAllViews();
		bgBar3.removeAllViews();
		bgBar4.removeAllViews();
		bgBar5.removeAllViews();
		bgBar6.removeAllViews();

		for (int i = 0; i < 10; ++i) {
			ImageView bgImg1 = new ImageView(this.getApplicationContext());
			bgImg1.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView bgImg2 = new ImageView(this.getApplicationContext());
			bgImg2.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView bgImg3 = new ImageView(this.getApplicationContext());
			bgImg3.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView bgImg4 = new ImageView(this.getApplicationContext());
			bgImg4.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView bgImg5 = new ImageView(this.getApplicationContext());
			bgImg5.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView bgImg6 = new ImageView(this.getApplicationContext());
			bgImg6.setBackgroundResource(R.drawable.custom_progress_bottom);
			// The final cell, here and in the focus bar, is added without the negative margin so
			// the bar ends flush.
			if (i == 9) {
				bgBar1.addView(bgImg1);
				bgBar2.addView(bgImg2);
				bgBar3.addView(bgImg3);
				bgBar4.addView(bgImg4);
				bgBar5.addView(bgImg5);
				bgBar6.addView(bgImg6);
			} else {
				bgBar1.addView(bgImg1, marginParams);
				bgBar2.addView(bgImg2, marginParams);
				bgBar3.addView(bgImg3, marginParams);
				bgBar4.addView(bgImg4, marginParams);
				bgBar5.addView(bgImg5, marginParams);
				bgBar6.addView(bgImg6, marginParams);
			}
		}

		for (int i = 0; i < imageCount; i++) {
			ImageView img = new ImageView(this.getApplicationContext());
			img.setBackgroundResource(R.drawable.custom_progress_top1);
			if (i == imageCount - 1) {
				ImageView blinkImg = new ImageView(
						this.getApplicationContext());
				blinkImg.setBackgroundResource(R.drawable.custom_progress_top2);
				blinkImg.setAnimation(this.blinkAnimation);
				focusBar.addView(blinkImg);
			} else if (i == imageCount - 2) {
				ImageView blinkImg = new ImageView(
						this.getApplicationContext());
				blinkImg.setBackgroundResource(R.drawable.custom_progress_top2);
				blinkImg.setAnimation(this.blinkAnimation);
				focusBar.addView(blinkImg, marginParams);
			} else {
				focusBar.addView(img, marginParams);
			}
		}
	}

	/**
	 * Finishing after starting SelectCar keeps this screen off the back stack; the back button,
	 * the back view handler and a successful upgrade all end here.
	 */
	private void back() {
		Intent intent = new Intent(this.getApplicationContext(),
				SelectCar.class);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	public void back(View view) {
		this.back();
	}

	@Override
	public void next(View view) {
		this.streng(view);
	}

	@Override
	public void onBackPressed() {
		this.back();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.streng_car);

		this.extras = this.getIntent().getExtras();
		// The extras must carry "index"; the stats, name image and car image below all come from
		// that carList entry.
		this.carIndex = this.extras.getInt("index");
		this.blinkAnimation = new AlphaAnimation(0.0F, 1.0F);
		this.blinkAnimation.setDuration(1000);
		this.blinkAnimation.setRepeatCount(Animation.INFINITE);
		this.blinkAnimation.setRepeatMode(Animation.RESTART);
		LinearLayout strengBar1 = (LinearLayout) this
				.findViewById(R.id.streng_bar1);
		LinearLayout strengBar2 = (LinearLayout) this
				.findViewById(R.id.streng_bar2);
		LinearLayout strengBar3 = (LinearLayout) this
				.findViewById(R.id.streng_bar3);
		LinearLayout strengBar4 = (LinearLayout) this
				.findViewById(R.id.streng_bar4);
		LinearLayout strengBar5 = (LinearLayout) this
				.findViewById(R.id.streng_bar5);
		LinearLayout strengBar6 = (LinearLayout) this
				.findViewById(R.id.streng_bar6);
		// Each bar shows the stat plus two, so a stat of 0 still gives two blinking cells. Bars 4
		// to 6 take the same speed, acceleration and control values as bars 1 to 3.
		this.setupStrengthBars(strengBar1, PlayerDataManager.carList.get(this.carIndex).getMaxSpeed() + 2);
		this.setupStrengthBars(strengBar2, PlayerDataManager.carList.get(this.carIndex).getAcceleration() + 2);
		this.setupStrengthBars(strengBar3, PlayerDataManager.carList.get(this.carIndex).getControl() + 2);
		this.setupStrengthBars(strengBar4, PlayerDataManager.carList.get(this.carIndex).getMaxSpeed() + 2);
		this.setupStrengthBars(strengBar5, PlayerDataManager.carList.get(this.carIndex).getAcceleration() + 2);
		this.setupStrengthBars(strengBar6, PlayerDataManager.carList.get(this.carIndex).getControl() + 2);
		ImageView carName = (ImageView) this.findViewById(R.id.streng_name);
		carName.setBackgroundResource(PlayerDataManager.carList.get(this.carIndex).getName());
		ImageView carImg = (ImageView) this.findViewById(R.id.streng_car_img);
		carImg.setBackgroundResource(PlayerDataManager.carList.get(this.carIndex).getImg());
		View nextButton = this.findViewById(R.id.next);
		nextButton.setVisibility(View.INVISIBLE);
		LinearLayout moneyBar = (LinearLayout) this.findViewById(R.id.money);
		ResultDisplay.showNumber(moneyBar, this.getApplicationContext(),
				PlayerData.getMoney(), 1);
	}

	@Override
	protected void onPause() {
		// Music stops while this screen is not in the foreground.
		MusicPlayer.getInstance().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Checking isPlaying first avoids resuming music that is already playing.
		if (!MusicPlayer.getInstance().isPlaying()) {
			MusicPlayer.getInstance().resume();
		}
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (!MusicPlayer.getInstance().isPlaying()) {
				MusicPlayer.getInstance().resume();
			}
			// Regaining focus clears the shared suppressPause flag in PlayerDataManager.
			PlayerDataManager.suppressPause = false;
		}
	}

	@Override
	public void store(View view) {
		// The store opens without finishing this activity, so leaving it returns here.
		Intent intent = new Intent(this.getApplicationContext(), Store.class);
		this.startActivity(intent);
	}

	/**
	 * Maps carIndex 0 to 5 to the codes EnchanceCar_1 to EnchanceCar_6, so index 2 pays for
	 * "EnchanceCar_3". Any other index throws a RuntimeException before a payment starts.
	 */
	public void streng(View view) {
		String carName;
		switch (carIndex) {
		case 0:
			carName = "EnchanceCar_1";
			break;
		case 1:
			carName = "EnchanceCar_2";
			break;
		case 2:
			carName = "EnchanceCar_3";
			break;
		case 3:
			carName = "EnchanceCar_4";
			break;
		case 4:
			carName = "EnchanceCar_5";
			break;
		case 5:
			carName = "EnchanceCar_6";
			break;
		default:
			throw new RuntimeException("错误的强化车辆索引：" + carIndex);
		}
		// The result comes back through PaymentCallback, which holds this activity.
		Fee.getInstance().pay(carName, new PaymentCallback(this));
	}
}
