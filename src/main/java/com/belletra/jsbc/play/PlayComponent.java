/*
 * Abstract GameComponent base for race-play systems; it only passes the game context up.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.core.GameComponent;

public abstract class PlayComponent extends GameComponent {

	public PlayComponent(GameContext context) {
		super(context);
	}
}
