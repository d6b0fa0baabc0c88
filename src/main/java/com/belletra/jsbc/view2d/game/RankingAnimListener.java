/*
 * When the ranking animation ends, shows the best result and then branches on the owner's rank,
 * chaining the result screen's next step.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;
import android.view.animation.Animation;

import com.prirelio.wildCarMain.R;

/**
	 * 排名动画的动画监听器
	 *
	 */
	final class RankingAnimListener implements Animation.AnimationListener {

		/** 外部类的实例 */
		final FinishResultView owner;

		// 构造函数
		RankingAnimListener(FinishResultView owner) {
			this.owner = owner;
		}

		public void onAnimationEnd(Animation animation) {
			owner.showBestResult();


			// 对名次进行分类显示
			if (owner.rank <= 3) {
				owner.prepareTopRanking();
			} else {
				// 排名第4以上，第二块不显示
				View rankView = owner.view.findViewById(R.id.finish_top_ranking);
				rankView.setVisibility(View.INVISIBLE);
			}
		}

		public void onAnimationRepeat(Animation animation) {
			// pass
		}

		public void onAnimationStart(Animation animation) {
			// pass
		}
	}
