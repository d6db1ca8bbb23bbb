/*
 * Maps configuration ids to codecs; AudioConfig falls back to AacLc when an id matches none of
 * them, for example "mp3".
 */
package recorder;

/**
 * The recorder's codecs, each with the id that configurations name it by.
 */
public enum AudioCodec {
    AacLc("aacLc"),
    AacEld("aacEld"),
    AacHe("aacHe"),
    AmrNb("amrNb"),
    AmrWb("amrWb"),
    Opus("opus"),
    Flac("flac"),
    Pcm16bits("pcm16bits"),
    Wav("wav");

    /**
     * Built once from values(), so callers share one array instead of a fresh copy per call; a
     * write into it is seen by every caller.
     */
    public static final AudioCodec[] entries = values();

    public final String codecId;

    AudioCodec(String codecId) {
        this.codecId = codecId;
    }
}
