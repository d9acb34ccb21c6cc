/*
 * A two-state switch view that toggles on click, swaps between the on and off background
 * drawables, and then tells an OnChangedListener the new state. setNowChoose changes the state
 * silently.
 */
package com.landetia.rcc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.landetia.rcc.R;

/**
 * 滑动开关：点击切换开关状态并回调 OnChangedListener
 */
public class SlipButton extends View implements View.OnClickListener {

	private boolean nowChoose = false;
	private OnChangedListener changedListener;

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view is its own click listener, so a later setOnClickListener call from outside
		// would replace the toggle behaviour.
		setOnClickListener(this);
		updateBackground();
	}

	/**
	 * 设置开关状态，不回调
	 */
	public void setNowChoose(boolean checked) {
		nowChoose = checked;
		updateBackground();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		changedListener = listener;
	}

	@Override
	public void onClick(View v) {
		setNowChoose(!nowChoose);
		if (changedListener != null) {
			changedListener.OnChanged(nowChoose);
		}
	}

	private void updateBackground() {
		setBackgroundResource(nowChoose ? R.drawable.slip_bg_on : R.drawable.slip_bg_off);
	}
}
