// Stand-in for Android-PickerView 4.x OnTimeSelectListener: told the chosen time on confirm.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
