package com.landetia.rcc.camera.activity

import b.a.d.f_2
import b.a.e_2
import b.a.h_2

import java.util.concurrent.TimeUnit

internal object OneSecondTimeoutTransformer : f_2<e_2<Any>, h_2<*>> {
    override fun a(objectObserver: e_2<Any>): e_2<Any> {
        return objectObserver.a(1, TimeUnit.SECONDS)
    }
}
