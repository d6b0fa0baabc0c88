/*
 * Builds the in-race HUD from game_view_2d_normal and keeps it in step with PlayerData. Callers
 * push in speed, race time, lap, ranking and total laps, while the three item buttons show the
 * stored counts. A click on an item button reaches onSpeedUpClick, onMissileClick or onMineClick
 * through a small listener class. Each of these spends one stored item, or at zero starts a paid
 * purchase; its PurchaseResult later adds items and refreshes that button. Item ids are 1
 * speed-up, 2 missile and 3 mine throughout, and other ids throw. The freeItemShown flag keeps the
 * free-item popup to one at a time.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.messaging.ItemMessenger;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.view2d.util.ResultDisplay;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

/**
 * 显示速度，时间，组排名，关卡，虚拟按钮层
 */
public final class GameHud {

	/**
	 * Root of the inflated layout; every lookup here and in FreeItemClickListener searches under
	 * it.
	 */
	View view;
	private View speedUpButton;
	private View missileButton;
	private View mineButton;
	View gravityButton;
	private View pauseButton;
	/**
	 * True while the free-item popup is up; showFreeItem sets it, and hideFreeItem or a tap on the
	 * popup clears it.
	 */
	boolean freeItemShown = false;
	Activity activity;

	private Dialog purchaseDialog;

	/**
	 * The item buttons get their listeners and counts first. The mode button then takes its icon
	 * from PlayerData.operationMode (0 gravity, otherwise touch) before its toggle listener is
	 * attached.
	 */
	public GameHud(Activity activity) {
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) this.activity
				.getSystemService("layout_inflater");
		view = inflater.inflate(R.layout.game_view_2d_normal, null);
		speedUpButton = view.findViewById(R.id.itme_1);
		missileButton = view.findViewById(R.id.itme_2);
		mineButton = view.findViewById(R.id.itme_3);
		speedUpButton.setOnClickListener(new SpeedUpClickListener(this));
		missileButton.setOnClickListener(new MissileClickListener(this));
		mineButton.setOnClickListener(new MineClickListener(this));
		// Type 0 draws all three item counts at start-up.
		refreshProps(0);
		gravityButton = view.findViewById(R.id.game_gravity);
		if (PlayerData.operationMode == 0) {
			gravityButton.setBackgroundResource(
					R.drawable.game_gravity);
		} else {
			gravityButton.setBackgroundResource(
					R.drawable.game_touch);
		}
		gravityButton.setOnClickListener(new ControlModeToggleListener(this));
		pauseButton = view.findViewById(R.id.game_pause);
		pauseButton.setOnClickListener(new HudPauseClickListener(this));
	}

	/** 使用加速道具 免费or购买 */
	protected final void onSpeedUpClick() {
		// A positive stored count spends one item; zero or less opens a purchase instead.
		if (PlayerData.getSpeedUp() > 0) {
			useItem(1);
		} else {
			buyItem(1);
		}
	}

	/** 使用导弹道具 免费or购买 */
	protected final void onMissileClick() {
		if (PlayerData.getMissile() > 0) {
			useItem(2);
		} else {
			buyItem(2);
		}
	}

	/** 使用地雷道具 免费or购买 */
	protected final void onMineClick() {
		if (PlayerData.getMine() > 0) {
			useItem(3);
		} else {
			buyItem(3);
		}
	}

	/**
	 * 刷新道具按钮显示状态
	 * 
	 * @param type
	 *            0全部，1加速，2导弹，3地雷
	 */
	final void refreshProps(int type) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = -5;

		switch (type) {
		case 0:// 全部初始化
			// Type 0 just refreshes types 1, 2 and 3 in turn.
			refreshProps(1);
			refreshProps(2);
			refreshProps(3);
			break;
		case 1:
			ViewGroup numberLayout = (ViewGroup) view.findViewById(
					R.id.game_prop1_layout_num);
			// Old digits are removed before the current count is drawn.
			numberLayout.removeAllViews();
			int count = PlayerData.getSpeedUp();
			ResultDisplay.showNumber(numberLayout, activity, count, 0);
			// With zero left the lit icon is hidden and the unlit one shown; any other count, even
			// a negative one, shows the lit icon.
			if (count == 0) {
				view.findViewById(R.id.game_prop1_light)
						.setVisibility(View.INVISIBLE);
				view.findViewById(R.id.game_prop1_light_no)
						.setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.game_prop1_light).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.game_prop1_light_no).setVisibility(
						View.INVISIBLE);
			}
			break;
		case 2:
			numberLayout = (ViewGroup) view.findViewById(R.id.game_prop2_layout_num);
			count = PlayerData.getMissile();
			ResultDisplay.showNumber(numberLayout, activity, count, 0);
			if (count == 0) {
				view.findViewById(R.id.game_prop2_light).setVisibility(
						View.INVISIBLE);
				view.findViewById(R.id.game_prop2_light_no).setVisibility(
						View.VISIBLE);
			} else {
				view.findViewById(R.id.game_prop2_light).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.game_prop2_light_no).setVisibility(
						View.INVISIBLE);
			}
			break;
		case 3:
			numberLayout = (ViewGroup) view.findViewById(R.id.game_prop3_layout_num);
			count = PlayerData.getMine();
			ResultDisplay.showNumber(numberLayout, activity, count, 0);
			if (count == 0) {
				view.findViewById(R.id.game_prop3_light).setVisibility(
						View.INVISIBLE);
				view.findViewById(R.id.game_prop3_light_no).setVisibility(
						View.VISIBLE);
			} else {
				view.findViewById(R.id.game_prop3_light).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.game_prop3_light_no).setVisibility(
						View.INVISIBLE);
			}
			break;
		default:
			// Types outside 0 to 3 are rejected.
			throw new RuntimeException("道具id错误");
		}

	}

	public final View getView() {
		return view;
	}

	public final void updateSpeed(int speed) {

		// The shown speed is a quarter of the given value, truncated toward zero: 203 becomes 50.
		ResultDisplay.showNumber((ViewGroup) view
				.findViewById(R.id.game_speed), activity,
				(int) (speed * 0.25), 3);
	}

	public final void updateTime(long time) {

		// ResultDisplay splits one time value across six digit views: two for minutes, two for
		// seconds and two for the millisecond part.
		ResultDisplay.setTimeDigitsWithMillis(view
				.findViewById(R.id.game_time_minTen), view
				.findViewById(R.id.game_time_minOne), view
				.findViewById(R.id.game_time_secTen), view
				.findViewById(R.id.game_time_secOne), view
				.findViewById(R.id.game_time_msecTen), view
				.findViewById(R.id.game_time_msecOne), time, 0);
	}

	/**
	 * 设置当前主角所在的圈
	 * 
	 */
	public final void setCurrentLap(int lap) {

		view.findViewById(R.id.game_current_group).setBackgroundResource(
				ResultDisplay.num25Image(lap));
	}

	/**
	 * 设置当前主角在所有赛车中的排名
	 * 
	 */
	public final void setCurrentRanking(int ranking) {

		// The rank picks its drawable through num72Image, while lap counts use num25Image.
		view.findViewById(R.id.game_current_ranking).setBackgroundResource(
				ResultDisplay.num72Image(ranking));
	}

	/** 设置总圈数显示 */
	public final void setTotalLaps(int laps) {
		view.findViewById(R.id.game_total_group).setBackgroundResource(
				ResultDisplay.num25Image(laps));
	}

	/** 购买道具 1 加速，2 导弹，3 地雷 */
	private void buyItem(int itemId) {
		if (purchaseDialog == null || !purchaseDialog.isShowing()) {
			String itemName;
			// An id outside 1 to 3 throws before any payment starts.
			switch (itemId) {
			case 1:
				itemName = "SpeedUp";
				break;
			case 2:
				itemName = "Missile";
				break;
			case 3:
				itemName = "Mine";
				break;
			default:
				throw new RuntimeException("错误的购买道具类型：" + itemId);
			}
			// The callback carries the id, so the amount bought is added to the right counter and
			// that button is refreshed.
			PurchaseResult purchaseResult = new PurchaseResult(this,
					itemName, itemId);
			Fee.getInstance().payWithDialog(itemName,
					purchaseResult);
		}
	}

	/** 使用道具 */
	private void useItem(int itemId) {
		// The count is reduced first so that refreshProps draws the new value. The item is then
		// used, saved and reported under one name taken from itemNameOf.
		addItemCount(itemId, -1);
		refreshProps(itemId);
		ItemMessenger.useItem(itemNameOf(itemId), null);
		PlayerDataManager.savePlayerData(activity);
		Report.propSdk.onUseProp(itemNameOf(itemId));
	}

	private static String itemNameOf(int itemId) {
		switch (itemId) {// 1 加速，2 导弹，3 地雷
		case 1:
			return "SpeedUp";
		case 2:
			return "Missile";
		case 3:
			return "Mine";
		default:
			throw new RuntimeException("错误的道具类型：" + itemId);
		}
	}

	/**
	 * 增加道具的个数
	 * 
	 * @param itemId
	 *            道具ID 1 加速，2 导弹，3 地雷
	 * @param amount
	 *            增加的道具个数
	 */
	static void addItemCount(int itemId, int amount) {
		switch (itemId) {
		case 1:
			PlayerData.setSpeedUp(PlayerData.getSpeedUp() + amount);
			break;
		case 2:
			PlayerData.setMissile(PlayerData.getMissile() + amount);
			break;
		case 3:
			PlayerData.setMine(PlayerData.getMine() + amount);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + itemId);
		}
	}

	/** 禁用虚拟按钮事件 */
	public final void disableButtons() {
		// The pause and mode buttons are disabled along with the item buttons; enableButtons
		// restores all five.
		speedUpButton.setEnabled(false);
		missileButton.setEnabled(false);
		mineButton.setEnabled(false);
		pauseButton.setEnabled(false);
		gravityButton.setEnabled(false);
	}

	/** 启用虚拟按钮事件 */
	public final void enableButtons() {
		speedUpButton.setEnabled(true);
		missileButton.setEnabled(true);
		mineButton.setEnabled(true);
		pauseButton.setEnabled(true);
		gravityButton.setEnabled(true);
	}

	/** 显示免费道具 */
	public final void showFreeItem(final String itemName) {
		// A call while a popup is up is ignored, including its item name.
		if (freeItemShown) {
			return;
		}
		freeItemShown = true;
		final View randomView = view.findViewById(R.id.game_random);
		ImageView itemImage = (ImageView) view.findViewById(R.id.game_free_porp);
		randomView.setVisibility(View.VISIBLE);
		// A name other than the three known ones leaves the image as it was.
		if (itemName
				.equals("SpeedUp")) {
			itemImage.setBackgroundResource(R.drawable.item_add_speed);
		} else if (itemName
				.equals("Missile")) {
			itemImage.setBackgroundResource(R.drawable.item_missile);
		} else if (itemName
				.equals("Mine")) {
			itemImage.setBackgroundResource(R.drawable.item_mine);
		}
		// During the guide, the guide hand shows once the free item is on screen.
		if (PlayerData.guide) {
			GameViewManager.getInstance().showGuideHand();
		}

		// Each show sets a new listener, which replaces the last one and its item name.
		randomView.setOnClickListener(new FreeItemClickListener(this, itemName,
				randomView));
	}

	public final void hideFreeItem() {
		freeItemShown = false;
		view.findViewById(R.id.game_random).setVisibility(View.GONE);
	}

	/** 隐藏导弹和地雷命中展示 */
	public final void hideHitAnimations() {
		// Stops any running hit animations before hiding both views.
		view.findViewById(R.id.missile_hit).clearAnimation();
		view.findViewById(R.id.mine_hit).clearAnimation();
		view.findViewById(R.id.missile_hit).setVisibility(View.GONE);
		view.findViewById(R.id.mine_hit).setVisibility(View.GONE);
	}
}
