/*
 * Requests CALL_PHONE for CarDetectionActivity under request code 3 and reports the outcome
 * through the activity's callbacks. A held permission is reported as granted at once. If a
 * rationale is due, the activity shows it with a request whose proceed re-asks the system and
 * whose cancel reports denial; otherwise the system dialog opens. The activity forwards its result
 * to onPermissionsResult to finish the flow.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CarDetectionPermissions {
    private static final String[] permissions = {"android.permission.CALL_PHONE"};

    static void requestPermissions(CarDetectionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onPermissionsGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new CarDetectionPermissions.CarDetectionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 3);
        }
    }

    static void onPermissionsResult(CarDetectionActivity target, int requestCode, int[] grantResults) {
        // Code 3 must match both request calls; any other code is skipped.
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onPermissionsGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                // Refused with no rationale due means the user asked not to be asked again.
                target.onPermissionsNeverAsk();
            } else {
                target.onPermissionsDenied();
            }
        }
    }

    private static final class CarDetectionPermissionRequest implements PermissionRequest {
        /**
         * Weakly held so the rationale request does not outlive the activity; if it is collected,
         * proceed and cancel return at once.
         */
        private final WeakReference<CarDetectionActivity> weakTarget;

        private CarDetectionPermissionRequest(CarDetectionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CarDetectionActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(target, CarDetectionPermissions.permissions, 3);
            }
        }

        @Override
        public void cancel() {
            CarDetectionActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                target.onPermissionsDenied();
            }
        }
    }
}
