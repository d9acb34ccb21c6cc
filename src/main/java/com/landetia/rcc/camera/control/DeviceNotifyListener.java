/*
 * Callback for device events: one method receives NotifyInfo commands, and the other receives
 * StateInfo changes.
 */
package com.landetia.rcc.camera.control;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.stream.beans.StateInfo;

public interface DeviceNotifyListener {
    public void onNotify(NotifyInfo cmd);
    public void onStateChange(StateInfo stateInfo);
}
