// Stand-in for the Play Billing library's log message, an obfuscated internal class of that
// library (billing is not rebuilt): an opaque payload.
package billing;

public final class LogPayload {
}
