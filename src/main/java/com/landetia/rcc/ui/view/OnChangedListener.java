/*
 * Callback that receives the new boolean check state.
 */
package com.landetia.rcc.ui.view;

/**
 * 回调接口
 *
 */

public interface OnChangedListener {
	public void OnChanged(boolean checkState);
}
