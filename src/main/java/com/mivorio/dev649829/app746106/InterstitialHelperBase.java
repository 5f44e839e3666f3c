/*
 * Base for interstitial ad helpers that defer a caller's action until a point chosen by the
 * subclass's getAdType(): at once for Initialization, after the first or second ad callback, or
 * immediately when no ad can show. pendingAction holds one runnable at a time and is cleared after
 * it runs, so each action runs at most once. A nested static receiver saves the parcelable audio
 * item when playback pauses while awaitingAudio is set.
 */
package com.mivorio.dev649829.app746106;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

	boolean adsEnabled = true;

	private Runnable pendingAction;

	static AudioItem lastAudioItem;
	static boolean awaitingAudio;
	static Context appContext;
	static AudioServiceReceiver audioReceiver;
	
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}
	
	// returns true if an ad will display and the action is deferred, false if the action should run immediately.
	protected abstract boolean canShowNow();
	
	protected abstract int getAdType();

	protected abstract boolean canShowOn(Activity activity);

	protected abstract boolean isReady();
	
	protected abstract void loadAd();

	protected void onAdClosed() {
		
	}
	
	/**
	 * For the Close type the action runs at whichever callback comes first, since runPendingAction
	 * clears it after running.
	 */
	protected final void onFirstAction() {
		if ((getAdType() == AdTiming.FirstAction) || (getAdType() == AdTiming.Close)) {
			runPendingAction();
		}
		AdBanner.onInterstitialFinished();
	}
	
	protected final void onSecondAction() {
		if (getAdType() == AdTiming.Close) {
			runPendingAction();
		}
		AdBanner.onInterstitialFinished();
	}
	
	// Show the ad if possible and return whether an ad is showing
	public final boolean showAd(Runnable runnable) {
		// A new call replaces any action that has not run yet. The action runs here for the
		// Initialization type, for SecondAction, or when canShowNow returns false; otherwise it
		// waits for onFirstAction or onSecondAction.
		pendingAction = runnable;
		if (getAdType() == AdTiming.Initialization) {
			runPendingAction();
			AdBanner.onInterstitialFinished();
		}
		boolean shown = canShowNow();
		if (!shown || (getAdType() == AdTiming.SecondAction)) {
			runPendingAction();
			AdBanner.onInterstitialFinished();
		}
		return shown;
	}

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ((intent != null) && ("".equals(intent.getAction()))) {
				String extra = intent.getStringExtra("");
				// valueOf throws IllegalArgumentException when the extra names no PlaybackState
				// constant.
				AudioPlayer.PlaybackState playbackState = AudioPlayer.PlaybackState.valueOf(extra);
				switch (playbackState) {
					case Paused:
						if (awaitingAudio) {
							lastAudioItem = intent.getParcelableExtra("");
							awaitingAudio = false;
						}
						break;
				}
			}
		}
	}
	
}
