/*
 * Google Play in-app billing backend of Fee: it keeps a name-keyed catalog of products and icons,
 * builds one process-wide BillingHelper and launches purchases whose outcome arrives in the
 * listener classes. The first constructor call creates the helper, and SetupFinishedListener then
 * chains the inventory query. pay stores the order in the pending fields and starts the purchase
 * flow. PurchaseFinishedListener then reports, calls back and starts consumption, which
 * ConsumeFinishedListener closes. billingHelper is static and read by those listeners, which treat
 * null as disposed, and purchasing allows one purchase at a time.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.googleIAP.util.BillingHelper;
import com.googleIAP.util.ConsumeCallback;
import com.googleIAP.util.InventoryCallback;
import com.googleIAP.util.PurchaseCallback;
import com.googleIAP.util.PurchaseRecord;
import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.messaging.ItemMessenger;

import java.util.HashMap;
import java.util.Map;

public final class GooglePlayFee extends Fee {
	/**
	 * Shared by all instances and the listener classes; null means it was disposed by onInitialize
	 * or never built, and every callback returns early on null.
	 */
	static BillingHelper billingHelper;
	/**
	 * Static and never reset in the shown code, so only the first constructor in a process builds
	 * and sets up the helper; if onAttach sets it first, that setup is skipped.
	 */
	public static boolean setupStarted = false;
	boolean setupFailed = false;
	boolean queryDone = false;
	/**
	 * The four pending fields snapshot the accepted pay call and are read by
	 * PurchaseFinishedListener when the result arrives; the next accepted pay call overwrites
	 * them.
	 */
	String pendingOrderId;
	String pendingItemName;
	int pendingAmount;
	PayResult pendingCallback;
	/**
	 * Set by pay and cleared by PurchaseFinishedListener or by a launch exception; while it is
	 * true, further pay calls are dropped and their callback is never called.
	 */
	boolean purchasing = false;
	/**
	 * Each id equals a catalog entry's type. PurchaseFinishedListener tests indices 0 to 21 one by
	 * one, so a new id also needs a new clause there.
	 */
	static String[] productIds = { "001", // Missile
			"002", // Mine
			"003", // SpeedUp
			"004", // Gold
			"005", // Car_2
			"006", // Car_3
			"007", // Car_4
			"008", // EnchanceCar_1
			"009", // EnchanceCar_2
			"010", // EnchanceCar_3
			"011", // EnchanceCar_4
			"012", // Map
			"013", // AddSpeed
			"014", // AddTime
			"015", // DoublePrize
			"016", // AutoEatGold
			"017", // GoldRaceTicket
			"018", // Gold4Yuan
			"019", // Car_5
			"020", // Car_6
			"021", // EnchanceCar_5
			"022", // EnchanceCar_6

	};

	/**
	 * Filled once in the constructor; each key equals the entry's name, and itemIcons uses the
	 * same keys.
	 */
	private Map<String, PayProduct> shopItems = new HashMap<String, PayProduct>();
	private Map<String, Integer> itemIcons = new HashMap<String, Integer>();
	/**
	 * Indexed by catalog position and holding 18 entries (0 to 17), which is why the later cars
	 * take their drawables directly.
	 */
	private Integer[] iconIds = { R.drawable.buy_pop_lxfd,
			R.drawable.buy_pop_pllb,
			R.drawable.buy_pop_fcdc,
			R.drawable.buy_pop_money, R.drawable.buy_pop_lbjn,
			R.drawable.buy_pop_bmw,
			R.drawable.buy_pop_bjdwl, R.drawable.streng_pop_dhf,
			R.drawable.streng_pop_lbjn,
			R.drawable.streng_pop_bmw,
			R.drawable.streng_pop_bjdwl,
			R.drawable.buy_pop_map, R.drawable.buy_pop_ykqyd,
			R.drawable.buy_pop_xgy,
			R.drawable.buy_pop_qsq,
			R.drawable.buy_pop_sjsd,
			R.drawable.buy_pop_hjsd,
			R.drawable.buy_pop_money4,

	};

	// ///////////////////////////////////////////////////////////////////////////

	public GooglePlayFee(final Activity activity) {
		// Instance field initializers, including the three listener fields, run after this call
		// and before the rest of the body, so the listeners exist before startSetup is called.
		super(activity);
		this.activity = activity;
		if (!setupStarted) {
			setupStarted = true;
			String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
			billingHelper = new BillingHelper(activity,
					base64EncodedPublicKey);
			// init runs before startSetup; the setup result goes to SetupFinishedListener, which
			// then starts the inventory query.
			billingHelper.init();
			System.out.println("mHelper set up");
			billingHelper.startSetup(new SetupFinishedListener(this));
		}
		{
			// Each block builds one entry and registers it under the same key in shopItems and
			// itemIcons; fields that are not set keep PayProduct's defaults.
			PayProduct p = new PayProduct();
			p.name = "Missile";
			p.bonus = 600000;
			p.priceRmb = 200;
			p.multiplier = 1;
			p.type = "001";
			p.description = "流星飞弹，追踪索敌！";
			shopItems.put("Missile", p);
			itemIcons.put("Missile", iconIds[0]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Mine";
			p.bonus = 600000;
			p.priceRmb = 200;
			p.multiplier = 1;
			p.type = "002";
			p.description = "霹雳暴雷，阻敌利器！";
			shopItems.put("Mine", p);
			itemIcons.put("Mine", iconIds[1]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "SpeedUp";
			p.bonus = 500000;
			p.priceRmb = 200;
			p.multiplier = 1;
			p.type = "003";
			p.description = "风驰电掣，雷霆极速！";
			shopItems.put("SpeedUp", p);
			itemIcons.put("SpeedUp", iconIds[2]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Gold";
			p.priceRmb = 600;
			p.goldAmount = 6000000;
			p.type = "004";
			p.description = "600万金币";
			shopItems.put("Gold", p);
			itemIcons.put("Gold", iconIds[3]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Car_2";
			p.priceRmb = 1000;
			p.bonus = 10880000;
			p.type = "005";
			p.description = "兰博基尼";
			shopItems.put("Car_2", p);
			itemIcons.put("Car_2", iconIds[4]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Car_3";
			p.priceRmb = 600;
			p.bonus = 6880000;
			p.type = "006";
			p.description = "奥迪";
			shopItems.put("Car_3", p);
			itemIcons.put("Car_3", iconIds[5]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Car_4";
			p.priceRmb = 1600;
			p.bonus = 38880000;
			p.type = "007";
			p.description = "布加迪威龙";
			shopItems.put("Car_4", p);
			itemIcons.put("Car_4", iconIds[6]);
		}		
		{
			PayProduct p = new PayProduct();
			p.name = "Car_5";
			p.priceRmb = 2000;
			p.bonus = 48880000;
			p.type = "019";
			p.description = "布加迪威龙";
			shopItems.put("Car_5", p);
			// iconIds stops at index 17, so this entry names its drawable directly.
			itemIcons.put("Car_5", R.drawable.buy_pop_bjdwl2);
		}	
		{
			PayProduct p = new PayProduct();
			p.name = "Car_6";
			p.priceRmb = 3000;
			p.bonus = 58880000;
			p.type = "020";
			p.description = "布加迪威龙";
			shopItems.put("Car_6", p);
			itemIcons.put("Car_6", R.drawable.buy_pop_bjdwl3);
		}	
		{
			PayProduct p = new PayProduct();
			p.name = "EnchanceCar_1";
			p.priceRmb = 400;
			p.type = "008";
			p.description = "强化保时捷";
			shopItems.put("EnchanceCar_1", p);
			itemIcons.put("EnchanceCar_1", iconIds[7]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "EnchanceCar_2";
			p.priceRmb = 600;
			p.type = "009";
			p.description = "强化兰博基尼";
			shopItems.put("EnchanceCar_2", p);
			itemIcons.put("EnchanceCar_2", iconIds[8]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "EnchanceCar_3";
			p.priceRmb = 400;
			p.type = "010";
			p.description = "强化奥迪";
			shopItems.put("EnchanceCar_3", p);
			itemIcons.put("EnchanceCar_3", iconIds[9]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "EnchanceCar_4";
			p.priceRmb = 800;
			p.type = "011";
			p.description = "强化布加迪威龙";
			shopItems.put("EnchanceCar_4", p);
			itemIcons.put("EnchanceCar_4", iconIds[10]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "EnchanceCar_5";
			p.priceRmb = 1200;
			p.type = "021";
			p.description = "强化布加迪威龙";
			shopItems.put("EnchanceCar_5", p);
			// Reuses iconIds[10], the same icon as EnchanceCar_4.
			itemIcons.put("EnchanceCar_5", iconIds[10]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "EnchanceCar_6";
			p.priceRmb = 1600;
			p.type = "022";
			p.description = "强化布加迪威龙";
			shopItems.put("EnchanceCar_6", p);
			itemIcons.put("EnchanceCar_6", iconIds[10]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Map";
			p.priceRmb = 600;
			p.type = "012";
			p.description = "开启全部赛道";
			shopItems.put("Map", p);
			itemIcons.put("Map", iconIds[11]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "AddSpeed";
			p.priceRmb = 200;
			p.type = "013";
			p.description = "氮气加速道具";
			shopItems.put("AddSpeed", p);
			itemIcons.put("AddSpeed", iconIds[12]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "AddTime";
			p.type = "014";
			p.multiplier = 1;
			p.priceRmb = 200;
			p.description = "加时道具";
			shopItems.put("AddTime", p);
			itemIcons.put("AddTime", iconIds[13]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "DoublePrize";
			p.type = "015";
			p.multiplier = 1;
			p.priceRmb = 200;
			p.description = "金币翻倍道";
			shopItems.put("DoublePrize", p);
			itemIcons.put("DoublePrize", iconIds[14]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "AutoEatGold";
			p.type = "016";
			p.multiplier = 1;
			p.priceRmb = 200;
			p.description = "吸金道具";
			shopItems.put("AutoEatGold", p);
			itemIcons.put("AutoEatGold", iconIds[15]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "GoldRaceTicket";
			p.type = "017";
			p.multiplier = 1;
			p.priceRmb = 200;
			p.description = "黄金赛道门票";
			shopItems.put("GoldRaceTicket", p);
			itemIcons.put("GoldRaceTicket", iconIds[16]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Gold4Yuan";
			p.priceRmb = 400;
			p.goldAmount = 4000000;
			p.type = "018";
			p.description = "300万金币";
			shopItems.put("Gold4Yuan", p);
			itemIcons.put("Gold4Yuan", iconIds[17]);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////

	@Override
	protected final void onInitialize() {
		// Disposes and clears the shared helper, so callbacks still pending see null and return.
		// setupStarted stays true, so later constructors do not rebuild the helper.
		if (null != billingHelper)
			billingHelper.dispose();
		billingHelper = null;
	}

	@Override
	protected final void onAttach() {
		if (!setupStarted) {
			setupStarted = true;
		}
	}

	@Override
	public final PaySdkType getSdkType() {
		// PurchaseFinishedListener passes this same type's ordinal to reportBilling.
		return PaySdkType.GAME_BASE;
	}

	@Override
	public final PayProduct findItem(String name) {
		// Returns null for a name not registered in the constructor.
		return (PayProduct) shopItems.get(name);
	}

	@Override
	public final int getDrawableId(String itemName) {
		// The name must be registered, because for an unknown name get returns null and unboxing
		// it throws NullPointerException.
		return itemIcons.get(itemName).intValue();
	}

	@Override
	protected final void pay(final String orderId, final String itemName,
			final int quantity, final String mmiId, boolean needPause,
			final PayResult cb) {
		// Only one purchase at a time: a call made while purchasing is true does nothing, and cb
		// is not told.
		if (!purchasing) {
			purchasing = true;
			{
				System.out.println("doPay -------- needPause = " + needPause);
				if (needPause) {
					ItemMessenger.sendHudHide();
				}
			}

			// Stored before the launch so the purchase listener can report and call back the right
			// order.
			pendingCallback = cb;
			pendingOrderId = orderId;
			pendingItemName = itemName;
			pendingAmount = quantity;

			try {
				// mmiId is used as the SKU; the result goes to purchaseListener.
				billingHelper.launchPurchaseFlow(activity, mmiId, "inapp", purchaseListener, "");
			} catch (Exception ex) {
				// On a launch exception the flag is cleared and the HUD refreshed, but cb gets no
				// call.
				Toast.makeText(activity, "Google play pay error", Toast.LENGTH_SHORT)
						.show();
				purchasing = false;
				ItemMessenger.sendHudRefresh();
			}
		}
	}

	// Listener that's called when we finish querying the items we own
	InventoryCallback inventoryListener = new InventoryQueryListener(
			this);

	// Callback for when a purchase is finished
	PurchaseCallback purchaseListener = new PurchaseFinishedListener(
			this);

	// Called when consumption is complete
	ConsumeCallback consumeListener = new ConsumeFinishedListener(this);

	/**
	 * Logs the text and shows an alert whose single OK button has no listener, so it only
	 * dismisses; every listener class calls this on failure.
	 */
	final void showError(String theResult) {
		String part1 = theResult;
		Log.e("GOOGLE PLAY IAP", "**** TrivialDrive Error: " + part1);
		String alertText = "Error: " + part1;
		AlertDialog.Builder bld = new AlertDialog.Builder(activity);
		bld.setMessage(alertText);
		bld.setNeutralButton("OK", null);
		Log.d("GOOGLE PLAY IAP", "Showing alert dialog: " + alertText);
		bld.create().show();
	}

	static boolean resetSetup() {
		// PurchaseFinishedListener calls this before it reads PurchaseRecord.getSku(); the return
		// value is always true.
		PurchaseRecord.reset();
		return true;
	}
}
