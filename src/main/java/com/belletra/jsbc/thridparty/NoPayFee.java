/*
 * Fee backend that takes no payment: it keeps its own name-keyed catalog and icon table, and pay
 * delivers the item at once. Delivery hides and refreshes the HUD, reports the amount, calls back
 * success and records the billing as free. No SDK is set up, so onInitialize has nothing to
 * release. Its types are different ids from GooglePlayFee's, and its catalog lacks Car_5, Car_6,
 * EnchanceCar_5, EnchanceCar_6 and Gold4Yuan.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;

import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.messaging.ItemMessenger;

import java.util.HashMap;
import java.util.Map;

final class NoPayFee extends Fee {
	/**
	 * Set and cleared inside one pay call, before the HUD refresh and the callbacks run, so it
	 * does not hold across calls.
	 */
	private boolean paying = false;

	private Map<String, PayProduct> items = new HashMap<String, PayProduct>();
	private Map<String, Integer> icons = new HashMap<String, Integer>();
	/**
	 * Holds 17 entries (0 to 16), one per catalog entry in constructor order.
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
	};

	// ///////////////////////////////////////////////////////////////////////////

	NoPayFee(final Activity activity) {
		super(activity);
		this.activity = activity;
		{
			// Each block builds one entry and registers it under its name in both items and icons.
			PayProduct p = new PayProduct();
			p.name = "Missile";
			p.bonus = 600000;
			p.priceRmb = 200;
			p.multiplier = 1;
			p.type = "130827009559";
			p.description = "流星飞弹，追踪索敌！";
			items.put("Missile", p);
			icons.put("Missile", iconIds[0]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Mine";
			p.bonus = 600000;
			p.priceRmb = 200;
			p.multiplier = 1;
			p.type = "130827009560";
			p.description = "霹雳暴雷，阻敌利器！";
			items.put("Mine", p);
			icons.put("Mine", iconIds[1]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "SpeedUp";
			p.bonus = 500000;
			p.priceRmb = 200;
			p.multiplier = 1;
			p.type = "130827009558";
			p.description = "风驰电掣，雷霆极速！";
			items.put("SpeedUp", p);
			icons.put("SpeedUp", iconIds[2]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Gold";
			p.priceRmb = 600;
			p.goldAmount = 6000000;
			p.type = "130628006426";
			p.description = "600万金币";
			items.put("Gold", p);
			icons.put("Gold", iconIds[3]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Car_2";
			p.priceRmb = 1000;
			p.bonus = 10880000;
			p.type = "130628006429";
			p.description = "兰博基尼";
			items.put("Car_2", p);
			icons.put("Car_2", iconIds[4]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Car_3";
			p.priceRmb = 600;
			p.bonus = 6880000;
			p.type = "130628006428";
			p.description = "奥迪";
			items.put("Car_3", p);
			icons.put("Car_3", iconIds[5]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Car_4";
			p.priceRmb = 1600;
			p.bonus = 38880000;
			p.type = "130628006430";
			p.description = "布加迪威龙";
			items.put("Car_4", p);
			icons.put("Car_4", iconIds[6]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "EnchanceCar_1";
			p.priceRmb = 400;
			p.type = "130628006436";
			p.description = "强化保时捷";
			items.put("EnchanceCar_1", p);
			icons.put("EnchanceCar_1", iconIds[7]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "EnchanceCar_2";
			p.priceRmb = 600;
			p.type = "130827009551";
			p.description = "强化兰博基尼";
			items.put("EnchanceCar_2", p);
			icons.put("EnchanceCar_2", iconIds[8]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "EnchanceCar_3";
			p.priceRmb = 400;
			p.type = "130827009550";
			p.description = "强化奥迪";
			items.put("EnchanceCar_3", p);
			icons.put("EnchanceCar_3", iconIds[9]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "EnchanceCar_4";
			p.priceRmb = 800;
			p.type = "130827009552";
			p.description = "强化布加迪威龙";
			items.put("EnchanceCar_4", p);
			icons.put("EnchanceCar_4", iconIds[10]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "Map";
			p.priceRmb = 600;
			p.type = "130827009566";
			p.description = "开启全部赛道";
			items.put("Map", p);
			icons.put("Map", iconIds[11]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "AddSpeed";
			p.priceRmb = 200;
			p.type = "130827009557";
			p.description = "氮气加速道具";
			items.put("AddSpeed", p);
			icons.put("AddSpeed", iconIds[12]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "AddTime";
			p.type = "130827009556";
			p.multiplier = 1;
			p.priceRmb = 200;
			p.description = "加时道具";
			items.put("AddTime", p);
			icons.put("AddTime", iconIds[13]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "DoublePrize";
			p.type = "130827009555";
			p.multiplier = 1;
			p.priceRmb = 200;
			p.description = "金币翻倍道";
			items.put("DoublePrize", p);
			icons.put("DoublePrize", iconIds[14]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "AutoEatGold";
			p.type = "130827009554";
			p.multiplier = 1;
			p.priceRmb = 200;
			p.description = "吸金道具";
			items.put("AutoEatGold", p);
			icons.put("AutoEatGold", iconIds[15]);
		}
		{
			PayProduct p = new PayProduct();
			p.name = "GoldRaceTicket";
			p.type = "130827009553";
			p.multiplier = 1;
			p.priceRmb = 200;
			p.description = "黄金赛道门票";
			items.put("GoldRaceTicket", p);
			icons.put("GoldRaceTicket", iconIds[16]);
		}
	}

	// ///////////////////////////////////////////////////////////////////////////

	@Override
	protected final void onInitialize() {
	}

	@Override
	public final PaySdkType getSdkType() {
		return PaySdkType.NO_PAY;
	}

	@Override
	public final PayProduct findItem(String name) {
		// Returns null for names not registered here, including entries that only GooglePlayFee
		// lists.
		return (PayProduct) items.get(name);
	}

	// Delivers the item right away without any real payment.
	@Override
	protected final void pay(final String orderId, final String itemName,
			final int quantity, final String mmiId, boolean needPause,
			final PayResult cb) {
		if (!paying) {
			paying = true;
			{
				System.out.println("doPay -------- needPause = " + needPause);
				if (needPause) {
					ItemMessenger.sendHudHide();
				}
			}

			{
				System.out.println("onSuccess -------- ");
				// The flag is cleared before delivery, so a pay call made from the callbacks below
				// is accepted.
				paying = false;
				ItemMessenger.sendHudRefresh();
				// reportRmb gets the raw quantity, while reportBilling below gets quantity / 100
				// by integer division; for example, 250 becomes 2.
				reportRmb(itemName, quantity);
				cb.onFinished();
				// Unlike GooglePlayFee, mmiId goes where the order id goes, the result string is
				// "free", and the type is the literal 1 rather than a PaySdkType ordinal.
				this.reportBilling("free", mmiId, itemName,
						"0967FF1BFAF7ADE249875C88EB10573D", 1, quantity / 100);
			}
		}
	}

	@Override
	public final int getDrawableId(String itemName) {
		// Throws NullPointerException for names missing from icons, such as Car_5 or Gold4Yuan.
		return icons.get(itemName).intValue();
	}
}
