/*
 * Row of a sectioned file list, built here only from a header flag and header text.
 */
package com.landetia.rcc.camera.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 文件列表分组项：日期标题或一个文件
 */
public class MySection extends SectionEntity<CRFileInfo> {

    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
