// Stand-in for Android-PickerView's WheelView OnItemSelectedListener: told the item the user scrolled to.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
