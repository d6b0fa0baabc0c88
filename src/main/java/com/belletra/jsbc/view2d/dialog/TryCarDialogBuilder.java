/*
 * Builds the try-car offer dialog. It chooses between two fixed car presentations based on the
 * current map index and shows that car's price from the shared car list. Each build inflates a
 * fresh layout. The try button is wired through TryCarTryClickListener only when a listener was
 * set before build; otherwise this code gives the non-cancelable dialog no control that closes it.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirelio.wildCarMain.R;
import com.belletra.jsbc.view2d.init2d.PlayerData;
import com.belletra.jsbc.view2d.init2d.PlayerDataManager;
import com.belletra.jsbc.view2d.util.ResultDisplay;

public final class TryCarDialogBuilder {

	DialogInterface.OnClickListener tryListener;
	
	private Context context;
	
	private View view;
	
	public TryCarDialogBuilder(final Context context) {
		this.context = context;
	}

	public final TryCarDialog build() {
		final TryCarDialog dialog = new TryCarDialog(this.context);

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.view = inflater.inflate(R.layout.dialog_try_car, null);

		final View carName = this.view.findViewById(R.id.try_car_name);
		final TextView maxSpeed = (TextView) this.view.findViewById(R.id.try_car_max_speed);
		final TextView addSpeed = (TextView) this.view.findViewById(R.id.try_car_add_speed);
		final TextView handling = (TextView) this.view.findViewById(R.id.try_car_control);
		final ViewGroup price = (ViewGroup) this.view.findViewById(R.id.try_car_price);
		final View carImg = this.view.findViewById(R.id.try_car_img);
		
		// Map index 5 shows the second car, using carList entry 1; any other index shows the
		// fourth car, using entry 3. carList therefore needs at least two entries for map 5 and at
		// least four otherwise.
		if (PlayerData.mapIndex == 5) {
			carName.setBackgroundResource(R.drawable.select_car_car2_name);
			// Only the price comes from carList. The name, image and these stats are fixed per
			// branch, so changing a car's stats means editing these literals.
			maxSpeed.setText("300");
			addSpeed.setText("2.6");
			handling.setText("80");
			carImg.setBackgroundResource(R.drawable.try_car_car2);
			ResultDisplay.showNumber(price, this.context, PlayerDataManager.carList.get(1).getPrice(), 2);
		} else {
			carName.setBackgroundResource(R.drawable.select_car_car4_name);
			maxSpeed.setText("350");
			addSpeed.setText("1.8");
			handling.setText("100");
			carImg.setBackgroundResource(R.drawable.try_car_car4);
			ResultDisplay.showNumber(price, this.context, PlayerDataManager.carList.get(3).getPrice(), 2);
		}
		dialog.setContentView(this.view);
		if (null != this.tryListener) {
			final View button = this.view.findViewById(R.id.try_car_try_button);
			button.setOnClickListener(new TryCarTryClickListener(this, dialog));
		}
		return dialog;
	}

	/**
	 * Chainable. Call it before build, or the try button is left unwired.
	 */
	public final TryCarDialogBuilder setTryListener(final DialogInterface.OnClickListener tryListener) {
		this.tryListener = tryListener;
		return this;
	}
}
