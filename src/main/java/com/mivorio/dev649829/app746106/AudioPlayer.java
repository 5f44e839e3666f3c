/*
 * Declares the player's playback states; only Paused is defined here.
 */
package com.mivorio.dev649829.app746106;

public class AudioPlayer {

	public enum PlaybackState {
		Paused
	}
}
