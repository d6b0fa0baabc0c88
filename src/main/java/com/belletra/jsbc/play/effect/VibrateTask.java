package com.belletra.jsbc.play.effect;

final class VibrateTask implements Runnable {

	final VibrationController owner;

	VibrateTask(VibrationController controller) {
		this.owner = controller;
	}

	@Override
	public final void run() {
		// stop any current vibration
		owner.vibrator.cancel();
		// vibrate the device
		owner.vibrator.vibrate(100);
		// Clearing the flag lets VibrationController submit the next vibration.
		owner.vibrating = false;
	}
}
