/*
 * PermissionHandler answers through result and then drops the request by setting its callback to
 * null.
 */
package requests;

import common.ResultCallback;

/**
 * A pending permission request and the call to answer with its outcome.
 */
public final class PermissionRequest {
    public final ResultCallback result;

    public PermissionRequest(ResultCallback result) {
        this.result = result;
    }
}
