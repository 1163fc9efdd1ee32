/*
 * Robolectric tests of two SDK rules: a ThreadPool whose job throws must end with no live worker,
 * and DeviceInfo.readStream must return a multi-byte text whole. The second test also builds a new
 * AppConfig and checks through reflection that the earlier one's SoundPlayer had its MediaPlayer
 * released.
 */
package com.mivaro.mobile.businessTravel;

import static com.mivaro.mobile.businessTravel.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.mivaro.mobile.businessTravel.config.AppConfig;
import com.mivaro.mobile.sdk.device.DeviceInfo;
import com.mivaro.mobile.sdk.media.SoundPlayer;
import com.mivaro.mobile.sdk.thread.ThreadPool;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The SDK parts every job runs on: the thread pool, stream reading and what a new start lets go. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Test
    public void aJobThatThrowsLeavesNoDeadWorkerInThePool() throws Exception {
        ThreadPool pool = new ThreadPool(1);
        pool.submit(() -> {
            throw new IllegalStateException("a job's own fault");
        });
        waitFor(() -> pool.getWorkerCount() == 0); // else the pool is full of a dead worker and runs nothing more
    }

    @Test
    public void aStreamIsReadWholeAndAStartReleasesTheOldPlayer() throws Exception {
        // "xx" is 2 bytes and each 南 is 3, so 2 + 1364 × 3 = 4094 bytes come before the 1365th,
        // which takes offsets 4094 to 4096.
        StringBuilder text = new StringBuilder("xx"); // in UTF-8 the 1365th 南 spans the first read's end
        for (int i = 0; i < 1400; i++) {
            text.append("南");
        }
        byte[] bytes = text.toString().getBytes(Charset.defaultCharset());
        assertEquals(text.toString(), DeviceInfo.readStream(new ByteArrayInputStream(bytes)));

        AppConfig old = new AppConfig();
        new AppConfig(); // the next start
        Field soundPlayer = AppConfig.class.getDeclaredField("soundPlayer");
        Field player = SoundPlayer.class.getDeclaredField("player");
        soundPlayer.setAccessible(true);
        player.setAccessible(true);
        MediaPlayer released = (MediaPlayer) player.get(soundPlayer.get(old));
        // Robolectric's shadow moves a MediaPlayer to END when release() is called on it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(released).getState());
    }
}
