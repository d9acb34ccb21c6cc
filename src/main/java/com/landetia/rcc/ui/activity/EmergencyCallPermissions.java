/*
 * Checks the phone-call permission before EmergencyCallActivity starts a call, under request code
 * 6. A held permission calls startCall directly. When a rationale is due, the activity shows it
 * with a request object whose proceed asks the system and whose cancel reports a denial; otherwise
 * the system is asked at once. The result the activity forwards to onPermissionsResult either
 * starts the call or goes to the never-ask or denied callback.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EmergencyCallPermissions {
    private static final String[] permissions = {"android.permission.CALL_PHONE"};

    static void requestPermissions(EmergencyCallActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.startCall();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new EmergencyCallPermissions.EmergencyCallPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 6);
        }
    }

    static void onPermissionsResult(EmergencyCallActivity target, int requestCode, int[] grantResults) {
        // Only code 6 is handled, matching both request calls, so results of other requests pass
        // through untouched.
        if (requestCode == 6) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startCall();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                // No rationale after a refusal means the system will not ask again.
                target.onCallPermissionNeverAsk();
            } else {
                target.onCallPermissionDenied();
            }
        }
    }

    private static final class EmergencyCallPermissionRequest implements PermissionRequest {
        private final WeakReference<EmergencyCallActivity> weakTarget;

        private EmergencyCallPermissionRequest(EmergencyCallActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            EmergencyCallActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(target, EmergencyCallPermissions.permissions, 6);
            }
        }

        @Override
        public void cancel() {
            EmergencyCallActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                target.onCallPermissionDenied();
            }
        }
    }
}
