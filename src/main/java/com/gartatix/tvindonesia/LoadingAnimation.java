/*
 * Slides an ImageView left and right without end as a loading indicator; the animation lives in a
 * static field, so hasEnded reports on whichever instance started last.
 */
package com.gartatix.tvindonesia;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class LoadingAnimation {
	private static TranslateAnimation animation;
	private ImageView loading;

	public LoadingAnimation(ImageView loading) {
		this.loading = loading;
	}

	public static boolean hasEnded() {
		// Starts true so that before any start, when the field is null and the call throws, the
		// exception is swallowed and true is returned.
		boolean hasEnded=true;
		try {
			hasEnded = animation.hasEnded();		
		} catch (Exception e) {
		}
		return hasEnded;
	}
	public void startAnimation() {

		animation = new TranslateAnimation(-50, 50, 0, 0);

		animation.setDuration(800);
		animation.setFillAfter(true);
		animation.setRepeatMode(TranslateAnimation.REVERSE);
		animation.setRepeatCount(TranslateAnimation.INFINITE);

		loading.startAnimation(animation);

	}
	public void clearAnimation() {

		loading.clearAnimation();
	}

}
