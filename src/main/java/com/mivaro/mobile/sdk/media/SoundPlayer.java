/*
 * Keeps one MediaPlayer and listens for its completion. Completion and stop() both stop and reset
 * the player and set state to 4, leaving the player reusable. release() frees the player for good.
 */
package com.mivaro.mobile.sdk.media;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer implements
		MediaPlayer.OnCompletionListener, Playable {
	private MediaPlayer player = new MediaPlayer();

	private int state;
	private Context context;

	public SoundPlayer(Context context) {
		this.context = context;
		this.state = 0;
		player.setOnCompletionListener(this);
	}

	public void stop() {
		player.stop();
		player.reset();
		state = 4;
	}

	/** Frees the native player; it cannot be used after this. */
	public void release() {
		player.release();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		stop();
	}
}
