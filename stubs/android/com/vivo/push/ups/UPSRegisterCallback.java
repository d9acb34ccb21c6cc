// Stand-in for the vivo push SDK UPSRegisterCallback.
package com.vivo.push.ups;

public interface UPSRegisterCallback {
    void onResult(TokenResult result);
}
