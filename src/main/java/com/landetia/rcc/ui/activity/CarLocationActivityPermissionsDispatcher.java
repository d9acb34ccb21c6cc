/*
 * Gates CarLocationActivity.startLocation behind fine location and external storage write
 * permissions. startLocationWithPermissionCheck runs it directly when both are held, shows the
 * activity's rationale with a request object when the system asks for one, and otherwise requests
 * both under code 4. The activity must pass its results to onPermissionsResult, which starts
 * location on a grant and otherwise tells never-ask apart from a plain denial. The request object
 * holds the activity only weakly, so a pending rationale does not keep a closed screen alive.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CarLocationActivityPermissionsDispatcher {
    /**
     * Both permissions are requested together, and both must be held before location starts.
     */
    private static final String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void startLocationWithPermissionCheck(CarLocationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.startLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new CarLocationActivityPermissionsDispatcher.CarLocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 4);
        }
    }

    static void onPermissionsResult(CarLocationActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startLocation();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                target.onLocationPermissionNeverAsk();
            } else {
                target.onLocationPermissionDenied();
            }
        }
    }

    private static final class CarLocationPermissionRequest implements PermissionRequest {
        private final WeakReference<CarLocationActivity> weakTarget;

        private CarLocationPermissionRequest(CarLocationActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CarLocationActivity target = this.weakTarget.get();
            // If the activity is already gone, proceeding does nothing.
            if (target == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(target, CarLocationActivityPermissionsDispatcher.permissions, 4);
            }
        }

        @Override
        public void cancel() {
            CarLocationActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                target.onLocationPermissionDenied();
            }
        }
    }
}
