/*
 * Single-method callback that hands one Integer result to its implementer.
 */
package com.landetia.rcc.camera.control;

public interface IntResultCallback {
    void onIntResult(Integer result);
}
