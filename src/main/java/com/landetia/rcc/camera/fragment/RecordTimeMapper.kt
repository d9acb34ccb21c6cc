package com.landetia.rcc.camera.fragment

import b.a.d.f_2
import b.a.e_2
import com.landetia.rcc.camera.control.CameraDeviceRx
import com.pridetix.GKRecordTime

/**
 * Maps each incoming trigger to the device's record-time stream; the Boolean value itself is ignored.
 */
internal object RecordTimeMapper : f_2<Boolean, e_2<GKRecordTime>> {
    override fun a(it: Boolean): e_2<GKRecordTime> =
        CameraDeviceRx.getRecordTime2()
}
