/*
 * Runs the runtime permission flow for AccidentCameraActivity, asking for camera, fine location
 * and external storage write together under request code 0. requestPermissions does one of three
 * things: it reports success at once, hands the activity a rationale request to confirm or cancel,
 * or asks the system. The activity must forward its permission result to onPermissionsResult,
 * which maps the answer to the granted, denied or never-ask callback.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AccidentCameraPermissions {
    /**
     * All three are checked and requested as one group, so the granted callback needs every one of
     * them.
     */
    private static final String[] permissions = {"android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestPermissions(AccidentCameraActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onPermissionsGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new AccidentCameraPermissions.AccidentCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 0);
        }
    }

    static void onPermissionsResult(AccidentCameraActivity target, int requestCode, int[] grantResults) {
        // Results for other codes are ignored, so the activity can forward every result here. The
        // code must stay equal to the one used in both request calls.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.onPermissionsGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                // A refusal with no rationale left to show means the user chose not to be asked
                // again.
                target.onPermissionsNeverAsk();
            } else {
                target.onPermissionsDenied();
            }
        }
    }
    private static final class AccidentCameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity alive. Once
         * the activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<AccidentCameraActivity> weakTarget;

        private AccidentCameraPermissionRequest(AccidentCameraActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AccidentCameraActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(target, AccidentCameraPermissions.permissions, 0);
            }
        }

        @Override
        public void cancel() {
            AccidentCameraActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            } else {
                target.onPermissionsDenied();
            }
        }
    }
}
