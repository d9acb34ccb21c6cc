// Stand-in for the Baidu Map SDK 2.x Graphic: a shape (Geometry) with its style (Symbol), for a GraphicsOverlay.
package com.baidu.mapapi.map;

public class Graphic {
    private final Geometry geometry;
    private final Symbol symbol;

    public Graphic(Geometry geometry, Symbol symbol) {
        this.geometry = geometry;
        this.symbol = symbol;
    }
}
