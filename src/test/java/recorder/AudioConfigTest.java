/*
 * Checks AudioConfig's constructor mapping: a codec id picks its AudioCodec, or AacLc when none
 * matches; a pause code gives NONE for 0, PAUSE_RESUME for 2 and PAUSE otherwise; copy keeps codec
 * and pause mode and shares the same extras map.
 */
package recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.LinkedHashMap;

import org.junit.Test;

public class AudioConfigTest {
    /**
     * Only the codec id and the pause code vary; every other argument is fixed.
     */
    private static AudioConfig config(String codecId, int pauseModeCode) {
        return new AudioConfig("voice", codecId, 44100, 1, 16, null, false, false, false, false, false, false,
            4096, false, 0, pauseModeCode, null, new LinkedHashMap());
    }

    @Test
    public void codecIdPicksTheCodecOrFallsBackToAacLc() {
        assertEquals(AudioCodec.AacLc, config("aacLc", 0).codec);
        assertEquals(AudioCodec.Wav, config("wav", 0).codec);
        assertEquals(AudioCodec.AacLc, config("mp3", 0).codec);
    }

    @Test
    public void pauseCodesAndCopyKeepTheirMode() {
        assertEquals(PauseMode.NONE, config("opus", 0).pauseMode);
        assertEquals(PauseMode.PAUSE_RESUME, config("opus", 2).pauseMode);
        // 7 is outside 0 to 2 and still gives PAUSE rather than an exception.
        assertEquals(PauseMode.PAUSE, config("opus", 7).pauseMode);
        for (int code = 0; code <= 2; code++) {
            AudioConfig original = config("opus", code);
            AudioConfig copy = original.copy();
            assertEquals(original.pauseMode, copy.pauseMode);
            assertEquals(AudioCodec.Opus, copy.codec);
            // copy shares the extras map rather than copying it, so a change made through one
            // shows in the other.
            assertSame(original.extras, copy.extras);
        }
    }
}
