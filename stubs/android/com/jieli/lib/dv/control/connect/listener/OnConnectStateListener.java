// Stand-in for the Jieli DV SDK's OnConnectStateListener: connection state changes of a DeviceClient.
package com.jieli.lib.dv.control.connect.listener;

public interface OnConnectStateListener {
    void onStateChanged(Object state);
}
