package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The splash title's text view; Spash_Screen gives it its font.
 */
public class CoustomTextView extends AppCompatTextView {

    /**
     * Only the inflating constructor exists, so layouts must declare it.
     */
    public CoustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
