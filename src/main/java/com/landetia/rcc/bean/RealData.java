/*
 * Mutable row of live data with name, value and range, all three kept as strings so units and text
 * pass through unchanged.
 */
package com.landetia.rcc.bean;

/**
 * 实时数据项: 名称, 数值, 范围
 */
public class RealData {
    private String name;
    private String value;
    /**
     * range is text, not numbers, so no in-range check happens here.
     */
    private String range;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
