/*
 * Handles read access to external storage for HomeActivity under request code 8. A held permission
 * reports onStoragePermissionGranted at once. When a rationale is due, the activity shows it with
 * a request that re-asks on proceed or reports denial on cancel; otherwise the system is asked.
 * onPermissionsResult sorts the forwarded result into granted, never-ask or denied.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissions {
    private static final String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    static void requestPermissions(HomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new HomeActivityPermissions.HomeActivityPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 8);
        }
    }

    static void onPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
        // Other request codes are ignored, so the activity may pass every result through here.
        if (requestCode == 8) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onStoragePermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                // A refusal with no rationale left to show means never ask again.
                target.onStoragePermissionNeverAsk();
            } else {
                target.onStoragePermissionDenied();
            }
        }
    }

    private static final class HomeActivityPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so the pending rationale does not hold the activity; a collected
         * activity makes proceed and cancel no-ops.
         */
        private final WeakReference<HomeActivity> weakTarget;

        private HomeActivityPermissionRequest(HomeActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            HomeActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(target, HomeActivityPermissions.permissions, 8);
            }
        }

        @Override
        public void cancel() {
            HomeActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                target.onStoragePermissionDenied();
            }
        }
    }
}
