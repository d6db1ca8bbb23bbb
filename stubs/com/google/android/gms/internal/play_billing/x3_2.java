// Stand-in for a Play Billing internal class (not served): an opaque payload.
package com.google.android.gms.internal.play_billing;

public final class x3_2 {
}
