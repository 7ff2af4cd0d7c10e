/*
 * Converts density-independent pixels to screen pixels: at density 2, 10 dp gives 20 px.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.KprogressHUD;

import android.content.Context;

class Helper {

    static float dpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
