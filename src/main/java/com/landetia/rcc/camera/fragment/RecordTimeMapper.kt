package com.landetia.rcc.camera.fragment

import io.reactivex.Observable
import io.reactivex.functions.Function
import com.landetia.rcc.camera.control.CameraDeviceRx
import com.pridetix.GKRecordTime

/**
 * Maps each incoming trigger to the device's record-time stream; the Boolean value itself is ignored.
 */
internal object RecordTimeMapper : Function<Boolean, Observable<GKRecordTime>> {
    override fun apply(it: Boolean): Observable<GKRecordTime> =
        CameraDeviceRx.getRecordTime2()
}
