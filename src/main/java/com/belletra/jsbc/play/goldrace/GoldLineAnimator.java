package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.core.GameComponent;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.ModelComponent;
import com.threed.jpct.Object3D;

/**
 * manages the two alternating groups of road/bar etc. models. When the model
 * comes within a third of a group length of the second group, the first group
 * is moved ahead by two group lengths and the two groups are swapped.
 */
public final class GoldLineAnimator extends GameComponent {
	private GoldRaceScene goldData;
	private ModelComponent model;

	public GoldLineAnimator(GoldRace r) {
		super(r.getContext());
		goldData = r.getScene();
		model = (ModelComponent) goldData.player
				.getComponent(ComponentType.MODEL3D);
		// The constructor passes both halves of every group to the world's addObject().
		removeGoldModels(goldData.barGroups1);
		removeGoldModels(goldData.barGroups2);
		removeGoldModels(goldData.roadGroups);
		removeGoldModels(goldData.bridgeGroups);
		removeGoldModels(goldData.lightGroups);
		removeGoldModels(goldData.seaGroups);
	}

	private void removeGoldModels(Object3D[] group) {
		getGameContext().getWorld().addObject(group[0]);
		getGameContext().getWorld().addObject(group[1]);
	}

	/**
	 * The rear half moves two group lengths forward, then the halves swap, so group[1] stays the
	 * next one ahead. For example, with roadGroupLen 1000 and halves at 0 and 1000, the first
	 * moves to 2000 and becomes group[1].
	 */
	private void swapModels(Object3D[] group) {
		group[0].translate(0, 0, goldData.roadGroupLen * 2);
		Object3D tmp = group[0];
		group[0] = group[1];
		group[1] = tmp;
	}

	/**
	 * Both halves go through clearTranslation(), then the second is placed one group length ahead of the first.
	 */
	private void resetModels(Object3D[] g) {
		g[0].clearTranslation();
		g[1].clearTranslation();

		g[1].translate(0, 0, goldData.roadGroupLen);
	}

	@Override
	public void onExit() {
		super.onExit();
		resetModels(goldData.roadGroups);
		resetModels(goldData.barGroups1);
		resetModels(goldData.barGroups2);
		resetModels(goldData.bridgeGroups);
		resetModels(goldData.lightGroups);
		resetModels(goldData.seaGroups);
	}

	/**
	 * Only the road group's distance is measured. All six groups swap together, so they must keep
	 * the same layout and roadGroupLen.
	 */
	public void swapIfClose() {
		float d = model.getWorldPosition().distance(
				goldData.roadGroups[1].getTransformedCenter());

		// Swaps when within a third of a length, for example within 300 for roadGroupLen 900.
		// There is at most one swap per call.
		if (d < goldData.roadGroupLen / 3) {
			swapModels(goldData.roadGroups);
			swapModels(goldData.barGroups1);
			swapModels(goldData.barGroups2);
			swapModels(goldData.lightGroups);
			swapModels(goldData.seaGroups);
			swapModels(goldData.bridgeGroups);
		}
	}
}
