/*
 * Recording states with fixed integer codes 0, 1 and 2, which follow the declaration order PAUSE,
 * RECORD, STOP.
 */
package recorder;

public enum RecordState {
    PAUSE(0),
    RECORD(1),
    STOP(2);

    public final int code;

    RecordState(int code) {
        this.code = code;
    }
}
