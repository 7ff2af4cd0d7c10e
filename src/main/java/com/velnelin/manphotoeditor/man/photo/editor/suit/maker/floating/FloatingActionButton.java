/*
 * Styles a text view as a round button when it is constructed. An oval drawable filled with
 * app_theme_color becomes the background, and the text is white and centred. The view is made
 * clickable, so it consumes touches even before a click listener is set.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.floating;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;

/**
 * A round button that shows its word (the layout's text) in white on the app colour.
 */
public class FloatingActionButton extends AppCompatTextView {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.app_theme_color));
        setBackgroundDrawable(circle);
        setTextColor(ContextCompat.getColor(context, R.color.white));
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}
