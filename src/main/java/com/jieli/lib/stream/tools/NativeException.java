/*
 * Checked exception that carries only a message string.
 */
package com.jieli.lib.stream.tools;

public class NativeException extends Exception {
    public NativeException(String message) {
        super(message);
    }
}
