/*
 * Marks a list entry as either a section header with a title or a data item holding t; the header
 * constructor always leaves t null.
 */
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * 分组实体，既可作为分组头部，也可作为数据项
 * @param <T>
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public String header;
    public T t;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
