/*
 * Draws the colour seeds as an evenly spaced horizontal gradient with a round thumb, and turns
 * touches into a position from 0 to maxPosition. The setters change the seeds, the range or the
 * thumb size, and then redraw. onDraw and onTouchEvent both use barLeft and barWidth, so drawing
 * and hit-testing share one track. Both also use colorAt, so the thumb's fill matches the colour
 * sent to the listener.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar of colour seeds blended into a gradient, with a thumb. Touching or dragging
 * along it moves the thumb to a position 0..max and reports the colour under the thumb.
 */
public class ColorSeekBar extends View {

    /**
     * colorAt reads seeds i and i + 1, so the array needs at least two entries.
     */
    private int[] colorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};
    private int maxPosition = 100;
    private int position;
    /**
     * Sets the thumb's diameter, the bar's thickness (a third of it) and how far the bar is inset
     * from each side.
     */
    private float thumbHeight = 20;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener onColorChangeListener;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    public void setThumbHeight(float thumbHeight) {
        this.thumbHeight = thumbHeight;
        invalidate();
    }

    /**
     * Replaces the seeds with the colours of an array resource; entries that hold no colour become
     * black.
     */
    public void setColorSeeds(int arrayRes) {
        TypedArray seeds = getResources().obtainTypedArray(arrayRes);
        colorSeeds = new int[seeds.length()];
        for (int i = 0; i < colorSeeds.length; i++) {
            colorSeeds[i] = seeds.getColor(i, Color.BLACK);
        }
        seeds.recycle();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /**
     * Insets the track by half a thumb so that a thumb at either end is drawn whole. With no
     * padding, a 500 px view and a 20 px thumb give a barLeft of 10 and a barWidth of 480.
     */
    private float barLeft() {
        return getPaddingLeft() + thumbHeight / 2;
    }

    private float barWidth() {
        return getWidth() - getPaddingRight() - thumbHeight / 2 - barLeft();
    }

    /** The seeds blended linearly: position 0 is the first seed, max the last. */
    private int colorAt(int position) {
        // With the eight default seeds, max 100 and position 50, scaled is 3.5, so i is 3 and t is
        // 0.5: halfway between GREEN and CYAN. At position 100 scaled is 7, and the min keeps i at
        // 6 with t at 1, which gives the last seed.
        float scaled = (float) position / maxPosition * (colorSeeds.length - 1);
        int i = Math.min((int) scaled, colorSeeds.length - 2);
        float t = scaled - i;
        int from = colorSeeds[i];
        int to = colorSeeds[i + 1];
        return Color.argb(Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float barHeight = thumbHeight / 3;
        // Null positions spread the seeds evenly, the same split that colorAt uses.
        barPaint.setShader(new LinearGradient(barLeft(), 0, barLeft() + barWidth(), 0, colorSeeds,
                null, Shader.TileMode.CLAMP));
        canvas.drawRect(barLeft(), centerY - barHeight / 2, barLeft() + barWidth(),
                centerY + barHeight / 2, barPaint);
        float thumbX = barLeft() + barWidth() * position / maxPosition;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(colorAt(position));
        canvas.drawCircle(thumbX, centerY, thumbHeight / 2, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.GRAY);
        canvas.drawCircle(thumbX, centerY, thumbHeight / 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // On the 480 px track above, a touch at x = 250 gives (250 - 10) / 480 = 0.5, so
            // position 50. Touches past either end clamp to 0 or max.
            float fraction = (event.getX() - barLeft()) / barWidth();
            position = Math.round(Math.max(0, Math.min(1, fraction)) * maxPosition);
            invalidate();
            if (onColorChangeListener != null) {
                // Reports on every down and move, even when the position has not changed; the
                // alpha argument is always 0.
                onColorChangeListener.onColorChangeListener(position, 0, colorAt(position));
            }
        }
        return true;
    }
}
