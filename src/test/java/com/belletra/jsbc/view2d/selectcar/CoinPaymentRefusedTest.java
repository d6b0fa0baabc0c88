package com.belletra.jsbc.view2d.selectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.prirelio.wildCarMain.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Fee.payWithCallback's own refusal: SelectCar's coin checker says the coins do not cover the car.
 * (SelectCar's screen test covers the purchase with enough coins.)
 */
@RunWith(RobolectricTestRunner.class)
public class CoinPaymentRefusedTest {

	@Test
	public void payWithCallbackRefusesWhenTheCoinsDoNotCoverThePrice() throws Exception {
		java.lang.reflect.Field initDone = MainActivity.class.getDeclaredField("initDone");
		initDone.setAccessible(true);
		initDone.set(null, false);
		Robolectric.buildActivity(MainActivity.class).setup();
		SelectCar select = Robolectric.buildActivity(SelectCar.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		int price = PlayerDataManager.carList.get(1).getPrice() * 10000;
		PlayerData.setMoney(price - 1);

		Fee.getInstance().payWithCallback("Car_2", 1, price, new PurchaseCallback(select, 1));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(price - 1, PlayerData.getMoney());
		assertFalse(PlayerData.cars.contains(1));
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
