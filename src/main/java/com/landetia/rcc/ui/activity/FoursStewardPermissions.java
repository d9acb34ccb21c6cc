/*
 * Guards the call that FoursStewardActivity places behind CALL_PHONE, using request code 7. If the
 * permission is already held, requestPermissions goes straight to startCall. Otherwise the
 * activity shows a rationale, with a request whose proceed re-asks and whose cancel counts as
 * denial, or the system is asked directly. The system's answer comes back through
 * onPermissionsResult.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FoursStewardPermissions {
    private static final String[] permissions = {"android.permission.CALL_PHONE"};

    static void requestPermissions(FoursStewardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.startCall();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new FoursStewardPermissions.FoursStewardPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 7);
        }
    }

    static void onPermissionsResult(FoursStewardActivity target, int requestCode, int[] grantResults) {
        // The code must be 7 here and in both request calls, or the activity's result would be
        // dropped.
        if (requestCode == 7) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startCall();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                // Denied with no rationale due is read as never ask again.
                target.onCallPermissionNeverAsk();
            } else {
                target.onCallPermissionDenied();
            }
        }
    }

    private static final class FoursStewardPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a closed activity alive; proceed and
         * cancel then do nothing.
         */
        private final WeakReference<FoursStewardActivity> weakTarget;

        private FoursStewardPermissionRequest(FoursStewardActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FoursStewardActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(target, FoursStewardPermissions.permissions, 7);
            }
        }

        @Override
        public void cancel() {
            FoursStewardActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                target.onCallPermissionDenied();
            }
        }
    }
}
