// Stand-in for the transport runtime's transport context (not served): an opaque chain to upload.
package s0;

public final class i_2 {
}
