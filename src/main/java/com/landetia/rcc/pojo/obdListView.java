/*
 * The list of OBD readings on the older real-time data screen (rtdate layout): a plain ListView
 * under the name that layout and RtDateActivity use.
 */
package com.landetia.rcc.pojo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class obdListView extends ListView {

	public obdListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
