/*
 * Draws the bitmap scaled to fit and centred, shades the parts outside the frame and outlines the
 * frame. Touches are converted from view pixels to photo pixels, so the frame, downFrame and the
 * touch point all use the photo's coordinates. Each gesture saves the frame on down and rebuilds
 * it from that snapshot on every move. setImageBitmap must come before getCroppedBitmap.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted into the view with a crop frame over it. The frame starts on the whole
 * photo; dragging inside it moves it, dragging a corner resizes it, and it never leaves the photo.
 */
public class CropImageView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * How far a corner reaches for touches: 20 dp in view pixels, which cornerAt converts to photo
     * pixels.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    /** The frame, in the photo's own pixels. */
    private final RectF frame = new RectF();
    /**
     * The frame and the touch point at the start of the gesture. Moves and resizes are worked from
     * these rather than from the last position.
     */
    private final RectF downFrame = new RectF();
    private float downX, downY;
    /** The corner being dragged (0 top left, 1 top right, 2 bottom right, 3 bottom left), -1 for a move. */
    private int corner;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 20 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** The photo's pixels under the frame. */
    public Bitmap getCroppedBitmap() {
        // Edges are rounded to whole pixels: a frame from 10.4 to 100.6 gives x 10 and width 101 -
        // 10 = 91.
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        return Bitmap.createBitmap(bitmap, left, top, Math.round(frame.right) - left,
                Math.round(frame.bottom) - top);
    }

    private float scale() {
        // A 2000 x 1000 photo in a 1080 x 1200 view gets min(0.54, 1.2) = 0.54, and offsetY then
        // centres it at (1200 - 540) / 2 = 330.
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float offsetX() {
        return (getWidth() - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        return (getHeight() - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(offsetX(), offsetY());
        canvas.scale(scale(), scale());
        canvas.drawBitmap(bitmap, 0, 0, null);
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // The bands above and below the frame span the full width, and the left and right bands
        // lie between its top and bottom, so no two bands overlap.
        canvas.drawRect(0, 0, w, frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, w, h, shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shadePaint);
        canvas.restore();
        // The outline is drawn after restore so that its stroke width stays in screen pixels and
        // is not scaled with the photo.
        canvas.drawRect(offsetX() + frame.left * scale(), offsetY() + frame.top * scale(),
                offsetX() + frame.right * scale(), offsetY() + frame.bottom * scale(), framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // Touches are worked in the photo's pixels.
        float x = (event.getX() - offsetX()) / scale();
        float y = (event.getY() - offsetY()) / scale();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downFrame.set(frame);
                corner = cornerAt(x, y);
                // A touch outside the frame is not taken, so nothing follows it.
                return corner >= 0 || frame.contains(x, y);
            case MotionEvent.ACTION_MOVE:
                if (corner < 0) {
                    move(x - downX, y - downY);
                } else {
                    resize(x, y);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int cornerAt(float x, float y) {
        // Corners are tried in order 0 to 3 and the first within reach wins, which decides the
        // result when a small frame brings corners close together.
        float reach = handleRadius / scale();
        float[] corners = {frame.left, frame.top, frame.right, frame.top,
                frame.right, frame.bottom, frame.left, frame.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= reach) {
                return i;
            }
        }
        return -1;
    }

    private void move(float dx, float dy) {
        // Clamps the offset so the whole frame stays on the photo. With downFrame.left 50, right
        // 900 and a 1000 px photo, dx is kept within -50..100.
        dx = Math.max(-downFrame.left, Math.min(bitmap.getWidth() - downFrame.right, dx));
        dy = Math.max(-downFrame.top, Math.min(bitmap.getHeight() - downFrame.bottom, dy));
        frame.set(downFrame);
        frame.offset(dx, dy);
    }

    /** Moves the dragged corner, within the photo and keeping the frame at least a handle wide. */
    private void resize(float x, float y) {
        // Corners 0 and 3 move the left edge and 1 and 2 the right; corners 0 and 1 move the top
        // and 2 and 3 the bottom. Moved edges follow the finger directly, and min keeps them two
        // handle radii from the opposite edge.
        float min = 2 * handleRadius / scale();
        frame.set(downFrame);
        if (corner == 0 || corner == 3) {
            frame.left = Math.max(0, Math.min(frame.right - min, x));
        } else {
            frame.right = Math.min(bitmap.getWidth(), Math.max(frame.left + min, x));
        }
        if (corner == 0 || corner == 1) {
            frame.top = Math.max(0, Math.min(frame.bottom - min, y));
        } else {
            frame.bottom = Math.min(bitmap.getHeight(), Math.max(frame.top + min, y));
        }
    }
}
