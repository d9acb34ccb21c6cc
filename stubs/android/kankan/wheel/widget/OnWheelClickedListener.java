// Stand-in for android-wheel (kankan) OnWheelClickedListener: told which item row was tapped.
package kankan.wheel.widget;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
