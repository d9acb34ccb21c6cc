/*
 * Gates the phone call started from a tel: link in WebViewActivity behind CALL_PHONE, using
 * request code 9. requestPermissions dials at once when the permission is held. It shows the
 * activity's rationale when one is due and otherwise asks the system. The activity forwards the
 * result to onPermissionsResult, which dials on success or reports never-ask or denial.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class WebViewActivityPermissions {
    private static final String[] permissions = {"android.permission.CALL_PHONE"};

    static void requestPermissions(WebViewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.startCall();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new WebViewActivityPermissions.WebViewActivityPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 9);
        }
    }

    static void onPermissionsResult(WebViewActivity target, int requestCode, int[] grantResults) {
        // Results for other codes are skipped; 9 must match both request calls.
        if (requestCode == 9) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.startCall();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                target.onCallPermissionNeverAsk();
            } else {
                target.onCallPermissionDenied();
            }
        }
    }

    private static final class WebViewActivityPermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the activity be collected while the rationale is pending; proceed
         * and cancel then return without effect.
         */
        private final WeakReference<WebViewActivity> weakTarget;

        private WebViewActivityPermissionRequest(WebViewActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            WebViewActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                ActivityCompat.requestPermissions(target, WebViewActivityPermissions.permissions, 9);
            }
        }

        @Override
        public void cancel() {
            WebViewActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            } else {
                // Cancelling the rationale counts as a plain denial, not never-ask.
                target.onCallPermissionDenied();
            }
        }
    }
}
