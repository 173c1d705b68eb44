/*
 * Runs once when the splash delay ends and, unless a cover tap already left the screen, shows the
 * saved activity ad as the last option or moves straight on.
 */
package com.eltalio.activity;

import java.util.HashMap;
import java.util.TimerTask;

class ChannelTimerTask extends TimerTask {

	final MainActivity activity;

	ChannelTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.coverClicked) {
			final HashMap<String, String> adChannelHash = (HashMap<String, String>) activity.dataLoader
					.loadMap("che300ADChannel");
			if (adChannelHash != null && adChannelHash.size() != 0) {
				// The Timer runs this off the main thread, so the view work is posted back to it.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.showSplashAd(adChannelHash, "last");
					}
				});
			} else {
				activity.navigateToNavi("", "");
			}
		}
	}
}
