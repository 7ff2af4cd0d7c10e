/*
 * Gathers app-wide static data: fixed tables of drawable and color resource ids grouped by sticker
 * category, a shader list, and mutable static fields that any class can read or overwrite as
 * shared state. Each table is read by position, so its listed order, not the numbers in the
 * resource names, decides which entry an index picks. The static fields live only as long as the
 * process and start from Java defaults unless an initializer is shown.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;

public class Resources
{
    /**
     * Entry order is not numeric: index 0 is beard7 and index 4 is beard1, and the last entry
     * comes from a differently named resource. Being final fixes only the array reference, so its
     * elements can still be reassigned.
     */
    public static final int[] beard_stickers = {R.drawable.beard7, R.drawable.beard5, R.drawable.beard31, R.drawable.beard13, R.drawable.beard1,R.drawable.beard26, R.drawable.beard3, R.drawable.beard4, R.drawable.beard6, R.drawable.beard8, R.drawable.beard33, R.drawable.beard23,R.drawable.beard11,R.drawable.beard14,R.drawable.beard15,R.drawable.beard16,R.drawable.beard17,R.drawable.beard18,R.drawable.beard19,R.drawable.beard20,R.drawable.beard21,R.drawable.beard22,R.drawable.beard12,R.drawable.beard24,R.drawable.beard25,R.drawable.beard9,R.drawable.beard27,R.drawable.beard28,R.drawable.beard2,R.drawable.beard29,R.drawable.beard30,R.drawable.beard32,R.drawable.musta};
    public static final int[] hair_stickers = {R.drawable.hair1,R.drawable.hair35,R.drawable.hair26,R.drawable.hair24,R.drawable.hair4,R.drawable.hair5,R.drawable.hair11,R.drawable.hair7,R.drawable.hair8,R.drawable.hair9,R.drawable.hair10,R.drawable.hair12,R.drawable.hair13,R.drawable.hair28, R.drawable.hair18,R.drawable.hair16,R.drawable.hair17,R.drawable.hair19,R.drawable.hair20,R.drawable.hair21,R.drawable.hair22,R.drawable.hair3,R.drawable.hair23, R.drawable.hair6,R.drawable.hair25,R.drawable.hair27,R.drawable.hair14,R.drawable.hair29,R.drawable.hair30,R.drawable.hair31,R.drawable.hair32,R.drawable.hair33,R.drawable.hair34,R.drawable.hair2,R.drawable.hair36,R.drawable.hair37};
    public static final int[] tattoos_stickers = {R.drawable.tattoo1, R.drawable.tattoo3, R.drawable.tattoo4,R.drawable.tat21, R.drawable.tat16,  R.drawable.tattoo8, R.drawable.tattoo9, R.drawable.tattoo10, R.drawable.tattoo14,R.drawable.tat25,R.drawable.tat22,R.drawable.tat23,R.drawable.tat1,R.drawable.tat2,R.drawable.tat19,R.drawable.tat3,R.drawable.tat5,R.drawable.tattoo7,R.drawable.tat8,R.drawable.tat15,R.drawable.tat9,R.drawable.tat10,R.drawable.tat12,R.drawable.tat13,R.drawable.tat14,R.drawable.tat17,R.drawable.tat18,R.drawable.tat20,R.drawable.tat24,R.drawable.tattoo15,R.drawable.tattoo16,R.drawable.tattoo5,R.drawable.tatt27};
    /**
     * Mixes hat, cap and turban resources in one category list of 24 entries.
     */
    public static final int[] cap_stickers = {R.drawable.hat2,R.drawable.hat3,R.drawable.hat4,R.drawable.cap111,R.drawable.hat5,R.drawable.hat6,R.drawable.hat7,R.drawable.cap21,R.drawable.cap22,R.drawable.cap23,R.drawable.cap24,R.drawable.cap19,R.drawable.cap20,R.drawable.hat9,R.drawable.hat11,R.drawable.cap12,R.drawable.cap14,R.drawable.cap111,R.drawable.cap17,R.drawable.turban17,R.drawable.cap15,R.drawable.turban1,R.drawable.turban5,R.drawable.turban4};
    public static final int[] glass_stickers = {R.drawable.glass1,R.drawable.glass2,R.drawable.glass3,R.drawable.glass9,R.drawable.glass10,R.drawable.glass12,R.drawable.glass4,R.drawable.glass5,R.drawable.glass6,R.drawable.glass7,R.drawable.glass21,R.drawable.glass22,R.drawable.glass23,R.drawable.glass24,R.drawable.glass25,R.drawable.glass26,R.drawable.glass27,R.drawable.glass28,R.drawable.glass11,R.drawable.glass13,R.drawable.glass14,R.drawable.glass15,R.drawable.glass17,R.drawable.glass19};
    public static final int[] mustache_stickers = {R.drawable.mustache3, R.drawable.mustache21,R.drawable.mustache1 ,R.drawable.mustache15,R.drawable.mustache14,R.drawable.mustache5,R.drawable.mustache9,R.drawable.mustache2,R.drawable.mustache33,R.drawable.mustache6,R.drawable.mustache7,R.drawable.mustache8,R.drawable.mustache10,R.drawable.mustache11,R.drawable.mustache12,R.drawable.mustache13,R.drawable.mustache16,R.drawable.mustache17,R.drawable.mustache18,R.drawable.mustache19,R.drawable.mustache4 ,R.drawable.mustache20,R.drawable.mustache22,R.drawable.mustache23,R.drawable.mustache24,R.drawable.mustache25,R.drawable.mustache26,R.drawable.mustache27,R.drawable.mustache28,R.drawable.mustache29,R.drawable.mustache30,R.drawable.mustache31,R.drawable.mustache32,R.drawable.mustache35,R.drawable.mustache36,R.drawable.mustache37};
    /**
     * Unlike the sticker tables this array is not final, so any code can replace it outright. It
     * holds 21 R.color ids, which must be resolved through a Context before they can be used as
     * ARGB values.
     */
    public static int[] colors = {R.color.meterial0,R.color.meteria20,R.color.meterial1,R.color.meterial2,R.color.meterial3,R.color.meterial4,R.color.meterial5,R.color.meterial6,R.color.meterial7,R.color.meterial8,R.color.meterial9,R.color.meterial10,R.color.meterial11,R.color.meterial12,R.color.meterial13,R.color.meterial14,R.color.meterial15,R.color.meterial16,R.color.meterial17,R.color.meterial18,R.color.meterial19};

    /**
     * Null until some code assigns it; the one reference is shared by every user of the class.
     */
    public static Bitmap bitmap_category;
    public static int bubblecount = 10;
    /**
     * Starts as an ARGB value (Color.WHITE), unlike colors, which holds resource ids, so the two
     * cannot be compared without resolving the ids first.
     */
    public static int present_color = Color.WHITE;
    /**
     * Both dimensions default to 0 until assigned, so any code dividing by them must run only
     * after they are set.
     */
    public static int original_width;
    public static int original_height;
    public static int image_w;
    public static Bitmap setwallpaper;
    /**
     * Eleven shader drawable ids, in listed rather than numeric order.
     */
    public static int[] candy = new int[]{R.drawable.shader1, R.drawable.shader9, R.drawable.shader11, R.drawable.shader12, R.drawable.shader3, R.drawable.shader6, R.drawable.shader7, R.drawable.shader8, R.drawable.shader10, R.drawable.shader2, R.drawable.shader5};
    /**
     * Built once when the class initializes, by joining the external storage root, File.separator
     * and the folder name. The File object only names the path and does not create the directory.
     */
    public static File mainFolder= new File(Environment.getExternalStorageDirectory() + File.separator + "VelneLinNew");

    public static String apptitle = "MenPhotoEditor";


    public static final String PROJECT_FOLDER1 = "SmatyAll";


    /**
     * Holds 21 drawable ids, the same count as colors, in its own listed order.
     */
    public static int[] colors_r  =  new int[]{R.drawable.ic_sq_white,R.drawable.ic_sq_black,R.drawable.ic_sq_brown,
            R.drawable.ic_sq_brown_1,R.drawable.ic_sq_light_red,R.drawable.ic_sq_yellow,R.drawable.ic_sq_purple_blue,
            R.drawable.ic_sq_red2,R.drawable.ic_sq_green,R.drawable.ic_sq_green_1,R.drawable.ic_sq_light_pink,
            R.drawable.ic_sq_green_2,R.drawable.ic_sq_yellow_2,R.drawable.ic_sq_purple,R.drawable.ic_sq_ash_1,
            R.drawable.ic_sq_blueeeeee,R.drawable.ic_sq_blue,R.drawable.ic_sq_sky_blue_1,R.drawable.ic_sq_red
            ,R.drawable.ic_sq_sky_blue_2,R.drawable.ic_sq_pink_2};
}
