/*
 * Listens to the wheel's spin animation and acts only on its end. It then shows
 * descriptions[starIndex][matchIndex] in the activity's tip view and opens the pop-up ad, so both
 * indexes must be set before the spin starts.
 */
package com.galvetor.starlove;

import android.view.animation.Animation;

/**
 * 罗盘停止后显示匹配星座的描述，并弹出插播广告
 */
public class TurntableAnimationListener implements Animation.AnimationListener {
	private final StarPairActivity activity;

	public TurntableAnimationListener(StarPairActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.starTips
				.setText(activity.descriptions[activity.starIndex][activity.matchIndex]);
		activity.showPopAd();
	}
}
