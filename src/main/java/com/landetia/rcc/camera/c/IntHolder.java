package com.landetia.rcc.camera.c;

/**
 * An integer holder
 */
public class IntHolder {
    public int value;

}
