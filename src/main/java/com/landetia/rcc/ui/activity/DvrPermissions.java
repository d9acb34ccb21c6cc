/*
 * Checks location and external storage write permission for DVRActivity before opening its camera
 * screen, under request code 5. When both are held, the screen opens at once. When a rationale is
 * due, the activity shows it with a request whose proceed asks the system and whose cancel reports
 * a denial; otherwise the system is asked directly. onPermissionsResult takes the forwarded result
 * and either opens the screen or calls the location never-ask or denied callback, whichever of the
 * two permissions was refused.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DvrPermissions {
    private static final String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestPermissions(DVRActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.openCameraScreen();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new DvrPermissions.DvrPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 5);
        }
    }

    static void onPermissionsResult(DVRActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 5) {
            // Every result must be granted; refusing either of the two permissions is enough to
            // take the denial branches.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.openCameraScreen();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                target.onLocationPermissionNeverAsk();
            } else {
                target.onLocationPermissionDenied();
            }
        }
    }

    private static final class DvrPermissionRequest implements PermissionRequest {
        private final WeakReference<DVRActivity> weakTarget;

        private DvrPermissionRequest(DVRActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DVRActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(target, DvrPermissions.permissions, 5);
            }
        }

        @Override
        public void cancel() {
            DVRActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                target.onLocationPermissionDenied();
            }
        }
    }
}
