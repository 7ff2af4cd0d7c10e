package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.stickerviewfortext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text drawn as a sticker. Each setter changes what the next draw shows; resizeText() fits the
 * sticker's size to the text as it is laid out now.
 */
public class TextSticker extends Sticker {

    /**
     * The paint carries colour, typeface, shadow and shader, so each setter here shows on the next
     * draw without building anything else.
     */
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private final int padding;
    private int width;
    private int height;

    public TextSticker(Context context) {
        // Sizes are in dp. At density 2 the text is 64 px and the padding 16 px on each side.
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(32 * density);
        padding = (int) (8 * density);
    }

    public void setText(String text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    /** The text, with its per-character colour spans. */
    public void setmulticolor(Spannable spannable) {
        text = spannable;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    /** A radius of 0 removes the shadow. */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    /** Fills the glyphs with the shader; null goes back to the text colour. */
    public void setTextShader(Shader shader) {
        paint.setShader(shader);
    }

    public void resizeText() {
        // Minimum width 0 lays the text out at its own widest line. Example: desired width 100.2
        // becomes 101, and with 16 px padding the sticker is 101 + 32 = 133 wide.
        StaticLayout layout = layout(0);
        width = layout.getWidth() + 2 * padding;
        height = layout.getHeight() + 2 * padding;
    }

    /** The text laid out on lines as wide as its widest line, or as minWidth if that is wider. */
    private StaticLayout layout(int minWidth) {
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        // Spacing multiplier 1 and extra 0 keep the font's own line height. The width is never
        // below the text's desired width, so lines break only at explicit line breaks.
        return new StaticLayout(text, paint, Math.max(textWidth, minWidth), alignment, 1, 0, false);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (isFlippedHorizontally()) {
            // The mirror is about the whole box's centre, padding included, and comes before the
            // padding shift.
            canvas.scale(-1, 1, width / 2f, height / 2f);
        }
        canvas.translate(padding, padding);
        // This lays out again at the inner width stored by resizeText(), so alignment spans the
        // box. Text changed after the last resizeText() still lays out at least at its own width,
        // and can run past the box.
        layout(width - 2 * padding).draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
