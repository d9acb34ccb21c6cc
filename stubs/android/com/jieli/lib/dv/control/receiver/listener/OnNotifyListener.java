// Stand-in for the Jieli DV SDK's OnNotifyListener: notifications (NotifyInfo) pushed by the device.
package com.jieli.lib.dv.control.receiver.listener;

public interface OnNotifyListener {
    void onNotify(Object info);
}
