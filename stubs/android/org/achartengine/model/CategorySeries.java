// Stand-in for AChartEngine CategorySeries: a titled list of values.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final String mTitle;
    private final List<Double> mValues = new ArrayList<>();

    public CategorySeries(String title) {
        mTitle = title;
    }

    public void add(double value) {
        mValues.add(value);
    }

    public int getItemCount() {
        return mValues.size();
    }

    /** The values as points at x = 1, 2, 3 ... */
    public XYSeries toXYSeries() {
        XYSeries xySeries = new XYSeries(mTitle);
        for (int i = 0; i < mValues.size(); i++) {
            xySeries.add(i + 1, mValues.get(i));
        }
        return xySeries;
    }
}
