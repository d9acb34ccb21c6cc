/*
 * Holds one frame of ADAS output, namely lane-departure results, forward-collision results and the
 * calibration config, so they can travel together as one object. SVDraw reads all three fields
 * when it draws, and any of them may still be null.
 */
package com.landetia.rcc.camera_4g.adas;

import com.adas.result.AdasConfig;
import com.adas.result.FcwResults;
import com.adas.result.LdwResults;

public class AdasResults {
    private LdwResults ldwResults;
    private FcwResults fcwResults;
    private AdasConfig config;

    public LdwResults getLdwResults() {
        return ldwResults;
    }

    public void setLdwResults(LdwResults ldwResults) {
        this.ldwResults = ldwResults;
    }

    public FcwResults getFcwResults() {
        return fcwResults;
    }

    public void setFcwResults(FcwResults fcwResults) {
        this.fcwResults = fcwResults;
    }

    public AdasConfig getConfig() {
        return config;
    }

    public void setConfig(AdasConfig config) {
        this.config = config;
    }
}
