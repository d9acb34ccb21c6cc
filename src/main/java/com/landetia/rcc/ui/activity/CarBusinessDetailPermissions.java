/*
 * Drives the phone-call permission for CarBusinessDetailActivity under request code 2. If the
 * permission is already held, requestPermissions calls onPermissionsGranted at once. If the system
 * says a rationale is due, the activity shows one with a request object; otherwise the system is
 * asked directly. The system's answer must be passed through onPermissionsResult, which sorts it
 * into granted, never-ask or denied.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CarBusinessDetailPermissions {
    private static final String[] permissions = {"android.permission.CALL_PHONE"};

    static void requestPermissions(CarBusinessDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onPermissionsGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new CarBusinessDetailPermissions.CarBusinessDetailPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 2);
        }
    }

    static void onPermissionsResult(CarBusinessDetailActivity target, int requestCode, int[] grantResults) {
        // Code 2 ties this result to the two request calls in this class; any other code belongs
        // to another flow and is skipped.
        if (requestCode == 2) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onPermissionsGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                // A refusal with no rationale due means the user ticked never ask again, so the
                // activity gets its never-ask callback rather than a plain denial.
                target.onPermissionsNeverAsk();
            } else {
                target.onPermissionsDenied();
            }
        }
    }

    private static final class CarBusinessDetailPermissionRequest implements PermissionRequest {
        private final WeakReference<CarBusinessDetailActivity> weakTarget;

        private CarBusinessDetailPermissionRequest(CarBusinessDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CarBusinessDetailActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(target, CarBusinessDetailPermissions.permissions, 2);
            }
        }

        @Override
        public void cancel() {
            CarBusinessDetailActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                target.onPermissionsDenied();
            }
        }
    }
}
