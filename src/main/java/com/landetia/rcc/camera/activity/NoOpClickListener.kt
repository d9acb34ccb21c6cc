/*
 * Shared dialog button listener whose onClick ignores both dialog and button.
 */
package com.landetia.rcc.camera.activity

import android.content.DialogInterface

/**
 * 没有操作的dialog按钮点击
 */
internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
