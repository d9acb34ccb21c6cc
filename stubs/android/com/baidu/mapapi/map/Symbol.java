// Stand-in for the Baidu Map SDK 2.x Symbol: the style of a Graphic (line colour and width).
package com.baidu.mapapi.map;

public class Symbol {
    private Color lineColor;
    private int lineWidth;

    /** RGBA, 0 to 255 each. */
    public class Color {
        public int red;
        public int green;
        public int blue;
        public int alpha;
    }

    public void setLineSymbol(Color color, int width) {
        lineColor = color;
        lineWidth = width;
    }
}
