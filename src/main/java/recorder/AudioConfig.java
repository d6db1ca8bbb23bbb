/*
 * Holds one recording setup and resolves two inputs while it is built: a numeric pause code
 * becomes a PauseMode, and a codec id string becomes an AudioCodec entry. Sample rate, channel
 * count and bit depth stay mutable after construction; every other field is final. copy() feeds
 * the current values back through the same constructor.
 */
package recorder;

import android.media.AudioDeviceInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.ArrayIteratorKt;

public final class AudioConfig {

    public final String name;
    public int sampleRate;
    public int channelCount;
    public int bitDepth;
    public final AudioDeviceInfo deviceInfo;
    public final boolean flag1;
    public final boolean flag2;
    public final boolean flag3;
    public final boolean flag4;
    public final boolean flag5;
    public final boolean flag6;
    public final int bufferSize;
    public final boolean flag7;
    public final int level;
    public final PauseMode pauseMode;
    public final Integer tag;
    /**
     * Held by reference; neither the constructor nor copy() clones the map.
     */
    public final LinkedHashMap extras;
    public final AudioCodec codec;

    public AudioConfig(
        String name,
        String codecId,
        int sampleRate,
        int channelCount,
        int bitDepth,
        AudioDeviceInfo deviceInfo,
        boolean flag1,
        boolean flag2,
        boolean flag3,
        boolean flag4,
        boolean flag5,
        boolean flag6,
        int bufferSize,
        boolean flag7,
        int level,
        int pauseModeCode,
        Integer tag,
        LinkedHashMap extras
    ) {
        this.name = name;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitDepth = bitDepth;
        this.deviceInfo = deviceInfo;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.flag6 = flag6;
        this.bufferSize = bufferSize;
        this.flag7 = flag7;
        this.level = level;
        this.tag = tag;
        this.extras = extras;

        // 0 disables pausing, 2 enables pause/resume, any other code plain pause.
        this.pauseMode = switch (pauseModeCode) {
            // For example, code 1 and code -1 both fall through to PAUSE.
            case 0 -> PauseMode.NONE;
            case 2 -> PauseMode.PAUSE_RESUME;
            default -> PauseMode.PAUSE;
        };

        // Falls back to AAC-LC when no codec has the requested id.
        AudioCodec match = null;
        // Entries are scanned in declaration order, and the first with an equal codecId wins; a
        // null codecId never matches, so it also gets AacLc.
        Iterator iterator = ArrayIteratorKt.iterator(AudioCodec.entries);
        while (iterator.hasNext()) {
            AudioCodec element = (AudioCodec) iterator.next();
            if (element.codecId.equals(codecId)) {
                match = element;
                break;
            }
        }
        this.codec = match != null ? match : AudioCodec.AacLc;
    }

    public final AudioConfig copy() {
        // The codec goes in as its id and the pause mode as its ordinal, so both are resolved
        // again by the constructor's lookups; deviceInfo, tag and extras are shared with this
        // instance.
        return new AudioConfig(
            this.name,
            this.codec.codecId,
            this.sampleRate,
            this.channelCount,
            this.bitDepth,
            this.deviceInfo,
            this.flag1,
            this.flag2,
            this.flag3,
            this.flag4,
            this.flag5,
            this.flag6,
            this.bufferSize,
            this.flag7,
            this.level,
            this.pauseMode.ordinal(),
            this.tag,
            this.extras
        );
    }
}
