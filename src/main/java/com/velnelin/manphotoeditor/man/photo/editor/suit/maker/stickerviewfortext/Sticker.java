package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.stickerviewfortext;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * An item of StickerViewText: something of a given size drawn where its matrix places it.
 */
public abstract class Sticker {

    /**
     * Maps the sticker's own 0..width by 0..height box to view pixels. Callers change it in place
     * through getMatrix.
     */
    private final Matrix matrix = new Matrix();
    private boolean flippedHorizontally;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public Matrix getMatrix() {
        return matrix;
    }

    /** Mirrors what draw() shows within the sticker's own bounds, leaving the matrix alone. */
    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    /** The four corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    public float[] getMappedCorners() {
        // StickerViewText puts icon i on corner i, so this order fixes where each icon sits.
        float[] corners = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public float[] getMappedCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the point back into the sticker's own box, so scale and rotation are accounted for.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Points on the edge count as inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
