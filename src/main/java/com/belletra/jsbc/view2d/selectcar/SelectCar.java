/*
 * Lets the player page through the cars, see each one's price, name and three stat bars, and then
 * either go on to map selection with an owned car or start buying one. onCreate loads the car
 * list, builds the gallery pages and the thumbnail strip, then calls onCarIndexChanged. That
 * method does the main refresh: it writes the shared PlayerData.carIndex and redraws the
 * strengthen button, price, arrows, bars, name and next button. Arrow taps, thumbnail taps and
 * gallery page changes all lead into it. Purchases go through Fee with callback objects, and the
 * static suppressPause flag is set before in-app navigation so the following onPause leaves the
 * music playing.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.prirelio.wildCarMain.BaseActivity;
import com.prirelio.wildCarMain.MainActivity;
import com.prirelio.wildCarMain.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.car.CarTable;
import com.belletra.jsbc.config.GameConfigFlags;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.report.Report;
import com.belletra.jsbc.thridparty.report.ReportEventSdk;
import com.belletra.jsbc.tracking.Tracker;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.Store;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.ResultDisplay;

public class SelectCar extends BaseActivity implements OnClickListener,
		CarSelectListener {

	/**
	 * Thumbnail views taken from the children of R.id.llayout; each one's tag holds the car index
	 * it currently shows.
	 */
	private ImageView[] carViews;
	/**
	 * Number of gallery pages, set in initViews; selectCar uses it as its upper bound.
	 */
	private int carCount;
	/**
	 * Index of the thumbnail that is disabled, which is how the selected car is marked.
	 */
	private int selectedIndex;
	private LayoutInflater inflater;
	CarGallery carsView;
	/**
	 * Car shown in the gallery; onCarIndexChanged copies it into PlayerData.carIndex.
	 */
	private int currentIndex;

	/**
	 * 建立进度条
	 * 
	 * @param parent
	 * @param bar
	 */
	private void buildBar(ViewGroup parent, int bar) {
		// Clearing first lets the method be called again for a new car without stacking segments.
		parent.removeAllViews();
		int count = 0;
		boolean strenged = false;

		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		float scaleDensity = this.getApplicationContext().getResources()
				.getDisplayMetrics().density; // dp转px
		// The negative right margin makes neighbouring segments overlap; with density 2 it gives
		// (int)(2 * -4 - 0.5) = (int)(-8.5) = -8 px.
		params.rightMargin = (int) (scaleDensity * (-4) - 0.5f);

		// All three background tracks are rebuilt on every call, so each of the three calls from
		// updateBars clears and refills them with the same ten empty segments.
		LinearLayout pbg1 = (LinearLayout) findViewById(R.id.select_car_bar_bg1);
		LinearLayout pbg2 = (LinearLayout) findViewById(R.id.select_car_bar_bg2);
		LinearLayout pbg3 = (LinearLayout) findViewById(R.id.select_car_bar_bg3);
		pbg1.removeAllViews();
		pbg2.removeAllViews();
		pbg3.removeAllViews();
		// When isCarStrengthened holds for the current car, two extra filled segments are drawn
		// after the base value, in the top2 drawable.
		if (ResultDisplay.isCarStrengthened(currentIndex)) {
			count += 2;
			strenged = true;
		}
		// Ten empty segments per track; the tenth is added without params, so it has no negative
		// margin and the row ends flush.
		for (int i = 0; i < 10; i++) {
			ImageView img = new ImageView(getApplicationContext());
			img.setBackgroundResource(R.drawable.custom_progress_bottom);

			ImageView img1 = new ImageView(getApplicationContext());
			img1.setBackgroundResource(R.drawable.custom_progress_bottom);

			ImageView img2 = new ImageView(getApplicationContext());
			img2.setBackgroundResource(R.drawable.custom_progress_bottom);

			if (i == 9) {
				pbg1.addView(img);
				pbg2.addView(img1);
				pbg3.addView(img2);
			} else {
				pbg1.addView(img, params);
				pbg2.addView(img1, params);
				pbg3.addView(img2, params);
			}
		}

		// Filled segments: bar of them, plus two when strengthened. For bar 6 strengthened, i runs
		// 0..7: 0-5 use top1 with overlap, 6 uses top2 with overlap, and 7 uses top2 with no
		// margin. For bar 6 not strengthened, i runs 0..5 and only 5 loses the margin. A bar of 0
		// with no strengthening adds nothing.
		for (int i = 0; i < bar + count; i++) {
			ImageView img = new ImageView(getApplicationContext());
			img.setBackgroundResource(R.drawable.custom_progress_top1);

			if (strenged) {
				if (i == bar + 1) {
					img = new ImageView(getApplicationContext());
					img.setBackgroundResource(R.drawable.custom_progress_top2);
					parent.addView(img);
				} else if (i == bar) {
					img = new ImageView(getApplicationContext());
					img.setBackgroundResource(R.drawable.custom_progress_top2);
					parent.addView(img, params);
				} else {
					parent.addView(img, params);
				}
			} else {
				if (i == bar + count - 1) {
					parent.addView(img);
				} else {
					parent.addView(img, params);
				}
			}
		}
	}

	/**
	 * Returns the given car index unchanged.
	 */
	static int getCarIndex(int index) {
		return index;
	}

	/**
	 * Subtracts the price of the currently selected car from the player's money.
	 */
	static void deductCarPrice() {
		// Prices are stored in units of 10000, so a getPrice of 3 deducts 30000. The car comes
		// from PlayerData.carIndex, so that must be set before this call.
		int price = PlayerDataManager.carList.get(PlayerData.carIndex)
				.getPrice() * 10000;
		PlayerData.setMoney(PlayerData.getMoney() - price);
	}

	/**
	 * Hides the lock icon of every car the player owns.
	 */
	static void hideOwnedCarLocks(SelectCar car) {
		// Matches each car id against the owned ids, but finds the lock by gallery child position
		// i. This relies on the gallery children being in carList order, which buildCarList
		// produces.
		for (int i = 0; i < PlayerDataManager.carList.size(); i++) {
			for (int j = 0; j < PlayerData.cars.size(); j++) {
				int id = PlayerData.cars.get(j);
				if (PlayerDataManager.carList.get(i).getId() == id) {
					car.carsView.getChildAt(i)
							.findViewById(R.id.select_car_car_lock)
							.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Adds the bought car to the owned cars, saves and refreshes the view.
	 */
	static void onCarBought(SelectCar car, int index) {
		// The index itself is recorded as owned; next() compares owned entries against
		// currentIndex.
		PlayerData.cars.add(index);
		PlayerDataManager.savePlayerData(car);
		// View.post puts CarUnlockedTask on the UI thread's message queue instead of running it
		// here.
		car.getWindow().getDecorView().post(new CarUnlockedTask(car, index));
		ReportEventSdk event = Report.eventSdk;
		Tracker.track();
	}

	static void openStore(SelectCar car) {
		// Set before leaving so this activity's onPause does not pause the music.
		PlayerDataManager.suppressPause = true;
		car.startActivity(new Intent(car.getApplicationContext(), Store.class));
	}

	@Override
	public void back(View v) {
		back();
	}

	private void back() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		PlayerDataManager.suppressPause = true;
		finish();
	}

	public void clickLeft(View v) {
		// Stops at the first car. The new index is applied to the views and then the gallery is
		// snapped to that page.
		if (currentIndex > 0) {
			currentIndex--;
			onCarIndexChanged(currentIndex);
			updateCarSelection(currentIndex);
			carsView.snapToPage(currentIndex);
		}
	}

	public void clickRight(View v) {
		// Stops at the last car in carList.
		if (currentIndex < PlayerDataManager.carList.size() - 1) {
			currentIndex++;
			onCarIndexChanged(currentIndex);
			updateCarSelection(currentIndex);
			carsView.snapToPage(currentIndex);
		}
	}

	@Override
	public void next(View v) {
		// The button is disabled while the tap is handled, so repeated taps are not processed at
		// the same time.
		v.setEnabled(false);
		// A strengthened car is passed to CarTable.unlock before the ownership check.
		if (ResultDisplay.isCarStrengthened(currentIndex)) {
			CarTable.unlock(currentIndex);
		}

		int i = 0;
		boolean buy = false;
		// If any owned entry equals currentIndex, it opens SelectMap and finishes this activity;
		// buy records that this happened.
		for (i = 0; i < PlayerData.cars.size(); i++) {
			if (PlayerData.cars.get(i).intValue() == currentIndex) {
				Intent intent = new Intent(getApplicationContext(),
						SelectMap.class);
				startActivity(intent);
				PlayerDataManager.suppressPause = true;
				finish();
				buy = true;
			}
		}

		// For a car that is not owned, the purchase flow starts. It uses PlayerData.carIndex,
		// which onCarIndexChanged keeps equal to currentIndex.
		if (!buy) {
			onCarClicked(PlayerData.carIndex);
			v.setEnabled(true);
		}

		v.setEnabled(true);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onClick(View v) {
		// The tag is the car index set by initViews or updateCarSelection.
		int index = (Integer) v.getTag();
		selectCar(index);
		carsView.snapToPage(index);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this screen is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String from = bundle.getString("from");
			// This runs only when the "from" extra equals the current car index as text. It then
			// moves 0 to 2, 1 to 3 and 2 to 1 and starts the purchase flow for the new car unless it
			// is owned. Any other index is left unchanged.
			if (("" + PlayerData.carIndex).equals(from)) {
				switch (PlayerData.carIndex) {
				case 0:
					PlayerData.carIndex = 2;
					onCarClicked(PlayerData.carIndex);
					break;
				case 1:
					PlayerData.carIndex = 3;
					onCarClicked(PlayerData.carIndex);
					break;
				case 2:
					PlayerData.carIndex = 1;
					onCarClicked(PlayerData.carIndex);
					break;
				default:
					break;
				}
			}
		}

		// The layout is set after the possible carIndex change above, so the gallery opens at the
		// new car.
		setContentView(R.layout.select_car);

		// The gallery's starting page is the shared car index.
		carsView = new CarGallery(getApplicationContext(), PlayerData.carIndex);
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.select_car_viewGroup);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		viewGroup.addView(carsView, layoutParams);

		RelativeLayout vv = (RelativeLayout) findViewById(R.id.streng_rl);
		vv.setVisibility(View.VISIBLE);
		ImageView bg = (ImageView) findViewById(R.id.money_bg);
		ImageView bg2 = (ImageView) findViewById(R.id.money_bg_big);
		bg.setVisibility(View.VISIBLE);
		bg2.setVisibility(View.GONE);
		// Must come before buildCarList, initViews and onCarIndexChanged, since all of them read
		// carList.
		PlayerDataManager.loadCarList(getApplicationContext());
		showMoney();
		buildCarList();
		// Must follow buildCarList, because it sizes carViews from the number of gallery pages.
		initViews();
		// First full refresh of the price, bars, name and buttons.
		onCarIndexChanged(PlayerData.carIndex);
		findViewById(R.id.select_car_zhekou).setVisibility(View.GONE);
		findViewById(R.id.select_car_ts).setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes the gallery pages and drops the view references when the activity is destroyed.
		if (this.carsView != null) {
			this.carsView.removeAllViews();
			this.carsView = null;
		}
		this.carViews = null;
	}

	@Override
	protected void onPause() {
		// Music pauses only when the pause did not come from this screen's own navigation. The
		// flag is then reset so the next pause behaves normally.
		if (!PlayerDataManager.suppressPause) {
			com.belletra.f3d.audio.MusicPlayer.getInstance().pause();
		}
		PlayerDataManager.suppressPause = false;
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// When focus returns, music resumes if it is not already playing, and the flag is
			// cleared.
			if (!com.belletra.f3d.audio.MusicPlayer.getInstance().isPlaying()) {
				com.belletra.f3d.audio.MusicPlayer.getInstance().resume();
			}
			PlayerDataManager.suppressPause = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 商城
	 */
	@Override
	public void store(View view) {
		// suppressPause is not set here, so onPause pauses the music unless the flag was set
		// elsewhere.
		Intent intent = new Intent(getApplicationContext(), Store.class);
		startActivity(intent);
	}

	/**
	 * 强化
	 * 
	 * @param view
	 */
	public void streng(View view) {
		// The strengthen screen gets the current car as the "index" extra, and this screen
		// finishes.
		Intent intent = new Intent(getApplicationContext(), CarStreng.class);
		intent.putExtra("index", currentIndex);
		startActivity(intent);
		finish();
	}

	/**
	 * 折扣购车
	 * 
	 * @param view
	 */
	public void zheKou(View view) {
		// Uses the same purchase path as the next button, for the shared car index.
		onCarClicked(PlayerData.carIndex);
	}

	/**
	 * 买车
	 * 
	 * @param index
	 */
	private void buyCar(int index) {
		// Indices 1 to 5 map to pay points Car_2 to Car_6. Index 0 or any other value throws. The
		// result is reported to BuyResultCallback.
		BuyResultCallback buyResultCallback = new BuyResultCallback(this, index);
		switch (index) {
		case 1:
			Fee.getInstance().pay("Car_2", buyResultCallback);
			break;
		case 2:
			Fee.getInstance().pay("Car_3", buyResultCallback);
			break;
		case 3:
			Fee.getInstance().pay("Car_4", buyResultCallback);
			break;
		case 4:
			Fee.getInstance().pay("Car_5", buyResultCallback);
			break;
		case 5:
			Fee.getInstance().pay("Car_6", buyResultCallback);
			break;
		default:
			throw new RuntimeException("购买车的索引错误!");
		}
	}

	/**
	 * 更新进度条
	 */
	private void updateBars() {
		// 更新速度,加速度,控制
		ViewGroup parent1 = (ViewGroup) findViewById(R.id.select_car_bar1);
		// All three bars read stats from PlayerData.carIndex, not from currentIndex.
		ViewGroup parent2 = (ViewGroup) findViewById(R.id.select_car_bar2);
		ViewGroup parent3 = (ViewGroup) findViewById(R.id.select_car_bar3);
		buildBar(parent1,
				PlayerDataManager.carList.get(PlayerData.carIndex)
						.getMaxSpeed());
		buildBar(parent2,
				PlayerDataManager.carList.get(PlayerData.carIndex)
						.getAcceleration());
		buildBar(parent3, PlayerDataManager.carList.get(PlayerData.carIndex)
				.getControl());
	}

	private void selectCar(int index) {
		// Does nothing for an index out of range or one already selected. Otherwise it re-enables
		// the old thumbnail and disables the new one.
		if (index >= 0 && index <= carCount - 1 && selectedIndex != index) {
			carViews[selectedIndex].setEnabled(true);
			carViews[index].setEnabled(false);
			selectedIndex = index;
		}
	}

	private void initViews() {
		// Takes one ImageView child of R.id.llayout for each gallery page, so that layout must
		// have at least that many ImageView children.
		LinearLayout layout = (LinearLayout) findViewById(R.id.llayout);
		carCount = carsView.getChildCount();
		this.carViews = new ImageView[carCount];
		for (int i = 0; i < carCount; i++) {
			carViews[i] = (ImageView) layout.getChildAt(i);
			carViews[i].setEnabled(true);
			carViews[i].setOnClickListener(this);
			carViews[i].setTag(i); // 位置
		}
		// The thumbnail of the current car starts out disabled, which marks it as selected.
		selectedIndex = PlayerData.carIndex;
		carViews[selectedIndex].setEnabled(false); // 当前已选中
		// Page changes in the gallery call back into onCarIndexChanged through CarSelectListener.
		carsView.setPageListener(this);
	}

	private void buildCarList() {
		inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// One inflated page per car, added in carList order.
		for (int i = 0; i < PlayerDataManager.carList.size(); i++) {
			View view = inflater.inflate(R.layout.select_car_item, null);
			view.findViewById(R.id.select_car_car_img)
					.setBackgroundResource(
							PlayerDataManager.carList.get(i).getImg());// 车
			// Ownership is checked here by car id, not by list position.
			int index = PlayerDataManager.carList.get(i).getId();
			if (ResultDisplay.isCarOwned(index)) {
				view.findViewById(R.id.select_car_car_lock).setVisibility(
						View.GONE);
			} else {
				view.findViewById(R.id.select_car_car_lock).setVisibility(
						View.VISIBLE);
			}
			View img = view.findViewById(R.id.select_car_car_img);
			// The click listener gets both the car id and its position.
			img.setOnClickListener(new CarClickListener(this, index, i));
			carsView.addView(view);
		}
	}

	void onCarClicked(int index) {
		// An owned car is never bought again (the finish screen's "from" extra may name one).
		if (ResultDisplay.isCarOwned(index)) {
			return;
		}
		// Without enough score the car is bought through buyCar. In debugMode, indices 1 to 3 show
		// a dialog instead.
		if (!ResultDisplay.hasEnoughScore(index)) {
			if (GameConfigFlags.debugMode) {
				if (index == 1 || index == 2 || index == 3) {
					Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("金币不够, 是否到商城购买?");
					builder.setPositiveButton("确定",
							new ConfirmExitListener(this));
					builder.setNegativeButton("取消",
							new DismissListener(this));
					builder.create().show();
				} else {
					buyCar(index);
				}
			} else {
				buyCar(index);
			}
		} else {
			// The same times-10000 price scaling as deductCarPrice.
			int price = PlayerDataManager.carList.get(index).getPrice() * 10000;
			String payPoint = null;
			Fee fee = Fee.getInstance();

			// The same index to pay point mapping as buyCar; this path passes the price and
			// PurchaseCallback to payWithCallback.
			switch (index) {
			case 1:
				payPoint = "Car_2";
				break;
			case 2:
				payPoint = "Car_3";
				break;
			case 3:
				payPoint = "Car_4";
				break;
			case 4:
				payPoint = "Car_5";
				break;
			case 5:
				payPoint = "Car_6";
				break;
			default:
				throw new RuntimeException("错误的车辆索引：" + index);
			}
			fee.payWithCallback(payPoint, 1, price, new PurchaseCallback(this,
					index));
		}
	}

	void showMoney() {
		// The money2 row is shown in place of money and filled with the player's current money.
		ViewGroup parent1 = (LinearLayout) findViewById(R.id.money);
		ViewGroup parent2 = (LinearLayout) findViewById(R.id.money2);
		parent1.setVisibility(View.GONE);
		parent2.setVisibility(View.VISIBLE);
		int money = PlayerData.getMoney();
		ResultDisplay.showNumber(parent2, this.getApplicationContext(), money, 1);
	}

	private void updateCarSelection(int index) {
		int carCount = PlayerDataManager.carList.size();
		// If a thumbnail already holds the index, only the enabled states change. Otherwise the
		// window of shown thumbnails is shifted.
		if (index >= 0 && index <= carCount - 1 && selectedIndex != index) {
			boolean isIn = false;

			for (int j = 0; j < carViews.length; j++) {
				if (((Integer) carViews[j].getTag()) == index) {
					carViews[j].setEnabled(false);
					isIn = true;
				} else {
					carViews[j].setEnabled(true);
				}
			}

			if (!isIn) {
				int[] vs = { R.drawable.car1, R.drawable.car2, R.drawable.car3,
						R.drawable.car4 };
				int m = 0;
				// Moving right places the target at the end of the window, clamped to the list.
				// With 4 thumbnails, 6 cars and index 5, m = max(0, min(2, 5 - 4 + 1)) = 2. Moving
				// left places the target first, so m is the index itself.
				if (index > (Integer) carViews[0].getTag()) {
					m = Math.max(0,
							Math.min(carCount - carViews.length, index
									- carViews.length + 1));
				} else {
					m = index;
				}
				for (int j = 0; j < carViews.length; j++) {
					carViews[j].setBackgroundResource(vs[m + j]);
					carViews[j].setTag(m + j);
					if (index == m + j) {
						carViews[j].setEnabled(false);
					} else {
						carViews[j].setEnabled(true);
					}
				}
			}

			selectedIndex = index;
		}
	}

	@Override
	public final void onCarIndexChanged(int carIndex) {
		// Plays the scroll sound on every index change, including the first refresh from onCreate.
		SoundPlayer.getInstance().play(R.raw.scroller_2d);
		currentIndex = carIndex;
		this.currentIndex = carIndex;
		// Writing the shared index here lets the price, bars, name, next and purchase code all
		// read the same car.
		PlayerData.carIndex = currentIndex;
		ImageView frist = (ImageView) findViewById(R.id.select_car_streng);
		ImageView light = (ImageView) findViewById(R.id.select_streng_light);

		// The strengthen button is hidden when isCarOwned is false. When the car is also
		// flagged, it shows as already strengthened and cannot be clicked. Otherwise it is
		// clickable, with a light that fades in over 1 s and restarts without end.
		if (!ResultDisplay.isCarOwned(PlayerData.carIndex)) {
			frist.setVisibility(View.GONE);
			light.setVisibility(View.GONE);
		} else if (ResultDisplay.isCarStrengthened(PlayerData.carIndex)) {
			frist.setBackgroundResource(R.drawable.select_car_strenged);
			frist.setClickable(false);
			frist.setVisibility(View.VISIBLE);
			light.clearAnimation();
			light.setVisibility(View.GONE);
		} else {
			frist.setClickable(true);

			// 透明到实体
			AlphaAnimation alpha = new AlphaAnimation(0, 1);
			alpha.setDuration(1000);
			alpha.setRepeatCount(Animation.INFINITE);// 设置动画的重复次数，INFINITE为无限循环
			alpha.setRepeatMode(Animation.RESTART);// 设置动画的重复模式，REVERSE为倒转，RESTART为重新开始

			frist.setBackgroundResource(R.drawable.selecter_car_streng);
			frist.setEnabled(true);
			frist.setVisibility(View.VISIBLE);
			light.setVisibility(View.VISIBLE);
			light.startAnimation(alpha);
		}

		int index = PlayerData.carIndex;
		LinearLayout container = (LinearLayout) findViewById(R.id.select_car_price);

		// The price is shown as stored, without the times-10000 scaling used when paying.
		ResultDisplay.showNumber(container, this.getApplicationContext(),
				PlayerDataManager.carList.get(index).getPrice(), 2);

		// The left arrow is hidden on the first car and the right arrow on the last. With a single
		// car, the first branch applies and the right arrow stays visible.
		if (currentIndex == 0) {
			findViewById(R.id.select_car_left).setVisibility(View.INVISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.VISIBLE);
		} else if (currentIndex == PlayerDataManager.carList.size() - 1) {
			findViewById(R.id.select_car_left).setVisibility(View.VISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.select_car_left).setVisibility(View.VISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.VISIBLE);
		}
		// 选择车

		selectCar(carIndex);
		// Called after selectCar so the bars are drawn for the shared index just written.
		updateBars();

		// Only indices 0 to 5 have a name image; any other index throws.
		switch (PlayerData.carIndex) {
		case 0:
			findViewById(R.id.select_car_name2).setBackgroundResource(
					R.drawable.select_car_car1_name);
			break;
		case 1:
			findViewById(R.id.select_car_name2).setBackgroundResource(
					R.drawable.select_car_car2_name);
			break;
		case 2:
			findViewById(R.id.select_car_name2).setBackgroundResource(
					R.drawable.select_car_car3_name);
			break;
		case 3:
			findViewById(R.id.select_car_name2).setBackgroundResource(
					R.drawable.select_car_car4_name);
			break;
		case 4:
			findViewById(R.id.select_car_name2).setBackgroundResource(
					R.drawable.select_car_car5_name);
			break;
		case 5:
			findViewById(R.id.select_car_name2).setBackgroundResource(
					R.drawable.select_car_car6_name);
			break;

		default:
			throw new RuntimeException("车的索引错误！");
		}
		View nextBtn = findViewById(R.id.next);
		// The next button shows the proceed image when isCarOwned holds and the buy image
		// otherwise.
		if (ResultDisplay.isCarOwned(PlayerData.carIndex)) {
			nextBtn.setBackgroundResource(R.drawable.selecter_page_next);
		} else {
			nextBtn.setBackgroundResource(R.drawable.selecter_buy);
		}
	}
}
