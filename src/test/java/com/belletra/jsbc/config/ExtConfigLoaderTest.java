package com.belletra.jsbc.config;

import static org.junit.Assert.assertEquals;

import com.belletra.jsbc.car.CarInfo;
import com.belletra.jsbc.car.CarTable;
import com.belletra.jsbc.car.SpeedBuff;
import com.prirelio.wildCarMain.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtConfigLoaderTest {

	@Test
	public void appStartLoadsTheShippedConfig() throws Exception {
		java.lang.reflect.Field flag = MainActivity.class.getDeclaredField("initDone");
		flag.setAccessible(true);
		flag.set(null, false);
		flag = ExtConfigLoader.class.getDeclaredField("loaded");
		flag.setAccessible(true);
		flag.set(null, false);
		CarTable.setCars(null);

		Robolectric.buildActivity(MainActivity.class).setup();

		// assets/config/config.xml
		assertEquals(1.2F, ExtConfigLoader.fov, 0F);
		assertEquals(20F, ExtConfigLoader.maxRotateDegreeUp, 0F);
		assertEquals(0.3F, ExtConfigLoader.moveDamping, 0F);
		assertEquals(5F, ExtConfigLoader.startRotateDegree, 0F);
		assertEquals(1F, ExtConfigLoader.rotateMultiplier, 0F);
		assertEquals(40F, ExtConfigLoader.maxRotateDegree, 0F);
		for (int i = 0; i < 6; i++) {
			CarInfo car = CarTable.getCar(i);
			assertEquals("car_" + (i + 1), car.name);
			assertEquals("car_" + (i + 1), car.description);
		}
		assertEquals(1.55F, CarTable.getCar(5).turnRate, 0F);
		assertEquals(3000L, SpeedBuff.duration);
		assertEquals(1.5F, SpeedBuff.speedMultiplier, 0F);
	}
}
