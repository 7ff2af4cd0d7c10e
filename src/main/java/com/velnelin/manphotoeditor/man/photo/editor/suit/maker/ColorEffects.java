/*
 * Builds a recoloured ARGB_8888 copy of a source bitmap, choosing the look from an integer index
 * from 0 to 13. Index 0 makes a plain copy. Indexes 1, 2 and 4 redraw the copy over itself through
 * a ColorMatrixColorFilter. Indexes 3 and 5 to 13 paint a translucent vertical LinearGradient
 * rectangle over the whole copy and return it at once. The method is static and keeps no state
 * between calls. An index with no case, or a thrown Exception before a result exists, makes it
 * hand back the source bitmap object itself instead of a copy.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Declares no fields, so one call's output never depends on an earlier call.
 */
public class ColorEffects {

    // Applies the numbered effect to a mutable copy; falls back to the source bitmap when nothing was produced.
    public static Bitmap coloreffects(int tone, Bitmap src) {

        // Only the copy and colour-matrix cases assign this. Gradient cases return their own
        // bitmap, so after the switch it is null only for an unmatched index or when the copy
        // threw.
        Bitmap filtered = null;
        // An exception after a copy was made leaves that copy in filtered, possibly half drawn. A
        // null src throws from copy, is caught, and the method then returns null. OutOfMemoryError
        // is an Error, not an Exception, so it passes through this catch.
        try {
            switch (tone) {
                case 0:
                    // The copy is mutable, so callers can draw on the result without altering src.
                    filtered = src.copy(Bitmap.Config.ARGB_8888, true);
                    break;
                case 1:
                    filtered = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(filtered);
                    float mat[] = {0, 0, 0, 0, 0, 0.300f, 0, 0, 0, 50, 0, 0, 0, 0, 255, 0.200f, 0.400f, 0.400f, 0, -30};
                    ColorMatrix cm = new ColorMatrix(mat);
                    // Saturation 0 maps each pixel to a grey level, so this index yields a
                    // black-and-white copy.
                    cm.setSaturation(0);
                    ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                    Paint paint2 = new Paint();
                    paint2.setAntiAlias(true);
                    paint2.setColorFilter(f);
                    // Draws the copy back onto its own canvas, replacing each pixel with its
                    // filtered value.
                    canvas.drawBitmap(filtered, 0, 0, paint2);
                    break;

                case 2:
                    filtered = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas mCanvas = new Canvas(filtered);
                    Paint paint = new Paint();
                    // In Android's row-major 4x5 layout, red is scaled to 0.8 and blue is taken as
                    // half of green. For example, a pixel (200, 120, 30) becomes (160, 120, 60),
                    // with alpha unchanged.
                    ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                            0.8f, 0, 0, 0, 0,
                            0, 1, 0, 0, 0,
                            0, 0.5f, 0, 0, 0,
                            0, 0, 0, 1, 0
                    });
                    ColorMatrixColorFilter colorFilter1 = new ColorMatrixColorFilter(colorMatrix);
                    paint.setColorFilter(colorFilter1);
                    // An identity Matrix draws the bitmap at the origin with no scaling, so every
                    // pixel lands on itself.
                    mCanvas.drawBitmap(filtered, new Matrix(), paint);
                    break;

                case 3:
                    // All five colours are the same, so the gradient paints one solid colour
                    // whatever its stop positions.
                    int[] colors = {
                            Color.parseColor("#1924B1"),
                            Color.parseColor("#1924B1"),
                            Color.parseColor("#1924B1"),
                            Color.parseColor("#1924B1"),
                            Color.parseColor("#1924B1")
                    };

                    // Every stop sits at the bottom edge. Because of CLAMP, the whole height above
                    // it takes the first colour.
                    float[] locations = {
                            1.0f,
                            1.0f,
                            1.0f,
                            1.0f,
                            1.0f
                    };


                    Bitmap result3 = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas colorgradient = new Canvas(result3);

                    // The gradient runs from y = 0 to the canvas height. Colour changes only with
                    // the row, so each row is one flat colour.
                    LinearGradient lg = new LinearGradient(0, 0, 0, colorgradient.getHeight(),
                            colors, locations, Shader.TileMode.CLAMP);

                    Paint p = new Paint();
                    p.setStyle(Paint.Style.FILL);
                    // With a shader, paint alpha scales the shader's output. 80 of 255 lets about
                    // 31 percent of the colour cover the photo.
                    p.setAlpha(80);
                    p.setShader(lg);

                    colorgradient.drawRect(0, 0, colorgradient.getWidth(), colorgradient.getHeight(), p);

                    // Gradient cases return here, so they skip the null fallback and System.gc
                    // below.
                    return result3;

                case 4:
                    filtered = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas c = new Canvas(filtered);
                    Paint paint1 = new Paint();

                    // Same layout as tone 2, but red keeps its full value. A pixel (200, 120, 30)
                    // becomes (200, 120, 60).
                    ColorMatrix MM = new ColorMatrix(new float[]{
                            1, 0, 0, 0, 0,
                            0, 1, 0, 0, 0,
                            0, 0.5f, 0, 0, 0,
                            0, 0, 0, 1, 0
                    });
                    ColorMatrixColorFilter f1 = new ColorMatrixColorFilter(MM);
                    paint1.setColorFilter(f1);
                    c.drawBitmap(filtered, new Matrix(), paint1);
                    break;

                case 5:

                    int[] gcolors = {
                            Color.parseColor("#A770fF"),
                            Color.parseColor("#CF8BF3"),
                            Color.parseColor("#FDB99B")
                    };

                    // Stops at 0.2, 0.4 and 0.6 of the height. On a 1000-pixel-tall image, rows 0
                    // to 200 are the first colour flat, rows 200 to 600 blend through the three,
                    // and rows 600 to 1000 are the last colour flat.
                    float[] glocations = {
                            0.2f,
                            0.4f,
                            0.6f
                    };


                    Bitmap result5 = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas inputCanvas = new Canvas(result5);

                    LinearGradient linearGradient = new LinearGradient(0, 0, 0, inputCanvas.getHeight(),
                            gcolors, glocations, Shader.TileMode.CLAMP);

                    Paint inputPaint = new Paint();
                    inputPaint.setStyle(Paint.Style.FILL);
                    // An alpha of 110 lets about 43 percent of the gradient show over the photo.
                    inputPaint.setAlpha(110);
                    inputPaint.setShader(linearGradient);

                    inputCanvas.drawRect(0, 0, inputCanvas.getWidth(), inputCanvas.getHeight(), inputPaint);

                    return result5;


                case 6:

                    int[] colors6 = {
                            Color.parseColor("#80FFD900"),
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FF0D00"),
                            Color.parseColor("#AD009F"),
                            Color.parseColor("#1924B1")
                    };

                    // The two stops at 0.6 give a hard edge there: the colour jumps from the third
                    // entry to the fourth with no blend. Above 0.1 the first colour is held flat.
                    float[] locations6 = {
                            0.1f,
                            0.2f,
                            0.6f,
                            0.6f,
                            1.0f
                    };

                    Bitmap result6 = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas mCanvas6 = new Canvas(result6);

                    LinearGradient lg6 = new LinearGradient(0, 0, 0, mCanvas6.getHeight(),
                            colors6, locations6, Shader.TileMode.CLAMP);

                    Paint p6 = new Paint();

                    p6.setStyle(Paint.Style.FILL);
                    // Paint alpha multiplies each colour's own alpha. The 0x80 entries end near
                    // 128 × 110 / 255 ≈ 55, while the opaque entries end at 110.
                    p6.setAlpha(110);
                    p6.setShader(lg6);

                    mCanvas6.drawRect(0, 0, mCanvas6.getWidth(), mCanvas6.getHeight(), p6);

                    return result6;

                case 7:

                    int[] colors7 = {
                            Color.parseColor("#99b898"),
                            Color.parseColor("#fecea8"),
                            Color.parseColor("#ff847c"),
                            Color.parseColor("#e84a57"),
                            Color.parseColor("#2a363b")
                    };

                    // Evenly spaced stops from 0.2 to 1.0. The top fifth holds the first colour
                    // flat, and each later fifth blends into the next colour.
                    float[] locations7 = {
                            0.2f,
                            0.4f,
                            0.6f,
                            0.8f,
                            1.0f
                    };
                    Bitmap result7 = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas mCanvas7 = new Canvas(result7);

                    LinearGradient lg7 = new LinearGradient(0, 0, 0, mCanvas7.getHeight(),
                            colors7, locations7, Shader.TileMode.CLAMP);

                    Paint p7 = new Paint();
                    p7.setStyle(Paint.Style.FILL);
                    p7.setAlpha(110);
                    p7.setShader(lg7);

                    mCanvas7.drawRect(0, 0, mCanvas7.getWidth(), mCanvas7.getHeight(), p7);

                    return result7;

                case 8:


                    int[] colors8 = {
                            Color.parseColor("#a8e6ce"),
                            Color.parseColor("#dcedc2"),
                            Color.parseColor("#ffd3b5"),
                            Color.parseColor("#ffaaa6"),
                            Color.parseColor("#ff8c94")
                    };

                    float[] locations8 = {
                            0.2f,
                            0.4f,
                            0.6f,
                            0.8f,
                            1.0f
                    };

                    Bitmap result8 = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas mCanvas8 = new Canvas(result8);

                    LinearGradient lg8 = new LinearGradient(0, 0, 0, mCanvas8.getHeight(),
                            colors8, locations8, Shader.TileMode.CLAMP);

                    Paint p8 = new Paint();

                    p8.setStyle(Paint.Style.FILL);
                    // Uses the lower alpha of 80 instead of the 110 used by most gradient cases,
                    // for a fainter overlay.
                    p8.setAlpha(80);
                    p8.setShader(lg8);

                    mCanvas8.drawRect(0, 0, mCanvas8.getWidth(), mCanvas8.getHeight(), p8);

                    return result8;


                case 9:

                    int[] colors9 = {
                            Color.parseColor("#1924B1"),
                            Color.parseColor("#80AD009F"),
                            Color.parseColor("#80FF0D00"),
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FFD900")
                    };

                    // Uses the colours of tone 6 in reverse order, but with even stops and no hard
                    // edge. The first colour is opaque, while the other four carry their own 0x80
                    // alpha.
                    float[] locations9 = {
                            0.2f,
                            0.4f,
                            0.6f,
                            0.8f,
                            1.0f
                    };
                    Bitmap result9 = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas mCanvas9 = new Canvas(result9);

                    LinearGradient lg9 = new LinearGradient(0, 0, 0, mCanvas9.getHeight(),
                            colors9, locations9, Shader.TileMode.CLAMP);

                    Paint p9 = new Paint();

                    p9.setStyle(Paint.Style.FILL);
                    p9.setAlpha(110);
                    p9.setShader(lg9);

                    mCanvas9.drawRect(0, 0, mCanvas9.getWidth(), mCanvas9.getHeight(), p9);

                    return result9;


                case 10:

                    // All five entries are the same colour, so the overlay is uniform and the stop
                    // positions do not change the output. The per-colour 0x80 alpha and the paint
                    // alpha of 110 combine to about 55 of 255.
                    int[] colors10 = {
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FF5300")
                    };

                    float[] locations10 = {
                            0.9f,
                            0.9f,
                            0.0f,
                            0.0f,
                            1.0f
                    };

                    Bitmap result10 = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas mCanvas10 = new Canvas(result10);

                    LinearGradient lg10 = new LinearGradient(0, 0, 0, mCanvas10.getHeight(),
                            colors10, locations10, Shader.TileMode.CLAMP);

                    Paint p10 = new Paint();

                    p10.setStyle(Paint.Style.FILL);
                    p10.setAlpha(110);
                    p10.setShader(lg10);

                    mCanvas10.drawRect(0, 0, mCanvas10.getWidth(), mCanvas10.getHeight(), p10);

                    return result10;


                case 11:

                    // Three identical colours give a single uniform tint over the whole image.
                    int[] colors11 = {
                            Color.parseColor("#8D99AE"),
                            Color.parseColor("#8D99AE"),
                            Color.parseColor("#8D99AE")
                    };

                    float[] locations11 = {
                            0.2f,
                            0.4f,
                            0.6f
                    };

                    Bitmap result11 = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas mCanvas11 = new Canvas(result11);

                    LinearGradient lg11 = new LinearGradient(0, 0, 0, mCanvas11.getHeight(),
                            colors11, locations11, Shader.TileMode.CLAMP);

                    Paint p11 = new Paint();

                    p11.setStyle(Paint.Style.FILL);
                    p11.setAlpha(110);
                    p11.setShader(lg11);

                    mCanvas11.drawRect(0, 0, mCanvas11.getWidth(), mCanvas11.getHeight(), p11);

                    return result11;


                case 12:

                    int[] colors12 = {
                            Color.parseColor("#A770EF"),
                            Color.parseColor("#CF8BF3"),
                            Color.parseColor("#FDB99B")
                    };

                    // Stops as in tone 5. The top 20 percent and the bottom 40 percent are flat,
                    // and the blend covers the middle.
                    float[] locations12 = {
                            0.2f,
                            0.4f,
                            0.6f
                    };

                    Bitmap result12 = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas mCanvas12 = new Canvas(result12);

                    LinearGradient lg12 = new LinearGradient(0, 0, 0, mCanvas12.getHeight(),
                            colors12, locations12, Shader.TileMode.CLAMP);

                    Paint p12 = new Paint();

                    p12.setStyle(Paint.Style.FILL);
                    p12.setAlpha(110);
                    p12.setShader(lg12);

                    mCanvas12.drawRect(0, 0, mCanvas12.getWidth(), mCanvas12.getHeight(), p12);

                    return result12;

                case 13:

                    int[] colors13 = {
                            Color.parseColor("#A63D00"),
                            Color.parseColor("#B14C32"),
                            Color.parseColor("#D0673C"),
                            Color.parseColor("#87AD4D"),
                            Color.parseColor("#87AD4D")
                    };

                    // The last two colours match, so from 0.8 down to the bottom the colour is
                    // flat.
                    float[] locations13 = {
                            0.2f,
                            0.4f,
                            0.6f,
                            0.8f,
                            1.0f
                    };
                    Bitmap result13 = src.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas mCanvas13 = new Canvas(result13);

                    LinearGradient lg13 = new LinearGradient(0, 0, 0, mCanvas13.getHeight(),
                            colors13, locations13, Shader.TileMode.CLAMP);

                    Paint p13 = new Paint();

                    p13.setStyle(Paint.Style.FILL);
                    p13.setAlpha(80);
                    p13.setShader(lg13);

                    mCanvas13.drawRect(0, 0, mCanvas13.getWidth(), mCanvas13.getHeight(), p13);

                    return result13;

            }
        } catch (Exception e) {
            // Only logs the exception. Execution continues to the fallback, so the caller gets
            // either a partly processed copy or src, never an exception.
            e.printStackTrace();
        }


        // Reached for an unmatched index or a failure before any copy, so the caller gets the very
        // same src object, not a new bitmap.
        if (filtered == null) {
            filtered = src;
        }


        // Only the copy, colour-matrix and fallback paths reach this request for a collection,
        // which the VM may ignore.
        System.gc();
        // For indexes 0, 1, 2 and 4 this is the new mutable copy. Otherwise it is src itself, or
        // null when src was null.
        return filtered;
    }
}
