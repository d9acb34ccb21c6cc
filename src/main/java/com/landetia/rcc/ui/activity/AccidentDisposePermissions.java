/*
 * Maps the camera permission result for AccidentDisposeActivity, matched by request code 1, to its
 * granted, never-ask or denied callback; other codes are ignored.
 */
package com.landetia.rcc.ui.activity;

import permissions.dispatcher.PermissionUtils;

final class AccidentDisposePermissions {
    private static final String[] permissions = new String[]{"android.permission.CAMERA"};

    static void onPermissionsResult(AccidentDisposeActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onPermissionsGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                // No rationale to show after a refusal is read as never ask again.
                target.onPermissionsNeverAsk();
            } else {
                target.onPermissionsDenied();
            }
        }
    }

}
