// Stand-in for the Flutter host's permission-result listener (the engine can't run here).
package listeners;

public interface PermissionResultListener {
    /**
     * True when this listener handled the result.
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
