/*
 * Function that returns the source Observable delayed one second through RxJava's delay, shifting
 * each item and completion later.
 */
package com.landetia.rcc.camera.activity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

internal object OneSecondTimeoutTransformer : Function<Observable<Any>, ObservableSource<*>> {
    override fun apply(objectObserver: Observable<Any>): Observable<Any> {
        return objectObserver.delay(1, TimeUnit.SECONDS)
    }
}
