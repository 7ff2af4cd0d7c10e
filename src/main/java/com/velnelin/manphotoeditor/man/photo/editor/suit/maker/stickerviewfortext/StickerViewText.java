/*
 * Keeps stickers in a list drawn in insertion order, with at most one of them selected; the
 * selected sticker's mapped corners place its border and its four icons. ACTION_DOWN hits an icon
 * of the selected sticker or, failing that, the topmost sticker under the finger, and saves its
 * matrix and centre. Each move rebuilds the matrix from that snapshot by dragging or by zooming
 * and turning. ACTION_UP goes to finishTouch, which applies delete or flip and reports taps and
 * double taps.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.stickerviewfortext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds text stickers over the photo. The selected sticker shows a border and an icon on each
 * corner: delete (top left), edit (top right), zoom (bottom right: drag to scale and turn it) and
 * flip (bottom left). A touch that hits no sticker or icon is not consumed, so the views under
 * this one get it.
 */
public class StickerViewText extends View {

    /**
     * Icon indexes follow the corner order of getMappedCorners and also index ICON_WORDS and
     * ICON_COLORS.
     */
    private static final int ICON_DELETE = 0;
    private static final int ICON_EDIT = 1;
    private static final int ICON_ZOOM = 2;
    private static final int ICON_FLIP = 3;
    private static final String[] ICON_WORDS = {"Del", "Edit", "Zoom", "Flip"};
    private static final int[] ICON_COLORS = {0xFFD32F2F, 0xFF1565C0, 0xFF2E7D32, 0xFFEF6C00};

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void OnStickerTouch(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onStickerEdit();
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;
    /**
     * The sticker's matrix and centre at the start of the gesture; drag and zoomAndTurn rebuild
     * the matrix from them on each move.
     */
    private final Matrix downMatrix = new Matrix();
    private float[] downCenter;
    private Sticker currentSticker;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;
    private float downX, downY;
    /**
     * The icon hit on down, or -1 when the gesture is on a sticker's body.
     */
    private int touchedIcon = -1;
    /**
     * Becomes true once the finger passes the touch slop, and stays true for the rest of the
     * gesture even if the finger comes back.
     */
    private boolean moved;
    /**
     * The sticker and time of the last single tap, used to detect a double tap.
     */
    private Sticker lastTapSticker;
    private long lastTapTime;

    public StickerViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        iconTextPaint.setColor(Color.WHITE);
        iconTextPaint.setTextSize(9 * density);
        iconTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A locked view ignores touches. ManStyles sets it before each change to a sticker, so it also
     * redraws.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** A constrained view keeps dragged stickers inside its bounds. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker in the view's centre, shrunk to fit if needed, and selects it. */
    public void addSticker(Sticker sticker) {
        // Shrinks but never enlarges. A 2000 x 400 sticker in a 1000 x 800 view gets a scale of
        // min(1, 0.5, 2) = 0.5 and is moved to (0, 300), which centres its 1000 x 200 drawn size.
        // setScale discards any earlier transform.
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(),
                (float) getHeight() / sticker.getHeight()));
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Selects nothing, which hides the border and the icons. */
    public void disable() {
        currentSticker = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later stickers are drawn over earlier ones, and stickerAt searches from the end so the
        // sticker on top is hit first.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null) {
            return;
        }
        float[] corners = currentSticker.getMappedCorners();
        for (int i = 0; i < 4; i++) {
            int next = (i + 1) % 4;
            canvas.drawLine(corners[2 * i], corners[2 * i + 1], corners[2 * next],
                    corners[2 * next + 1], borderPaint);
        }
        for (int i = 0; i < 4; i++) {
            iconPaint.setColor(ICON_COLORS[i]);
            canvas.drawCircle(corners[2 * i], corners[2 * i + 1], iconRadius, iconPaint);
            // Moving the baseline down by half of ascent plus descent centres the word vertically
            // on the icon circle.
            canvas.drawText(ICON_WORDS[i], corners[2 * i],
                    corners[2 * i + 1] - (iconTextPaint.ascent() + iconTextPaint.descent()) / 2,
                    iconTextPaint);
        }
    }

    /**
     * Icons sit on the corners and stick out past the sticker, so onTouchEvent checks them before
     * the sticker bodies. When a small sticker makes icons overlap, the lowest index wins.
     */
    private int iconAt(float x, float y) {
        if (currentSticker == null) {
            return -1;
        }
        float[] corners = currentSticker.getMappedCorners();
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= iconRadius) {
                return i;
            }
        }
        return -1;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a locked view's touches reach the views beneath it.
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                touchedIcon = iconAt(x, y);
                if (touchedIcon < 0) {
                    Sticker touched = stickerAt(x, y);
                    // A miss returns false, so no further events of this gesture arrive and the
                    // current selection stays as it was.
                    if (touched == null) {
                        return false;
                    }
                    currentSticker = touched;
                    invalidate();
                    if (listener != null) {
                        listener.OnStickerTouch(touched);
                    }
                }
                // Reached for an icon hit, where currentSticker is the one showing the icons, and
                // for a body hit, where that sticker has just been selected.
                downMatrix.set(currentSticker.getMatrix());
                downCenter = currentSticker.getMappedCenter();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) {
                    return true;
                }
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                // Only the zoom icon and a sticker's body respond to moving. Dragging from any
                // other icon does nothing here, and finishTouch then drops that tap.
                if (moved && touchedIcon == ICON_ZOOM) {
                    zoomAndTurn(x, y);
                } else if (moved && touchedIcon < 0) {
                    drag(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentSticker != null) {
                    finishTouch(event);
                }
                touchedIcon = -1;
                return true;
            default:
                return true;
        }
    }

    private void drag(float x, float y) {
        Matrix matrix = currentSticker.getMatrix();
        // Starting from downMatrix each time keeps the offset measured from the down point, so
        // rounding does not build up across moves.
        matrix.set(downMatrix);
        matrix.postTranslate(x - downX, y - downY);
        if (constrained) {
            // Takes the axis-aligned box around the possibly turned corners and shifts it back
            // inside the view. For example, a box from -30 to 170 in a 500 px view gets dx = 30.
            float[] corners = currentSticker.getMappedCorners();
            float left = Math.min(Math.min(corners[0], corners[2]), Math.min(corners[4], corners[6]));
            float right = Math.max(Math.max(corners[0], corners[2]), Math.max(corners[4], corners[6]));
            float top = Math.min(Math.min(corners[1], corners[3]), Math.min(corners[5], corners[7]));
            float bottom = Math.max(Math.max(corners[1], corners[3]), Math.max(corners[5], corners[7]));
            float dx = left < 0 ? -left : right > getWidth() ? getWidth() - right : 0;
            float dy = top < 0 ? -top : bottom > getHeight() ? getHeight() - bottom : 0;
            matrix.postTranslate(dx, dy);
        }
        invalidate();
    }

    /** Scales and turns the sticker about its centre by how the finger moved around it. */
    private void zoomAndTurn(float x, float y) {
        float[] center = downCenter;
        // If the finger started 100 px from the centre and is now 150 px away and a quarter turn
        // further round, the sticker is scaled by 1.5 and turned by that quarter turn about its
        // centre on down.
        double downDistance = Math.hypot(downX - center[0], downY - center[1]);
        double distance = Math.hypot(x - center[0], y - center[1]);
        double turn = Math.atan2(y - center[1], x - center[0])
                - Math.atan2(downY - center[1], downX - center[0]);
        Matrix matrix = currentSticker.getMatrix();
        matrix.set(downMatrix);
        float scale = (float) (distance / downDistance);
        matrix.postScale(scale, scale, center[0], center[1]);
        matrix.postRotate((float) Math.toDegrees(turn), center[0], center[1]);
        invalidate();
    }

    private void finishTouch(MotionEvent event) {
        Sticker sticker = currentSticker;
        // A non-zoom icon that was pressed and then dragged counts as cancelled: nothing changes
        // and the listener is not told.
        if (touchedIcon >= 0 && touchedIcon != ICON_ZOOM && moved) {
            return;
        }
        // The sticker changes before the listener is told, and it changes even when no listener is
        // set.
        if (touchedIcon == ICON_DELETE) {
            stickers.remove(sticker);
            currentSticker = null;
        } else if (touchedIcon == ICON_FLIP) {
            sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
        }
        invalidate();
        if (listener == null) {
            return;
        }
        switch (touchedIcon) {
            case ICON_DELETE:
                listener.onStickerDeleted(sticker);
                break;
            case ICON_FLIP:
                listener.onStickerFlipped(sticker);
                break;
            case ICON_EDIT:
                listener.onStickerEdit();
                break;
            case ICON_ZOOM:
                if (moved) {
                    listener.onStickerZoomFinished(sticker);
                }
                break;
            default:
                if (moved) {
                    listener.onStickerDragFinished(sticker);
                } else if (sticker == lastTapSticker
                        && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    lastTapSticker = null;
                    listener.onStickerClicked(sticker);
                    listener.onStickerDoubleTapped(sticker);
                } else {
                    lastTapSticker = sticker;
                    lastTapTime = event.getEventTime();
                    listener.onStickerClicked(sticker);
                }
        }
    }
}
