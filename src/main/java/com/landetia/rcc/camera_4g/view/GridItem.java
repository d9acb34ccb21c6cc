/*
 * Contract for an item placed in a grid: it reports how many rows and columns it covers, its
 * header id and its position, and it draws itself into the bounds passed to draw. setPosition lets
 * the owner store where the item sits.
 */
package com.landetia.rcc.camera_4g.view;

import android.graphics.Canvas;

public interface GridItem {


    /**
     * Row span of the item.
     */
    int getRowSpan();

    /**
     * Column span of the item.
     */
    int getColumnSpan();

    /**
     * Draw the item onto the canvas.
     *
     * @param startx lower bound of x value
     * @param starty lower bound of y value
     * @param endx upper bound of x value
     * @param endy upper bound of y value
     */
    void draw(int rowColumnSize, Canvas canvas, float startx, float starty, float endx, float endy);

    /**
     * Header id of the item.
     */
    int getHeaderId();

    /**
     * Position of the item.
     */
    int getPosition();

    /**
     * Set the position of the item.
     *
     * @param position the new position
     */
    void setPosition(int position);
}
