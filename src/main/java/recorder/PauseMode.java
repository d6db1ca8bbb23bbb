/*
 * AudioConfig turns any code other than 0 and 2 into PAUSE, for example 7.
 */
package recorder;

/**
 * The ordinal is the pause code that AudioConfig.copy hands back: 0 NONE, 1 PAUSE, 2 PAUSE_RESUME.
 */
public enum PauseMode {
    NONE,
    PAUSE,
    PAUSE_RESUME
}
