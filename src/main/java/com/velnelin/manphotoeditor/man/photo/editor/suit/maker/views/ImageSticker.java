/*
 * Builds a movable, resizable, rotatable sticker view around one bitmap, inflating its own layout
 * of corner buttons and four edge handles and attaching a touch listener to each. Every touch
 * listener shares the same start fields (touch point, pivot, start size, margins, rotation); the
 * ACTION_DOWN of a gesture fills them and ACTION_MOVE reads them, so moves are always measured
 * from the last down on any handle. Position and size live entirely in the container's
 * FrameLayout.LayoutParams margins and width/height, while rotation uses the view's own rotation
 * property. Flipping, deleting and all gestures check the frozen flag first, and several calls
 * reach the parent through getParent(), so the sticker must sit inside a FrameLayout for them.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Resources;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.StartActivity_main;

/**
 * A FrameLayout that is both the sticker and its own container: the container field points back to
 * this instance, so layout changes made through it move this view inside its parent.
 */
@SuppressLint("ViewConstructor")
public class ImageSticker extends FrameLayout {

    public LayoutInflater mInflater;
    public int width;
    public int height;
    ImageView deleteButton, rotateButton, scaleButton, imageIcon;
    RelativeLayout horizontalScaleHandle, verticalScaleHandle,
            horizontalScaleHandle2, verticalScaleHandle2;
    /**
     * Loaded once in the constructor; nothing in this class starts it.
     */
    private final Animation zoomInScale;
    /**
     * The bitmap currently shown; flips and changeBitmap replace it, while rootBitmap keeps the
     * one passed to the constructor.
     */
    Bitmap mainBitmap;
    ImageView clipartView;
    Bitmap tempBitmap;
    boolean isInTouch = false;
    /**
     * When true, flips, deletion and every drag, resize and rotate gesture return early without
     * changing anything.
     */
    boolean frozen = false;
    FrameLayout container;
    FrameLayout.LayoutParams layoutParams;
    int imageId;
    FrameLayout parentLayout;
    /**
     * touchDownX and touchDownY hold either the finger-to-margin offset (drag), the raw or negated
     * raw down point (resize handles), or the down point relative to the pivot (rotate), depending
     * on which listener last got ACTION_DOWN.
     */
    int imageIdCounter, touchDownX, touchDownY, pivotX, pivotY;
    /**
     * The start fields are written on ACTION_DOWN and read on ACTION_MOVE by the resize listeners,
     * so a move only makes sense after a down on the same handle.
     */
    int startWidth;
    int startHeight;
    float startRotation;
    int startRightMargin;
    int startLeftMargin, startTopMargin, startBottomMargin;
    Context context;
    private boolean flip;
    private OperationListener operationListener;
    private Bitmap rootBitmap;

    /**
     * Sizes the sticker from the screen width kept in StartActivity_main, keeps the bitmap's
     * aspect ratio, places it by margins and wires one listener per control; the bitmap must have
     * a nonzero width because it is a divisor.
     */
    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public ImageSticker(Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        container = ImageSticker.this;
        touchDownX = 0;
        touchDownY = 0;
        pivotX = 0;
        pivotY = 0;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.image_sticker, ImageSticker.this, true);
        deleteButton = findViewById(R.id.del);
        rotateButton = findViewById(R.id.rotate);
        scaleButton = findViewById(R.id.sacle);
        imageIcon = findViewById(R.id.image);

        horizontalScaleHandle = findViewById(R.id.h_scale);
        verticalScaleHandle = findViewById(R.id.v_scale);
        horizontalScaleHandle2 = findViewById(R.id.h_scale2);
        verticalScaleHandle2 = findViewById(R.id.v_scale2);
        zoomInScale = AnimationUtils.loadAnimation(getContext(), R.anim.sticker_scale_zoom_in);


        // For a 1080-pixel screen width this gives (int)(1080 / 1.7) = 635 pixels; it is a local
        // that is separate from the width field.
        int  width=(int) (StartActivity_main.width/1.7f);
        System.out.println("hjcdsj    "+width);
        // Both margins use the same formula, so the sticker starts on the diagonal; with
        // original_width 1000 and screen width 1080 each is (int)(400 - 270) = 130.
        int marginLeft =(int) ((Resources.original_width/2.5f)-(StartActivity_main.width/4f));
        int marginTop =(int) ((Resources.original_width/2.5f)-(StartActivity_main.width/4f));
        // Height is scaled by integer arithmetic: a 400x600 bitmap at width 635 gives 600 * 635 /
        // 400 = 952.
        layoutParams = new FrameLayout.LayoutParams(width,
                 bitmap.getHeight() * width
                        / bitmap.getWidth());
        System.out.println("ckjddsf      "+marginLeft +"------"+marginTop);
        layoutParams.setMargins(marginLeft, marginTop, 0, 0);
        container.setLayoutParams(layoutParams);
        clipartView = findViewById(R.id.clipart);
        mainBitmap = bitmap;
        rootBitmap = bitmap;
        clipartView.setImageBitmap(mainBitmap);
        // The tag holds the last color given to setColor, and 0 before any color is set.
        clipartView.setTag(0);
        // The whole sticker body drags; each handle and button below gets its own listener, so
        // touches on them reach those listeners instead.
        setOnTouchListener(new DragTouchListener());
        scaleButton.setOnTouchListener(new ScaleCornerTouchListener());
        rotateButton.setOnTouchListener(new RotateTouchListener());
        deleteButton.setOnClickListener(new DeleteClickListener());
        horizontalScaleHandle
                .setOnTouchListener(new HorizontalScaleTouchListener());
        verticalScaleHandle.setOnTouchListener(new VerticalScaleTouchListener());
        horizontalScaleHandle2
                .setOnTouchListener(new HorizontalScaleLeftTouchListener());
        verticalScaleHandle2
                .setOnTouchListener(new VerticalScaleTopTouchListener());
    }

    /**
     * Swaps the shown bitmap without touching rootBitmap, the flip flag or the color filter on the
     * view.
     */
    public void changeBitmap(Bitmap bitmap) {
        mainBitmap = bitmap;
        clipartView.setImageBitmap(mainBitmap);
        this.invalidate();
    }

    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    /**
     * When flip is true the current bitmap is mirrored once; when it is false it is only re-copied
     * unchanged. It is meant for an unmirrored bitmap, as changeBitmap puts in (see
     * ManStyles.setColors).
     */
    public void setFlip(boolean flip) {
        this.flip = flip;
        // When frozen, only the flag is stored and the bitmap stays as it is.
        if (!frozen) {
            // The cast and the performClick call require the sticker to be attached to a
            // FrameLayout; here no exception is caught.
            parentLayout = (FrameLayout) getParent();
            parentLayout.performClick();
            Matrix matrix = new Matrix();
            // An identity matrix makes createBitmap copy the bitmap unchanged, a scale of -1 on x
            // mirrors it left to right.
            if (this.flip) matrix.preScale(-1.0f, 1.0f);
            // createBitmap with filtering on builds a new bitmap each call, so repeated calls keep
            // reassigning mainBitmap.
            mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), matrix, true);
            clipartView.setImageBitmap(mainBitmap);
            visiball();
            invalidate();
        }
    }

    /**
     * Only stores the flag and redraws; nothing in this class reads it besides getIsInTouch.
     */
    public void setisIntouch(boolean isInTouch) {
        this.isInTouch = isInTouch;
        invalidate();
    }

    public boolean getIsInTouch() {
        return isInTouch;
    }

    public Bitmap getRootBitmap() {
        return rootBitmap;
    }

    /**
     * Hides all eight controls (three buttons, the icon and four handles) but keeps the bitmap
     * view visible; visiball shows the same eight again.
     */
    public void disableAll() {
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        imageIcon.setVisibility(INVISIBLE);
        horizontalScaleHandle.setVisibility(INVISIBLE);
        verticalScaleHandle.setVisibility(INVISIBLE);
        horizontalScaleHandle2.setVisibility(INVISIBLE);
        verticalScaleHandle2.setVisibility(INVISIBLE);

    }

    public ImageView getImageView() {
        return clipartView;
    }

    public float getOpacity() {
        return clipartView.getAlpha();
    }

    /**
     * Sets alpha on the inner image view only, so the buttons and handles keep full opacity.
     */
    public void setOpacity(float opacity) {
        clipartView.setAlpha(opacity);
    }

    /**
     * Clears tempBitmap and fires the container's long-click listener, if one is set; the image
     * itself is not changed here.
     */
    public void resetImage() {
        tempBitmap = null;
        container.performLongClick();

    }

    public void setColor(int color) {
        // grayscale the image and offset each channel by the given color
        float cs[] = new float[]{0.33f, 0.33f, 0.33f, 0, Color.red(color),
                0.33f, 0.33f, 0.33f, 0, Color.green(color),
                0.33f, 0.33f, 0.33f, 0, Color.blue(color),
                0, 0, 0, 1, 0};
        // Each output channel is 0.33 times (R+G+B) plus that channel of the color, clamped to
        // 255: a pixel (90,120,150) with color (40,0,0) becomes about (159,119,119), and alpha
        // passes through unchanged.
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cs);
        // Set on the view, it replaces the last tint instead of stacking on it, and it also tints
        // each new bitmap that a flip puts in.
        clipartView.setColorFilter(cf);
        // Stores the color so callers can read back which tint is on the view.
        clipartView.setTag(color);
        container.performLongClick();
    }

/**
 * Only the flag changes; visible controls stay as they are.
 */
public void setFreeze(boolean frozen) {
    this.frozen = frozen;
}

/**
 * The id is the container's id plus a counter that grows on every call: with container id 5, the
 * first call gives 5, the next 6, and so on.
 */
public void setImageId() {
    imageId = container.getId();
    imageId += imageIdCounter;
    clipartView.setId(imageId);
    imageIdCounter++;
}

/**
 * Because it calls setImageId first, every call returns a new id and renames the image view.
 */
public int getImageID() {
    setImageId();
    return imageId;
}

/**
 * Places the sticker at a random spot in the parent, leaving a 400-pixel band at the right and
 * bottom; the parent must already be laid out, or its width and height are zero.
 */
public void setLocation() {
    parentLayout = (FrameLayout) getParent();
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
    // Math.random() is in [0,1), so for a parent 1000 high the top margin falls in 0 to 599; a
    // parent smaller than 400 gives a negative margin.
    layoutParams.topMargin = (int) (Math.random() * (parentLayout.getHeight() - 400));
    layoutParams.leftMargin = (int) (Math.random() * (parentLayout.getWidth() - 400));
    container.setLayoutParams(layoutParams);
}

/**
 * Called on every touch of the sticker body, even when frozen, and after each flip, so the
 * controls reappear whenever the sticker is used.
 */
public void visiball() {
    deleteButton.setVisibility(VISIBLE);
    rotateButton.setVisibility(VISIBLE);
    scaleButton.setVisibility(VISIBLE);
    imageIcon.setVisibility(VISIBLE);
    horizontalScaleHandle.setVisibility(VISIBLE);
    horizontalScaleHandle2.setVisibility(VISIBLE);
    verticalScaleHandle2.setVisibility(VISIBLE);
    verticalScaleHandle.setVisibility(VISIBLE);
}

public boolean getFlip() {
    return flip;
}

/**
 * Toggles the flag and always mirrors the current bitmap, so two calls bring the image back to its
 * starting orientation.
 */
public void flipHorizontally() {
    if (!flip) {
        flip = true;
    } else {
        flip = false;
    }
    if (!frozen) {
        parentLayout = (FrameLayout) getParent();
        // A failing parent click, including a null parent, is only printed, and the flip still
        // goes ahead.
        try {
            parentLayout.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Matrix matrix = new Matrix();
        // Unlike setFlip, the mirror is applied on every call, not only when the flag ends up
        // true.
        matrix.preScale(-1.0f, 1.0f);
        mainBitmap = Bitmap.createBitmap(mainBitmap, 0, 0, mainBitmap.getWidth(), mainBitmap.getHeight(), matrix, true);
        clipartView.setImageBitmap(mainBitmap);
        visiball();
        invalidate();
    }
}

/**
 * Removes the sticker from its parent and then tells the listener; the same steps run from the
 * delete button.
 */
public void delete() {
    if (!frozen) {
        parentLayout = (FrameLayout) getParent();
        parentLayout.performClick();
        // The parent's click runs first, while the sticker is still attached.
        parentLayout.removeView(container);
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }
}

public void setOperationListener(OperationListener operationListener) {
    this.operationListener = operationListener;
}

/**
 * Called only after the sticker has been removed from its parent, and only when not frozen.
 */
public interface OperationListener {
    void onDeleteClick();
}

public interface DoubleTapListener {
    void onDoubleTap();
}

/**
 * Moves the sticker by rewriting its left and top margins while keeping the finger's offset inside
 * the sticker fixed.
 */
class DragTouchListener implements OnTouchListener {

    /**
     * Receives only ACTION_DOWN events from onTouch below.
     */
    final GestureDetector gestureDetector = new GestureDetector(context, new DoubleTapGestureListener());


    @Override
    public boolean onTouch(View view, MotionEvent motion) {
        visiball();

        if (!frozen) {
            int x_cord, y_cord;
            switch (motion.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    container.invalidate();

                    // The gesture detector is fed here only, before the sticker is brought to the
                    // front.
                    gestureDetector.onTouchEvent(motion);

                    container.bringToFront();
                    container.performClick();
                    // Stores the finger's offset from the sticker's left/top margin, so a later
                    // move sets margin = raw position - offset and the sticker does not jump under
                    // the finger.
                    touchDownX = (int) (motion.getRawX() - layoutParams.leftMargin);
                    touchDownY = (int) (motion.getRawY() - layoutParams.topMargin);
                    break;
                case MotionEvent.ACTION_MOVE:
                    x_cord = (int) motion.getRawX();
                    y_cord = (int) motion.getRawY();
                    parentLayout = (FrameLayout) getParent();

                    // A margin is accepted only if at least a third of the sticker stays inside
                    // the parent: for a 300-wide sticker in a 1080-wide parent the left margin
                    // must lie strictly between -200 and 980, otherwise that axis keeps its old
                    // value.
                    if (x_cord - touchDownX > -(container.getWidth() * 2) / 3
                            && x_cord - touchDownX < parentLayout.getWidth()
                            - container.getWidth() / 3) {
                        layoutParams.leftMargin = x_cord - touchDownX;
                    }
                    if (y_cord - touchDownY > -(container.getHeight() * 2) / 3
                            && y_cord - touchDownY < parentLayout.getHeight()
                            - container.getHeight() / 3) {
                        layoutParams.topMargin = y_cord - touchDownY;
                    }
                    // Right and bottom margins are overwritten with a large negative value on
                    // every drag step, replacing whatever the resize handles set.
                    layoutParams.rightMargin = -9999999;
                    layoutParams.bottomMargin = -9999999;
                    container.setLayoutParams(layoutParams);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Returns false from onDoubleTap, so a double tap is not consumed by this listener.
     */
    class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            return false;
        }
    }
}

/**
 * Runs the same frozen check and removal as delete().
 */
class DeleteClickListener implements OnClickListener {

    @Override
    public void onClick(View v) {
        if (!frozen) {
            parentLayout = (FrameLayout) getParent();
            parentLayout.performClick();
            parentLayout.removeView(container);
            if (operationListener != null) {
                operationListener.onDeleteClick();
            }
        }

    }

}

/**
 * Corner handle: grows width and height by the same amount and shifts both margins, so the sticker
 * grows around its center.
 */
class ScaleCornerTouchListener implements OnTouchListener {
    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true while frozen, so the touch is consumed and nothing changes.
        if (frozen) {
            return frozen;
        }
        int x_cord = (int) event.getRawX();
        int y_cord = (int) event.getRawY();
        // Re-reads the live params into the shared field, which the drag listener then keeps
        // using.
        layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                container.invalidate();
                // Raw screen coordinates of the down point; moves are measured from here.
                touchDownX = x_cord;
                touchDownY = y_cord;
                startWidth = container.getWidth();
                startHeight = container.getHeight();
                container.getLocationOnScreen(new int[2]);
                startLeftMargin = layoutParams.leftMargin;
                startTopMargin = layoutParams.topMargin;
                startRightMargin = layoutParams.rightMargin;
                startBottomMargin = layoutParams.bottomMargin;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Angle of the drag vector in degrees, shifted into 0 to 360 so subtracting the
                // sticker's rotation gives the drag direction in the sticker's own axes.
                float angle = (float) Math.toDegrees(Math.atan2(y_cord
                        - touchDownY, x_cord - touchDownX));
                if (angle < 0) {
                    angle += 360;
                }

                int x = x_cord - touchDownX;
                int y = y_cord - touchDownY;

                double distance = Math.sqrt((x * x) + (y * y));
                // newX is the drag length projected on the sticker's rotated x axis; with rotation
                // 0 and a drag of (30,40) it is (int)(50 * 0.6) = 30.
                int newX = (int) (distance * Math.cos(Math
                        .toRadians(angle
                                - container.getRotation())));
                // newY scales the length of (newX, y) by the sine of the rotated angle; for the
                // same (30,40) drag it is (int)(50 * 0.8) = 40, so width and height both grow by
                // 80.
                int newY = (int) (Math.sqrt((newX * newX) + (y * y)) * Math.sin(Math
                        .toRadians(angle
                                - container.getRotation())));

                // both sides grow by the same offset
                int newWidth = startWidth + newY * 2;
                float newHeight = startHeight + newY * 2;

                // Each axis is resized only while its new size stays above 140 pixels, so the
                // sticker cannot shrink below that.
                if (newWidth > 140) {
                    layoutParams.width = newWidth;
                    // Moving the margin back by newY while the size grows by 2 * newY keeps the
                    // center in place: a 40 offset moves the left edge 40 left and the right edge
                    // 40 right.
                    layoutParams.leftMargin = startLeftMargin - newY;
                }
                if (newHeight > 140) {
                    layoutParams.height = (int) newHeight;
                    layoutParams.topMargin = startTopMargin - newY;
                }

                container.setLayoutParams(layoutParams);
                container.performLongClick();
                break;
        }
        return true;
    }
}

/**
 * Right-edge handle: widens or narrows the sticker with its left margin unchanged, so only the
 * right edge moves.
 */
class HorizontalScaleTouchListener implements OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (frozen) {
            return frozen;
        }
        int x_cord = (int) event.getRawX();
        int y_cord = (int) event.getRawY();
        layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                container.invalidate();
                touchDownX = x_cord;
                touchDownY = y_cord;
                startWidth = container.getWidth();
                startHeight = container.getHeight();
                container.getLocationOnScreen(new int[2]);
                startLeftMargin = layoutParams.leftMargin;
                startTopMargin = layoutParams.topMargin;
                startRightMargin = layoutParams.rightMargin;
                startBottomMargin = layoutParams.bottomMargin;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float angle = (float) Math.toDegrees(Math.atan2(y_cord
                        - touchDownY, x_cord - touchDownX));
                if (angle < 0) {
                    angle += 360;
                }
                int x = x_cord - touchDownX;
                int y = y_cord - touchDownY;
                double distance = Math.sqrt((x * x) + (y * y));
                int newX = (int) (distance * Math.cos(Math
                        .toRadians(angle
                                - container.getRotation())));
                int newY = (int) (Math.sqrt((newX * newX) + (y * y)) * Math.sin(Math
                        .toRadians(angle
                                - container.getRotation())));
                // The 140-pixel check uses startWidth + 2 * newX, while the width applied below is
                // startWidth + newX: a 30-pixel drag right at rotation 0 widens the sticker by 30.
                int newWidth = startWidth + newX * 2;

                // Width is set only after the check; height and margins are left as they are.
                if (newWidth > 140) {
                    layoutParams.width = newWidth - newX;
                }
                container.setLayoutParams(layoutParams);
                container.performLongClick();
                break;
        }
        return true;
    }
}

/**
 * Bottom-edge handle: changes height only, so the top margin stays and the bottom edge follows the
 * finger.
 */
class VerticalScaleTouchListener implements OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (frozen) {
            return frozen;
        }

        int x_cord = (int) event.getRawX();
        int y_cord = (int) event.getRawY();
        layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                container.invalidate();
                touchDownX = x_cord;
                touchDownY = y_cord;
                startWidth = container.getWidth();
                startHeight = container.getHeight();
                container.getLocationOnScreen(new int[2]);
                startLeftMargin = layoutParams.leftMargin;
                startTopMargin = layoutParams.topMargin;
                startRightMargin = layoutParams.rightMargin;
                startBottomMargin = layoutParams.bottomMargin;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float angle = (float) Math.toDegrees(Math.atan2(y_cord
                        - touchDownY, x_cord - touchDownX));
                if (angle < 0) {
                    angle += 360;
                }

                int x = x_cord - touchDownX;
                int y = y_cord - touchDownY;
                double distance = Math.sqrt((x * x) + (y * y));
                int newX = (int) (distance * Math.cos(Math
                        .toRadians(angle
                                - container.getRotation())));
                int newY = (int) (Math.sqrt((newX * newX) + (y * y)) * Math.sin(Math
                        .toRadians(angle
                                - container.getRotation())));
                // As with the width handle, the check uses twice newY but the height applied is
                // startHeight + newY.
                float newHeight = startHeight + newY * 2;
                if (newHeight > 140) {
                    layoutParams.height = (int) (newHeight - newY);
                }
                container.setLayoutParams(layoutParams);
                container.performLongClick();
                break;
        }
        return true;
    }
}

/**
 * Left-edge handle: resizes width while moving the left margin, so the right edge stays where it
 * is.
 */
class HorizontalScaleLeftTouchListener implements OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (frozen) {
            return frozen;
        }

        // coordinates are mirrored so dragging left grows the sticker
        int x_cord = -(int) event.getRawX();
        int y_cord = -(int) event.getRawY();
        layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                container.invalidate();
                touchDownX = x_cord;
                touchDownY = y_cord;
                startWidth = container.getWidth();
                startHeight = container.getHeight();
                container.getLocationOnScreen(new int[2]);
                startLeftMargin = layoutParams.leftMargin;
                startTopMargin = layoutParams.topMargin;
                startRightMargin = layoutParams.rightMargin;
                startBottomMargin = layoutParams.bottomMargin;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float angle = (float) Math.toDegrees(Math.atan2(y_cord
                        - touchDownY, x_cord - touchDownX));
                if (angle < 0) {
                    angle += 360;
                }

                int x = x_cord - touchDownX;
                int y = y_cord - touchDownY;

                double distance = Math.sqrt((x * x) + (y * y));
                int newX = (int) (distance * Math.cos(Math
                        .toRadians(angle
                                - container.getRotation())));
                int newY = (int) (Math.sqrt((newX * newX) + (y * y)) * Math.sin(Math
                        .toRadians(angle
                                - container.getRotation())));

                // With negated coordinates, dragging 30 pixels left gives x = 30 and newX = 30 at
                // rotation 0: the width grows by 30 and the left margin drops by 30.
                int newWidth = startWidth + newX * 2;
                if (newWidth > 140) {
                    layoutParams.width = newWidth - newX;
                    // Shifting the margin by the same newX that the width gained keeps the right
                    // edge fixed; the right margin is restored from the down event.
                    layoutParams.leftMargin = startLeftMargin - newX;
                    layoutParams.rightMargin = startRightMargin;
                }
                container.setLayoutParams(layoutParams);
                container.performLongClick();
                break;
        }
        return true;
    }
}

/**
 * Top-edge handle: resizes height while moving the top margin, so the bottom edge stays where it
 * is.
 */
class VerticalScaleTopTouchListener implements OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (frozen) {
            return frozen;
        }

        // coordinates are mirrored so dragging up grows the sticker
        int x_cord = -(int) event.getRawX();
        int y_cord = -(int) event.getRawY();
        layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                container.invalidate();
                touchDownX = x_cord;
                touchDownY = y_cord;
                startWidth = container.getWidth();
                startHeight = container.getHeight();
                container.getLocationOnScreen(new int[2]);
                startLeftMargin = layoutParams.leftMargin;
                startTopMargin = layoutParams.topMargin;
                startRightMargin = layoutParams.rightMargin;
                startBottomMargin = layoutParams.bottomMargin;

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float angle = (float) Math.toDegrees(Math.atan2(y_cord
                        - touchDownY, x_cord - touchDownX));
                if (angle < 0) {
                    angle += 360;
                }

                int x = x_cord - touchDownX;
                int y = y_cord - touchDownY;

                double distance = Math.sqrt((x * x) + (y * y));
                int newX = (int) (distance * Math.cos(Math
                        .toRadians(angle
                                - container.getRotation())));
                int newY = (int) (Math.sqrt((newX * newX) + (y * y)) * Math.sin(Math
                        .toRadians(angle
                                - container.getRotation())));
                float newHeight = startHeight + newY * 2;

                // Dragging 20 pixels up gives newY = 20 at rotation 0: the height grows by 20 and
                // the top margin drops by 20, keeping the bottom edge in place.
                if (newHeight > 140) {
                    layoutParams.height = (int) (newHeight - newY);
                    layoutParams.topMargin = startTopMargin - newY;
                    layoutParams.bottomMargin = startBottomMargin;
                }
                container.setLayoutParams(layoutParams);
                container.performLongClick();
                break;
        }
        return true;
    }
}

/**
 * Rotates the sticker about its center by the angle the finger sweeps around that center since
 * ACTION_DOWN, added to the rotation it had then.
 */
class RotateTouchListener implements OnTouchListener {
    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View v, MotionEvent event) {
        if (frozen) {
            return frozen;
        }

        layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Coordinates here are relative to the parent, matching the margins used for the pivot.
        parentLayout = (FrameLayout) getParent();
        int[] location = new int[2];
        parentLayout.getLocationOnScreen(location);
        int x_cord = (int) event.getRawX() - location[0];
        int y_cord = (int) event.getRawY() - location[1];

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                container.invalidate();
                startRotation = container.getRotation();
                // The pivot is the sticker's center in parent coordinates, computed from margins
                // and the current size.
                pivotX = layoutParams.leftMargin + getWidth() / 2;
                pivotY = layoutParams.topMargin + getHeight() / 2;
                touchDownX = x_cord - pivotX;
                // y is flipped (pivot minus touch) so atan2 works in the usual upward-y
                // orientation.
                touchDownY = pivotY - y_cord;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float a1 = touchDownY;
                float b1 = touchDownX;
                // angle1 is the direction from the pivot to the down point, angle2 to the current
                // point; both are from atan2, so in -180 to 180.
                double angle1 = Math.toDegrees(Math.atan2(a1, b1));

                int a2 = pivotY - y_cord;
                int b2 = x_cord - pivotX;
                double angle2 = Math.toDegrees(Math.atan2(a2, b2));

                // A finger starting right of the pivot (0 degrees) and moving below it (-90
                // degrees) gives 0 - (-90) = 90, which turns the sticker 90 degrees clockwise on
                // screen; the int cast drops fractions of a degree.
                int angle = (int) (angle1 - angle2);
                if (angle < 0) {
                    angle += 360;
                }


                // Each move sets the rotation from startRotation, not from the last step, so the
                // result does not drift over many moves; the modulo keeps it under 360.
                container.setRotation((startRotation + angle) % 360);
                break;
        }
        return true;
    }
}
}
