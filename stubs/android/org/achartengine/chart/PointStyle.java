// Stand-in for AChartEngine PointStyle (point marker shapes).
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
