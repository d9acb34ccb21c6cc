// Stand-in for android-wheel (kankan) NumericWheelAdapter: the numbers from minValue to maxValue.
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Unlike android-wheel's, this stub takes no format string for numbers.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
