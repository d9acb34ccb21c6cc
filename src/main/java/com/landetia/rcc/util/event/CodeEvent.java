/*
 * An event pairing an integer code with a payload of any type, both set only in the constructor
 * and read through getters.
 */
package com.landetia.rcc.util.event;

public class CodeEvent<T> {

    private int code;

    private T data;

    public CodeEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
