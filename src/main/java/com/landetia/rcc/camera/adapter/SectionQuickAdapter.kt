/*
 * Fixes BaseSectionQuickAdapter to MySection items and BaseViewHolder, and passes through the item
 * layout, the header layout and the data.
 */
package com.landetia.rcc.camera.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.landetia.rcc.camera.entity.MySection

abstract class SectionQuickAdapter(layoutResId: Int, sectionHeadResId: Int, data: List<MySection>)
    : BaseSectionQuickAdapter<MySection, BaseViewHolder>(layoutResId, sectionHeadResId, data)
