/*
 * Runs the photo editor screen: a cropped photo is shown at a fitted size and decorated with image
 * stickers, text stickers and whole-picture color effects, then saved as a JPEG and passed to a
 * share screen. onCreate finds every panel, builds the pickers and attaches all listeners. After
 * that, panels slide in and out in response to clicks and sticker callbacks, and onBackPressed
 * closes them one press at a time in a fixed priority. Image stickers come back from a picker
 * activity through onActivityResult and become child views of a frame, with imageSticker pointing
 * at the selected one. Text stickers live in a sticker view, with currentTextSticker tracking the
 * last one touched, and the font, color, gradient, shadow and shader tools all act on it. Effects
 * are previewed from a downscaled snapshot on a background task and are applied to the base bitmap
 * held in Resources.bitmap_category.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.ColorEffects;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.ColorSeekBar;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.KprogressHUD.KProgressHUD;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Resources;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Spash_Screen;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.adapters.GradientRecycleAdapter;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.adapters.Recyclerview_Effects;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.adapters.RecycropAdapter;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.adapters.ShadersAdapter_recycler;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.adapters.Temp_values;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.crop.CropImage;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.floating.FloatingActionButton;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.stickerviewfortext.Sticker;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.stickerviewfortext.StickerViewText;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.stickerviewfortext.TextSticker;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.views.ImageSticker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the click listener for every panel button. It also receives the callbacks of the
 * gradient picker, the effect preview list and the shader picker. Those callbacks change either
 * the current text sticker or the base photo shown in hairStyleImage.
 */
public class ManStyles extends AppCompatActivity implements View.OnClickListener, GradientRecycleAdapter.onGradientItemClicked, Recyclerview_Effects.ItemClickListener, ShadersAdapter_recycler.onRecyclerViewClicked_Button {

    /**
     * Fitted pixel size of the photo area, written by fitLayoutToImage once the first layout pass
     * has run. Both stay 0 before that. They are static, so they hold the value from the most
     * recent fit even across instances.
     */
    public static int out_height;
    public static int out_width;
    /**
     * Asset file names under fonts/, indexed by position in the font list. The array length also
     * fixes the number of font entries, eight here.
     */
    String[] fontFileNames = {"f48.ttf", "f2.ttf", "f3.ttf", "f9.ttf", "f12.ttf", "f44.ttf", "f46.ttf", "f49.ttf"};
    DisplayMetrics displayMetrics;
    LinearLayout hairStylesLayout, mustacheLayout, beardLayout, tattooLayout, sunGlassesLayout, capsLayout, effectsClickLayout;
    ImageView hairStyleImage;
    RelativeLayout capturePhotoLayout;
    RelativeLayout photoManBack;
    /**
     * bit_width and bit_height are the base bitmap's pixel size. layout_width and layout_height
     * are the photo area's size from the first measured layout pass, before it is resized.
     */
    private int bit_width, bit_height, layout_width, layout_height;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private boolean effected_clicked = false;
    private Bitmap final_image;
    private Recyclerview_Effects effects_adapter;
    private KProgressHUD hud;
    /**
     * Holds the latest tinted copy made by setColors, which is also handed to the selected image
     * sticker.
     */
    private Bitmap result;
    /**
     * Drawable resource ids used as tiling pattern fills for text, indexed by position in the
     * shader list. Set from Resources.candy in onCreate.
     */
    private int[] shaderImages;
    /**
     * Full-size snapshot of the photo area taken when the effects panel opens. It is scaled down
     * before any previews are made from it.
     */
    private Bitmap effect_lyt_bmp;
    /**
     * List of effect preview bitmaps, shared by reference with the effects adapter. createeffect
     * clears it and refills it on the UI thread.
     */
    private ArrayList<Bitmap> effectbitmaps;
    private EditText edittext_dialog;
    private String textForSticker;
    private StickerViewText stickerView_text;
    /**
     * The sticker the text view reported as current right after a new text sticker was added.
     */
    private Sticker currentedit;
    /**
     * Running counter used as the view id of each added image sticker, so the first sticker gets
     * id 1, the second id 2, and so on.
     */
    private int count;
    /**
     * The image sticker that the color, opacity and flip tools act on. It is null until the first
     * sticker is added, and it is reassigned when a sticker is added or clicked.
     */
    private ImageSticker imageSticker;
    private RecycropAdapter recycropAdapter;
    LinearLayout saveButtonLayout;
    FloatingActionButton yesButton, opacityOkButton, colorsOkButton;
    LinearLayout bottomLayout, flipLayout, colorLayout, opacityLayout;
    RelativeLayout opacitySeekBarLayout;
    SeekBar opacitySeekBar;
    ImageButton flipIcon, colorIcon, opacityIcon;
    TextView flipText, colorText, opacityText;
    RelativeLayout selStickerOptionsLayout;
    RelativeLayout textMultiColorLayout;
    LinearLayout stickersLayout, textStickerLayout, fontsLayout, colorChoiceLayout, shadowLayout, shadersLayout, textColorLayout;
    LinearLayout stickerItemsLayout, fontRecyclerLayout, textShadowLayout, shadersRecyclerLayout, colorTextButtonLayout, text_changes_layout;
    ImageView stickerIcon;
    TextView stickerText;
    FrameLayout stickerContainer;
    RecyclerView pickColorRecycler, gradientTextRecycler, textFontRecycler, shadersRecycler;
    FloatingActionButton textChangesApplyButton, fontsApplyButton, textColorApplyButton, shadowApplyButton, shadersApplyButton;

    LinearLayout effectLayout;
    RelativeLayout pickColorLayout;
    ImageButton effectsDontApplyButton, effectsApplyButton;
    /**
     * Scale from bitmap pixels to displayed pixels computed in fitLayoutToImage. For example, a
     * 2000-pixel-wide bitmap fitted to 1080 pixels gives 0.54.
     */
    private float max;
    private Matrix backup;
    RecyclerView effectColorRecycler;
    /**
     * previewedEffect is the effect index last tapped in the preview list. appliedEffect is the
     * index last committed with the apply button, and the cancel path restores it.
     */
    private int previewedEffect, appliedEffect;
    /**
     * Last color position picked in the image sticker color list, passed to setColors.
     */
    private int frame_position;
    private TextSticker newTextSticker;
    /**
     * Text sticker that the font, color, gradient, shadow and shader tools modify. It is null
     * until a text sticker is added or touched.
     */
    private TextSticker currentTextSticker;
    private Bitmap eff_bmp;

    /**
     * Set to 33 by applyEffect. dontApplyEffect compares against 33 to decide between restoring
     * the last applied effect and restoring effect 0.
     */
    private int click1 = 0;
    /**
     * Hex colors used as gradient endpoints by some cases of onGradientItemClick. For example,
     * case 3 pairs entries 3 and 4, and case 10 pairs entries 1 and 2.
     */
    String[] colorHexCodes = {"#3F51B5", "#FF4081", "#000000", "#FFFF00", "#FF4500", "#FF00FF",
            "#DC143C", "#C71585", "#BA55D3", "#000080",
            "#006400", "#00BFFF", "#191970", "#8B4513",
            "#F0DC82", "#FF007F", "#DE5D83", "#FF9966", "#7FFFD4", "#008B8B", "#872657",
            "#FF1C00", "#002147"
    };

    private SeekBar shadow_y, shadow_x, shadow_intencity;
    private ColorSeekBar preview_textcolor, shadow_color;
    /**
     * Shadow state shared by the shadow color, intensity, x and y controls. Every change resends
     * all four values, so each control keeps the others' last settings. All start at 0.
     */
    private int shadowintvalue, shadowcolorcode, shadowxvalue, shadowyvalue;
    /**
     * Per-character colors from the last random recolor; the fixed-color path clears it.
     */
    private ArrayList<Integer> sticker_text_colors = new ArrayList<>();
    private LinearGradient linearGradient;
    private Shader shader_gradient;
    /**
     * True until the first global layout callback has stored the photo area's size. Later passes
     * reuse the stored size instead of reading it again.
     */
    public boolean tr = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView; Android rejects
        // requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_man_styles);

        displayMetrics = this.getResources().getDisplayMetrics();
        stickerView_text = findViewById(R.id.sticker_view);
        // Starts the text sticker view unlocked. Many later handlers call setLocked(false) again
        // before they change a text sticker.
        stickerView_text.setLocked(false);
        // A determinate spinner with a "Loading" label that dims the screen by half. It is shown
        // while the effects button animates and dismissed when that animation ends.
        hud = new KProgressHUD(this)
                .setStyle(KProgressHUD.Style.SPIN_DETERMINATE)
                .setLabel("Loading")
                .setDimAmount(0.5f);
        photoManBack = findViewById(R.id.photo_man_back);
        hairStyleImage = findViewById(R.id.hair_style_man);
        stickersLayout = findViewById(R.id.stickers);
        textStickerLayout = findViewById(R.id.text_sticker);
        stickerItemsLayout = findViewById(R.id.sticker_items);
        effectsApplyButton = findViewById(R.id.effects_apply);
        effectsDontApplyButton = findViewById(R.id.effects_dont_apply);
        stickerIcon = findViewById(R.id.sticker_icon);
        stickerText = findViewById(R.id.sticker_txt);
        stickerContainer = findViewById(R.id.relative_stcker);
        capturePhotoLayout = findViewById(R.id.capture_photo_rel_layout);
        pickColorLayout = findViewById(R.id.pick_color);
        pickColorRecycler = findViewById(R.id.pick_color_rec);
        saveButtonLayout = findViewById(R.id.image_edit_save);
        hairStylesLayout = findViewById(R.id.hair_styles);
        mustacheLayout = findViewById(R.id.mustache);
        beardLayout = findViewById(R.id.beard);
        sunGlassesLayout = findViewById(R.id.sun_glasses);
        capsLayout = findViewById(R.id.caps);
        bottomLayout = findViewById(R.id.bottom_relative2);
        yesButton = findViewById(R.id.yes);
        opacityOkButton = findViewById(R.id.opacity_ok);
        colorsOkButton = findViewById(R.id.colors_ok);
        flipLayout = findViewById(R.id.flip);
        colorLayout = findViewById(R.id.color);
        opacityLayout = findViewById(R.id.opacity);
        opacitySeekBarLayout = findViewById(R.id.seekbar_opacity_radius1);
        opacitySeekBar = findViewById(R.id.opacity_seekbar);
        flipIcon = findViewById(R.id.flip_icon);
        colorIcon = findViewById(R.id.color_icon);
        opacityIcon = findViewById(R.id.opacity_icon);
        flipText = findViewById(R.id.flip_text);
        colorText = findViewById(R.id.color_text);
        opacityText = findViewById(R.id.opacity_text);
        selStickerOptionsLayout = findViewById(R.id.sel_stk_opt);
        tattooLayout = findViewById(R.id.tattoo);
        effectsClickLayout = findViewById(R.id.effets_clk);
        fontRecyclerLayout = findViewById(R.id.font_recycler_layout);
        textFontRecycler = findViewById(R.id.text_font_recycler);
        // Sizes the font list from the screen width. For example, a 1080-pixel-wide display gives
        // a 216-pixel-tall list.
        textFontRecycler.getLayoutParams().height = displayMetrics.widthPixels / 5;
        textColorLayout = findViewById(R.id.text_color_layout);
        textMultiColorLayout = findViewById(R.id.text_multi_col);
        colorTextButtonLayout = findViewById(R.id.color_clk_text);
        text_changes_layout = findViewById(R.id.text_changes);
        fontsLayout = findViewById(R.id.fonts);
        colorChoiceLayout = findViewById(R.id.color);
        shadowLayout = findViewById(R.id.shadow);
        shadersLayout = findViewById(R.id.shaders);
        gradientTextRecycler = findViewById(R.id.gradient_text_recycler);
        textChangesApplyButton = findViewById(R.id.text_changes_apply);
        fontsApplyButton = findViewById(R.id.fonts_apply);
        textColorApplyButton = findViewById(R.id.text_color_apply);
        shadowApplyButton = findViewById(R.id.shadow_apply);
        shadersApplyButton = findViewById(R.id.shaders_apply);

        textShadowLayout = findViewById(R.id.text_shadow_layout);
        shadersRecyclerLayout = findViewById(R.id.shaders_recycler_layout);


        // The cropped photo is taken from the static CropImage.b and stored in
        // Resources.bitmap_category. The effects code reads that field as the unmodified base
        // image, and the effects button checks it for null.
        Resources.bitmap_category = CropImage.b;


        hairStyleImage.setImageBitmap(Resources.bitmap_category);
        // Exceptions from fitting are only printed. The photo area then keeps its layout size.
        try {
            fitLayoutToImage(Resources.bitmap_category, capturePhotoLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gradientTextRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.
                HORIZONTAL, false));
        GradientRecycleAdapter gradientRecycleAdapter = new GradientRecycleAdapter(this);
        gradientTextRecycler.setAdapter(gradientRecycleAdapter);
        textFontRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.
                HORIZONTAL, false));

        // The font list starts with entry 0 highlighted. "ABC" is passed in as the sample text.
        Font_Recycler_Adapter font_recycler_adapter = new Font_Recycler_Adapter(0, getApplicationContext(), "ABC");
        textFontRecycler.setAdapter(font_recycler_adapter);
        effectLayout = findViewById(R.id.effect_layout);
        effectColorRecycler = findViewById(R.id.effect_color_recycler);
        effectbitmaps = new ArrayList<>();
        LinearLayoutManager li = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        effectColorRecycler.setLayoutManager(li);
        // The adapter gets the same list object that createeffect fills, so adding bitmaps and
        // calling notifyDataSetChanged is enough to show new previews.
        effects_adapter = new Recyclerview_Effects(this, effectbitmaps);
        effectColorRecycler.setAdapter(effects_adapter);
        effects_adapter.setClickListener(this);
        pickColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.
                HORIZONTAL, false));
        // The color list for image stickers. A tap is routed back through setPositionClicked
        // further down to setColors.
        recycropAdapter = new RecycropAdapter(this);
        pickColorRecycler.setAdapter(recycropAdapter);
        shaderImages = Resources.candy;
        shadersRecycler = findViewById(R.id.shaders_recycler);
        // The shader list is one sixth of the screen width tall; for example, 180 pixels on a
        // 1080-pixel-wide display.
        shadersRecycler.getLayoutParams().height = displayMetrics.widthPixels / 6;
        shadersRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.
                HORIZONTAL, false));
        ShadersAdapter_recycler shadersAdapter = new ShadersAdapter_recycler(this, shaderImages, Temp_values.FrameType.SHADERS);
        shadersRecycler.setAdapter(shadersAdapter);


        preview_textcolor = findViewById(R.id.preview_textcolor);
        // The text color bar has 100 positions, uses the material_colors array as its color seeds,
        // and has a 30-pixel thumb.
        preview_textcolor.setMaxPosition(100);
        preview_textcolor.setThumbHeight(30);
        preview_textcolor.setColorSeeds(R.array.material_colors);

        // Gives the whole text of the current sticker one solid color. Any shader is removed first
        // so that the spans show.
        preview_textcolor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // Position 0 on the bar is ignored, so moving back to the start leaves the last
                // color in place.
                if (colorBarPosition != 0) {
                    sticker_text_colors.clear();
                    stickerView_text.setLocked(false);
                    currentTextSticker.setTextShader(null);
                    Sticker sticker = stickerView_text.getCurrentSticker();
                    if (sticker instanceof TextSticker) {
                        currentTextSticker = (TextSticker) sticker;
                    }
                    // One span per character, all with the same color. For "HI" this gives two
                    // spans, [0,1) and [1,2), both with the chosen color. The per-character form
                    // matches the one the random recolor builds.
                    Spannable spannable = new SpannableString(currentTextSticker.getText().toString());
                    for (int j = 0; j < currentTextSticker.getText().length(); j++) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                        spannable.setSpan(foregroundColorSpan, j, j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // The styled text is set first and the sticker is resized afterwards, so its
                    // bounds fit the new text.
                    currentTextSticker.setmulticolor(spannable);
                    currentTextSticker.resizeText();
                }
            }
        });


        /// This is for shadow



        shadow_color = findViewById(R.id.text_color_shadow);
        // Shadow color changes also clear any shader and then reapply the shadow with the new
        // color.
        shadow_color.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                if (colorBarPosition != 0) {
                    stickerView_text.setLocked(false);
                    currentTextSticker.setTextShader(null);
                    shadowcolorcode = color;
                    // When any of the x offset, y offset or intensity is still 0, defaults of
                    // radius 1 and offset 2,2 are stored and used. On first use all three are 0,
                    // so picking a color gives a small visible shadow.
                    if (shadowxvalue != 0 && shadowyvalue != 0 && shadowintvalue != 0) {

                        shadowcolorcode = color;
                        currentTextSticker.setShadowLayer(shadowintvalue, shadowxvalue, shadowyvalue, shadowcolorcode);
                    } else {
                        shadowintvalue = 1;
                        shadowxvalue = 2;
                        shadowyvalue = 2;
                        currentTextSticker.setShadowLayer(shadowintvalue, shadowxvalue, shadowyvalue, shadowcolorcode);
                    }

                }
            }
        });
        // The shadow radius is the raw progress value, with no scaling.
        shadow_intencity = findViewById(R.id.shadow_intencity);
        shadow_intencity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                stickerView_text.setLocked(false);
                shadowintvalue = i;
                currentTextSticker.setShadowLayer(shadowintvalue, shadowxvalue, shadowyvalue, shadowcolorcode);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadow_x = findViewById(R.id.shadow_x);
        // Progress is set to the middle value 10 before the listener is attached, so no callback
        // fires. shadowxvalue therefore stays 0 until the user moves the bar.
        shadow_x.setProgress(10);
        shadow_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                stickerView_text.setLocked(false);

                // Each branch computes progress minus 10, and the middle branch sets 0, which is
                // the same result. So progress 3 gives -7, 10 gives 0, and 15 gives 5. Progress
                // below 10 moves the shadow left.
                if (i < 10) {
                    shadowxvalue = i + 10 - 20;
                    currentTextSticker.setShadowLayer(shadowintvalue, shadowxvalue, shadowyvalue, shadowcolorcode);
                } else if (i > 10) {
                    shadowxvalue = i + 10 - 20;
                    currentTextSticker.setShadowLayer(shadowintvalue, shadowxvalue, shadowyvalue, shadowcolorcode);
                } else {
                    shadowxvalue = 0;
                    currentTextSticker.setShadowLayer(shadowintvalue, shadowxvalue, shadowyvalue, shadowcolorcode);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadow_y = findViewById(R.id.shadow_y);
        // Same setup as the x bar: the middle value 10 is set before the listener exists, so
        // shadowyvalue stays 0 at first.
        shadow_y.setProgress(10);
        shadow_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                stickerView_text.setLocked(false);
                // Same mapping as x, progress minus 10, so progress 4 gives -6 and moves the
                // shadow up.
                if (i < 10) {
                    shadowyvalue = i + 10 - 20;
                    currentTextSticker.setShadowLayer(shadowintvalue, shadowxvalue, shadowyvalue, shadowcolorcode);
                } else if (i > 10) {
                    shadowyvalue = i + 10 - 20;
                    currentTextSticker.setShadowLayer(shadowintvalue, shadowxvalue, shadowyvalue, shadowcolorcode);
                } else {
                    shadowyvalue = 0;
                    currentTextSticker.setShadowLayer(shadowintvalue, shadowxvalue, shadowyvalue, shadowcolorcode);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Remembers the tapped position, tints the selected image sticker, and refreshes the list
        // so it can redraw its selection.
        recycropAdapter.setPositionClicked(new RecycropAdapter.PositionClicked() {
            @Override
            public void onColorClick(View view, int position) {
                frame_position = position;
                setColors(frame_position);
                recycropAdapter.notifyDataSetChanged();

            }
        });
        // Maps progress 0 to 255 onto opacity 0.0 to 1.0. For example, 127 gives about 0.498.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                float alphaval = (float) i / 255;
                // imageSticker is null before any sticker is added. The catch keeps a seek made
                // then from ending the activity.
                try {
                    imageSticker.setOpacity(alphaval);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Each callback that receives a TextSticker points currentTextSticker at it, so the text
        // tools follow the sticker last added or interacted with.
        stickerView_text.setOnStickerOperationListener(new StickerViewText.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    currentTextSticker = (TextSticker) sticker;
                    // A newly added text sticker brings up the text tool row if it is hidden.
                    if (text_changes_layout.getVisibility() == View.GONE) {
                        text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_up));
                        text_changes_layout.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    currentTextSticker = (TextSticker) sticker;

                    // Selecting text deselects every image sticker, so only one kind of sticker
                    // shows handles.
                    if (imageSticker != null) {
                        disableall();
                    }

                    // If a text sub-panel (font, color, shadow or shader) is open, only the tool
                    // row is hidden and the sub-panel stays. Otherwise the tool row is shown.
                    if (fontRecyclerLayout.getVisibility() == View.VISIBLE || textColorLayout.getVisibility() ==
                            View.VISIBLE || textShadowLayout.getVisibility() == View.VISIBLE || shadersRecyclerLayout.getVisibility()
                            == View.VISIBLE) {
                        text_changes_layout.setVisibility(View.GONE);
                    } else {
                        if (text_changes_layout.getVisibility() == View.GONE) {
                            text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                    R.anim.slide_up));
                            text_changes_layout.setVisibility(View.VISIBLE);
                        }
                    }


                    // Hides the image sticker options, the effects panel and the sticker list, so
                    // the text tools are the only bar left.
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        bottomLayout.setVisibility(View.GONE);
                    }
                    if (effectLayout.getVisibility() == View.VISIBLE) {
                        effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        effectLayout.setVisibility(View.GONE);
                    }
                    if (stickerItemsLayout.getVisibility() == View.VISIBLE) {
                        stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        stickerItemsLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                // Deleting any sticker unlocks the view and calls disable on it. Font, color and
                // text row panels close only when the deleted sticker is text.
                if (stickerView_text != null) {
                    stickerView_text.setLocked(false);
                    stickerView_text.disable();
                }
                if (sticker instanceof TextSticker) {
                    currentTextSticker = (TextSticker) sticker;
                    if (fontRecyclerLayout.getVisibility() == View.VISIBLE) {
                        fontRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        fontRecyclerLayout.setVisibility(View.GONE);
                    }
                    if (textColorLayout.getVisibility() == View.VISIBLE) {
                        textColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        textColorLayout.setVisibility(View.GONE);
                    }
                    if (text_changes_layout.getVisibility() == View.VISIBLE) {
                        text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        text_changes_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onStickerEdit() {
                // An edit request brings the text tool row back if it was hidden.
                if (text_changes_layout.getVisibility() == View.GONE) {
                    text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_up));
                    text_changes_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    currentTextSticker = (TextSticker) sticker;
                    if (imageSticker != null) {
                        disableall();
                    }
                    if (effectLayout.getVisibility() == View.VISIBLE) {
                        effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        effectLayout.setVisibility(View.GONE);
                    }
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        bottomLayout.setVisibility(View.GONE);
                    }
                    // After a drag the tool row is shown if hidden. If it is visible while a
                    // sub-panel is also open, the row is hidden, here with the slide_up animation.
                    if (text_changes_layout.getVisibility() == View.GONE) {
                        text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_up));
                        text_changes_layout.setVisibility(View.VISIBLE);
                    } else if (fontRecyclerLayout.getVisibility() == View.VISIBLE || textColorLayout.getVisibility() ==
                            View.VISIBLE || shadersRecyclerLayout.getVisibility() == View.VISIBLE ||
                            textShadowLayout.getVisibility() == View.VISIBLE) {
                        text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_up));
                        text_changes_layout.setVisibility(View.GONE);
                    }
                    if (stickerItemsLayout.getVisibility() == View.VISIBLE) {
                        stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        stickerItemsLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Zoom, flip and double tap only update which text sticker the tools act on; they
            // change no panel.
            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    currentTextSticker = (TextSticker) sticker;
                }
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    currentTextSticker = (TextSticker) sticker;

                }

            }

            // Touch follows the same panel rules as a click, so a drag that starts on a text
            // sticker already shows the text tools.
            @Override
            public void OnStickerTouch(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    currentTextSticker = (TextSticker) sticker;
                    if (imageSticker != null) {
                        disableall();

                    }

                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        bottomLayout.setVisibility(View.GONE);
                    }

                    if (fontRecyclerLayout.getVisibility() == View.VISIBLE || textColorLayout.getVisibility() ==
                            View.VISIBLE || textShadowLayout.getVisibility() == View.VISIBLE || shadersRecyclerLayout.getVisibility()
                            == View.VISIBLE) {
                        text_changes_layout.setVisibility(View.GONE);
                    } else {
                        if (text_changes_layout.getVisibility() == View.GONE) {
                            text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                    R.anim.slide_up));
                            text_changes_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (effectLayout.getVisibility() == View.VISIBLE) {
                        effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        effectLayout.setVisibility(View.GONE);
                    }
                    if (stickerItemsLayout.getVisibility() == View.VISIBLE) {
                        stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_down));
                        stickerItemsLayout.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    currentTextSticker = (TextSticker) sticker;
                }
            }


        });
        // Touching the bare photo area deselects all image stickers. If the image sticker options
        // bar is up, it is swapped for the sticker list. The save button is shown again.
        capturePhotoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                disableall();
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    bottomLayout.setVisibility(View.GONE);

                    stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    stickerItemsLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setBackgroundResource(R.drawable.card_bg_sel);
                    stickerIcon.setImageResource(R.drawable.stickers_icon);
                    stickerText.setTextColor(getResources().getColor(R.color.white));
                }
                if (saveButtonLayout.getVisibility() == View.INVISIBLE) {
                    saveButtonLayout.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the event unconsumed, so the touch still goes on to the
                // layout's own click handling.
                return false;
            }
        });


        // All panel buttons share this activity's onClick. colorLayout and colorChoiceLayout come
        // from the same id, so both names refer to one view and the R.id.color case serves both.
        photoManBack.setOnClickListener(this);
        hairStylesLayout.setOnClickListener(this);
        mustacheLayout.setOnClickListener(this);
        beardLayout.setOnClickListener(this);
        sunGlassesLayout.setOnClickListener(this);
        capsLayout.setOnClickListener(this);
        tattooLayout.setOnClickListener(this);
        capturePhotoLayout.setOnClickListener(this);
        saveButtonLayout.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        colorsOkButton.setOnClickListener(this);
        opacityOkButton.setOnClickListener(this);
        flipLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        opacityLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        stickersLayout.setOnClickListener(this);
        textStickerLayout.setOnClickListener(this);
        fontsLayout.setOnClickListener(this);
        colorChoiceLayout.setOnClickListener(this);
        shadowLayout.setOnClickListener(this);
        shadersLayout.setOnClickListener(this);
        textColorLayout.setOnClickListener(this);
        fontRecyclerLayout.setOnClickListener(this);
        textChangesApplyButton.setOnClickListener(this);
        fontsApplyButton.setOnClickListener(this);
        textColorApplyButton.setOnClickListener(this);
        shadowApplyButton.setOnClickListener(this);
        shadersApplyButton.setOnClickListener(this);
        textMultiColorLayout.setOnClickListener(this);
        colorTextButtonLayout.setOnClickListener(this);
        effectsClickLayout.setOnClickListener(this);
        effectsDontApplyButton.setOnClickListener(this);
        effectsApplyButton.setOnClickListener(this);
    }


    /**
     * Resizes the photo area so it has the bitmap's aspect ratio within the space the layout first
     * received, and centers it. The work is deferred to a global layout callback, because the
     * layout's size is 0 until it has been measured.
     */
    public void fitLayoutToImage(final Bitmap image, final RelativeLayout layout) {
        ViewTreeObserver viewTreeObserver = layout.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The available size is captured only on the first pass. A later call reuses it
                // instead of measuring the already resized layout.
                if (tr) {
                    layout_width = layout.getWidth();
                    layout_height = layout.getHeight();
                }
                tr = false;
                // With a null image both sizes keep their previous values, 0 on first use, and the
                // equal-size branch is taken.
                if (image != null) {
                    bit_width = image.getWidth();
                    bit_height = image.getHeight();
                }

                // The listener removes itself, so each call resizes at most once and the new
                // layout params do not trigger another pass.
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Wide bitmaps fill the width. For example, a 2000x1000 bitmap in a 1080x1500 area
                // becomes 1080x540.
                if (bit_width > bit_height) {
                    out_width = layout_width;
                    out_height = (layout_width * bit_height) / bit_width;
                } else if (bit_width < bit_height) {
                    out_width = (layout_height * bit_width) / bit_height;
                    out_height = layout_height;
                    if (out_width > layout_width) {
                        out_width = layout_width;
                        out_height = (layout_width * bit_height) / bit_width;
                    }
                } else {
                    // Square bitmaps take the area's width for both sides, so a 1080x1920 area
                    // yields 1080x1080.
                    out_width = out_height = layout_width;
                }
                // New params replace the old ones, with the area centered in its parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(out_width, out_height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                layout.setLayoutParams(params);
                // Display scale. The translation entries are read back and subtracted, so the
                // matrix holds only this scale.
                max = (float) out_width / (float) bit_width;
                backup = new Matrix();
                backup.setScale(max, max);
                float[] values = new float[9];
                backup.getValues(values);
                backup.postTranslate(-values[Matrix.MTRANS_X], -values[Matrix.MTRANS_Y]);
                layout.invalidate();
                // Publishes the fitted size through the shared Resources holder for other code.
                Resources.original_width = out_width;
                Resources.original_height = out_height;
            }
        });

    }




    /**
     * Tints the selected image sticker with the color at the given position of Resources.colors.
     * It tints the bitmap from getRootBitmap each time, not the earlier result, so picking red and
     * then blue gives plain blue.
     */
    public void setColors(int position) {
        int color_id;
        final Bitmap mutableBitmap = imageSticker.getRootBitmap();
        // Returns without change when the sticker has no root bitmap.
        if (mutableBitmap == null) {
            return;
        }

        color_id = Resources.colors[position];

        int clr = ContextCompat.getColor(getApplicationContext(), color_id);

        // The chosen color is also stored in Resources.present_color.
        Resources.present_color = clr;


        // A mutable ARGB_8888 copy serves as the canvas, so the source bitmap itself is not drawn
        // on.
        result = mutableBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Paint paint1 = new Paint();

        Canvas canvas2 = new Canvas(result);
        // MULTIPLY scales each channel by the chosen color. A white pixel becomes that color,
        // black stays black, and an opaque color keeps the pixel's alpha. With the default paint
        // mode the tinted pixels are drawn over the copied original.
        PorterDuffColorFilter filter2 = new PorterDuffColorFilter(clr, PorterDuff.Mode.MULTIPLY);
        paint1.setColorFilter(filter2);
        canvas2.drawBitmap(mutableBitmap, 0, 0, paint1);
        imageSticker.changeBitmap(result);
        // When the sticker reports it is flipped, setFlip(true) is called again after the bitmap
        // swap.
        if (imageSticker.getFlip()) {
            imageSticker.setFlip(true);
        }

    }

    /**
     * Closes one panel per press, checking in this order: color picker, opacity bar, restoring the
     * option row, image sticker options, shader list, text color, font list, shadow panel, text
     * tool row, effects panel. Only when none of these is showing does the activity handle Back
     * itself.
     */
    @Override
    public void onBackPressed() {
        // Closing the color picker also restores the color button's unselected look and the option
        // row that the picker had hidden.
        if (pickColorLayout.getVisibility() == View.VISIBLE) {
            pickColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
            pickColorLayout.setVisibility(View.GONE);

            colorLayout.setBackgroundColor(getResources().getColor(R.color.white));
            colorIcon.setImageResource(R.drawable.color_icon);
            colorText.setTextColor(getResources().getColor(R.color.app_theme_color));
            if (selStickerOptionsLayout.getVisibility() == View.GONE) {
                selStickerOptionsLayout.setVisibility(View.VISIBLE);
            }
        } else if (opacitySeekBarLayout.getVisibility() == View.VISIBLE) {
            opacitySeekBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
            opacitySeekBarLayout.setVisibility(View.GONE);

            opacityLayout.setBackgroundColor(getResources().getColor(R.color.white));
            opacityIcon.setImageResource(R.drawable.opacity_icon);
            opacityText.setTextColor(getResources().getColor(R.color.app_theme_color));
            if (selStickerOptionsLayout.getVisibility() == View.GONE) {
                selStickerOptionsLayout.setVisibility(View.VISIBLE);
            }
        } else if (selStickerOptionsLayout.getVisibility() == View.GONE) {
            selStickerOptionsLayout.setVisibility(View.VISIBLE);
        } else if (bottomLayout.getVisibility() == View.VISIBLE) {
            disableall();

            bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
            bottomLayout.setVisibility(View.GONE);

            stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
            stickerItemsLayout.setVisibility(View.VISIBLE);
            stickersLayout.setBackgroundResource(R.drawable.card_bg_sel);
            stickerIcon.setImageResource(R.drawable.stickers_icon);
            stickerText.setTextColor(getResources().getColor(R.color.white));
            if (saveButtonLayout.getVisibility() == View.INVISIBLE) {
                saveButtonLayout.setVisibility(View.VISIBLE);
            }
        } else if (shadersRecyclerLayout.getVisibility() == View.VISIBLE) {
            shadersRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_down));
            shadersRecyclerLayout.setVisibility(View.GONE);
            text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_up));
            text_changes_layout.setVisibility(View.VISIBLE);

        } else if (textColorLayout.getVisibility() == View.VISIBLE) {
            textColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_down));
            textColorLayout.setVisibility(View.GONE);
            text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_up));
            text_changes_layout.setVisibility(View.VISIBLE);
        } else if (fontRecyclerLayout.getVisibility() == View.VISIBLE) {
            fontRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_down));
            fontRecyclerLayout.setVisibility(View.GONE);
            text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_up));
            text_changes_layout.setVisibility(View.VISIBLE);
        } else if (textShadowLayout.getVisibility() == View.VISIBLE) {
            textShadowLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_down));
            textShadowLayout.setVisibility(View.GONE);
            text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_up));
            text_changes_layout.setVisibility(View.VISIBLE);
        } else if (text_changes_layout.getVisibility() == View.VISIBLE) {

            // Closing the text tool row has no animation, and it unlocks the text view and calls
            // disable on it.
            text_changes_layout.setVisibility(View.GONE);

            if (stickerView_text != null) {
                stickerView_text.setLocked(false);
                stickerView_text.disable();

            }
        } else if (effectLayout.getVisibility() == View.VISIBLE) {
            // Leaving the effects panel with Back discards the preview the same way the cancel
            // button does.
            dontApplyEffect();

            effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_down));
            effectLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens a text input dialog. On Done with non-empty text it builds a TextSticker with default
     * styling and adds it to the text view. The dialog cannot be dismissed by touching outside it,
     * only by Done or by Back.
     */
    public void addtext() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The dialog's window gets the fullscreen flag as its value, with a mask that also covers
        // layout-in-screen.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.custom_dialog_for_text);
        // No dimming and a transparent background, so only the dialog's own layout shows over the
        // editor.
        dialog.getWindow().getAttributes().dimAmount = 0.0f;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setGravity(Gravity.CENTER);
        edittext_dialog = dialog.findViewById(R.id.edittext_dialog);
        edittext_dialog.setFocusable(true);
        edittext_dialog.requestFocus();
        dialog.findViewById(R.id.donetext_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the dialog open. Text made only of spaces is
                // accepted.
                if (edittext_dialog.getText().toString().equals("")) {
                    Toast.makeText(ManStyles.this, "Please Enter Text..", Toast.LENGTH_LONG).show();

                } else {
                    // The keyboard is hidden while the field's window token still exists, and only
                    // then is the dialog dismissed.
                    dismissKeyboard();
                    dialog.dismiss();
                    textForSticker = edittext_dialog.getText().toString();
                    // Defaults for new text: the tattoofont23 asset font, blue color, a 1-pixel
                    // black shadow, and centered alignment. resizeText runs last so the size
                    // reflects all of these.
                    newTextSticker = new TextSticker(ManStyles.this);
                    newTextSticker.setText(textForSticker);
                    newTextSticker.setTypeface(Typeface.createFromAsset(getApplicationContext()
                            .getAssets(), "fonts/tattoofont23.ttf"));
                    newTextSticker.setTextColor(Color.BLUE);
                    newTextSticker.setShadowLayer(1, 1, 1, ContextCompat.getColor(ManStyles.this, R.color.black));
                    newTextSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    newTextSticker.resizeText();


                    // The view is set to constrained mode before the sticker is added.
                    stickerView_text.setConstrained(true);
                    stickerView_text.addSticker(newTextSticker);
                    // The view's current sticker is read back after addSticker, so currentTextSticker
                    // points at what the view actually selected.
                    currentedit = stickerView_text.getCurrentSticker();
                    if (currentedit instanceof TextSticker) {
                        currentTextSticker = (TextSticker) currentedit;


                    }
                }
            }
        });


        dialog.show();
        // Only a completed, uncanceled Back release is consumed, and it cancels the dialog. Every
        // other key goes on to the text field.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled()) {
                    arg0.cancel();
                    return true;
                }
                return false;
            }
        });
        showkeyboard();

    }

    /**
     * Uses toggleSoftInput, so the keyboard flips state: if it is already up, this call hides it.
     */
    public void showkeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    /**
     * Uses the dialog field's window token, so it only works after addtext has created
     * edittext_dialog.
     */
    public void dismissKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(edittext_dialog.getWindowToken(), 0);
    }

    /**
     * Dispatches every registered panel button by view id. Ids without a case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Top click
            case R.id.photo_man_back:
                onBackPressed();
                break;
            case R.id.image_edit_save:
                // The snapshot deselects all stickers first, so handles do not appear in the saved
                // image.
                final_image = ConvertLayoutToBitmap(capturePhotoLayout);
                final String path_save = SaveImageToExternal(final_image);
                // On a failed write the user sees a toast and nothing else happens.
                if (path_save == null) {
                    Toast.makeText(ManStyles.this, "Photo not saved", Toast.LENGTH_LONG).show();
                    break;
                }
                // The saved file is decoded again into Resources.setwallpaper, and its path is
                // stored in default preferences under "gtgt".
                Resources.setwallpaper = BitmapFactory.decodeFile(path_save);
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ManStyles.this);
                editor = sharedPreferences.edit();
                editor.putString("gtgt", path_save);
                editor.apply();

                // The close listener is replaced on every save. When the ad closes it opens the
                // share screen, counts the ad, restarts the splash timer and loads the next ad.
                if (Spash_Screen.interstitial != null) {
                    Spash_Screen.interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent i = new Intent(ManStyles.this, PhotoShare.class);
                            i.putExtra("pathSave", path_save);
                            startActivity(i);
                            Spash_Screen.adCount++;
                            Spash_Screen.mCountDownTimer.start();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.test_device))
                                    .build();
                            Spash_Screen.interstitial.loadAd(adRequest);
                        }
                    });
                } else {
                    Intent in = new Intent(ManStyles.this, PhotoShare.class);
                    in.putExtra("pathSave", path_save);
                    startActivity(in);
                }
                // An interstitial is shown either before the timer completes when no ad has been
                // shown yet, or after it completes once at least one ad has been shown. In every
                // other case the share screen opens directly, here or, with no interstitial, in
                // the else branch above.
                if ((!Spash_Screen.timeCompleted && Spash_Screen.adCount == 0) ||
                        (Spash_Screen.timeCompleted && Spash_Screen.adCount > 0)) {
                    if (Spash_Screen.interstitial != null) {
                        if (Spash_Screen.interstitial.isLoaded()) {
                            Spash_Screen.interstitial.show();
                        } else {
                            Intent i = new Intent(ManStyles.this, PhotoShare.class);
                            i.putExtra("pathSave", path_save);
                            startActivity(i);
                        }
                    }

                } else if (Spash_Screen.interstitial != null) {
                    Intent i = new Intent(ManStyles.this, PhotoShare.class);
                    i.putExtra("pathSave", path_save);
                    startActivity(i);

                }
                break;

            // The three OK buttons deselect all image stickers, close the color and opacity
            // panels, restore the option row, drop the options bar and bring back the sticker list
            // and save button. The two panel OKs also reset their own button's look.
            case R.id.yes:
                disableall();
                if (stickerItemsLayout.getVisibility() == View.GONE) {
                    stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_up));
                    stickerItemsLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setBackgroundResource(R.drawable.card_bg_sel);
                    stickerIcon.setImageResource(R.drawable.stickers_icon);
                    stickerText.setTextColor(getResources().getColor(R.color.white));
                }
                if (pickColorLayout.getVisibility() == View.VISIBLE) {
                    pickColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    pickColorLayout.setVisibility(View.GONE);
                }
                if (opacitySeekBarLayout.getVisibility() == View.VISIBLE) {
                    opacitySeekBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    opacitySeekBarLayout.setVisibility(View.GONE);
                }
                if (selStickerOptionsLayout.getVisibility() == View.GONE) {
                    selStickerOptionsLayout.setVisibility(View.VISIBLE);
                }
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    bottomLayout.setVisibility(View.GONE);
                }
                if (saveButtonLayout.getVisibility() == View.INVISIBLE) {
                    saveButtonLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.opacity_ok:
                disableall();
                if (stickerItemsLayout.getVisibility() == View.GONE) {
                    stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_up));
                    stickerItemsLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setBackgroundResource(R.drawable.card_bg_sel);
                    stickerIcon.setImageResource(R.drawable.stickers_icon);
                    stickerText.setTextColor(getResources().getColor(R.color.white));

                }
                opacityLayout.setBackgroundColor(getResources().getColor(R.color.white));
                opacityIcon.setImageResource(R.drawable.opacity_icon);
                opacityText.setTextColor(getResources().getColor(R.color.app_theme_color));
                if (pickColorLayout.getVisibility() == View.VISIBLE) {
                    pickColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    pickColorLayout.setVisibility(View.GONE);
                }
                if (opacitySeekBarLayout.getVisibility() == View.VISIBLE) {
                    opacitySeekBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    opacitySeekBarLayout.setVisibility(View.GONE);
                }
                if (selStickerOptionsLayout.getVisibility() == View.GONE) {
                    selStickerOptionsLayout.setVisibility(View.VISIBLE);
                }
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    bottomLayout.setVisibility(View.GONE);
                }
                if (saveButtonLayout.getVisibility() == View.INVISIBLE) {
                    saveButtonLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.colors_ok:
                disableall();
                if (stickerItemsLayout.getVisibility() == View.GONE) {
                    stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_up));
                    stickerItemsLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setBackgroundResource(R.drawable.card_bg_sel);
                    stickerIcon.setImageResource(R.drawable.stickers_icon);
                    stickerText.setTextColor(getResources().getColor(R.color.white));

                }
                colorLayout.setBackgroundColor(getResources().getColor(R.color.white));
                colorIcon.setImageResource(R.drawable.color_icon);
                colorText.setTextColor(getResources().getColor(R.color.app_theme_color));
                if (pickColorLayout.getVisibility() == View.VISIBLE) {
                    pickColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    pickColorLayout.setVisibility(View.GONE);
                }
                if (opacitySeekBarLayout.getVisibility() == View.VISIBLE) {
                    opacitySeekBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    opacitySeekBarLayout.setVisibility(View.GONE);
                }
                if (selStickerOptionsLayout.getVisibility() == View.GONE) {
                    selStickerOptionsLayout.setVisibility(View.VISIBLE);
                }
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    bottomLayout.setVisibility(View.GONE);
                }
                if (saveButtonLayout.getVisibility() == View.INVISIBLE) {
                    saveButtonLayout.setVisibility(View.VISIBLE);
                }
                break;
            // The hair, mustache, beard and tattoo buttons follow the same ad logic as saving. The
            // close listener opens the picker for its category, and the later check either shows
            // the ad or opens the picker at once.
            case R.id.hair_styles:
                if (Spash_Screen.interstitial != null) {
                    Spash_Screen.interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                            i.putExtra("type", "Hair");
                            // 199 is the request code that onActivityResult checks. The "type"
                            // extra is the category name that the picker is expected to return.
                            startActivityForResult(i, 199);
                            Spash_Screen.adCount++;
                            Spash_Screen.mCountDownTimer.start();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.test_device))
                                    .build();
                            Spash_Screen.interstitial.loadAd(adRequest);
                        }
                    });
                } else {
                    Intent in = new Intent(ManStyles.this, Sticker_Selection.class);
                    in.putExtra("type", "Hair");
                    startActivityForResult(in, 199);
                }
                if ((!Spash_Screen.timeCompleted && Spash_Screen.adCount == 0) ||
                        (Spash_Screen.timeCompleted && Spash_Screen.adCount > 0)) {
                    if (Spash_Screen.interstitial != null) {
                        if (Spash_Screen.interstitial.isLoaded()) {
                            Spash_Screen.interstitial.show();
                        } else {
                            Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                            i.putExtra("type", "Hair");
                            startActivityForResult(i, 199);
                        }
                    }

                } else if (Spash_Screen.interstitial != null) {
                    Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                    i.putExtra("type", "Hair");
                    startActivityForResult(i, 199);

                }
                break;
            // Collapses the sticker list, marks the stickers button unselected, and opens the text
            // input dialog.
            case R.id.text_sticker:
                if (stickerItemsLayout.getVisibility() == View.VISIBLE) {
                    stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    stickerItemsLayout.setVisibility(View.GONE);
                }
                stickersLayout.setBackgroundResource(R.drawable.card_unsel);
                stickerIcon.setImageResource(R.drawable.stickers_icon_sel);
                stickerText.setTextColor(getResources().getColor(R.color.text_icon_color));
                addtext();
                break;
            case R.id.mustache:
                if (Spash_Screen.interstitial != null) {
                    Spash_Screen.interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                            i.putExtra("type", "Mustache");
                            startActivityForResult(i, 199);
                            Spash_Screen.adCount++;
                            Spash_Screen.mCountDownTimer.start();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.test_device))
                                    .build();
                            Spash_Screen.interstitial.loadAd(adRequest);
                        }
                    });
                } else {
                    Intent in = new Intent(ManStyles.this, Sticker_Selection.class);
                    in.putExtra("type", "Mustache");
                    startActivityForResult(in, 199);
                }
                if ((!Spash_Screen.timeCompleted && Spash_Screen.adCount == 0) ||
                        (Spash_Screen.timeCompleted && Spash_Screen.adCount > 0)) {
                    if (Spash_Screen.interstitial != null) {
                        if (Spash_Screen.interstitial.isLoaded()) {
                            Spash_Screen.interstitial.show();
                        } else {
                            Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                            i.putExtra("type", "Mustache");
                            startActivityForResult(i, 199);
                        }
                    }

                } else if (Spash_Screen.interstitial != null) {
                    Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                    i.putExtra("type", "Mustache");
                    startActivityForResult(i, 199);

                }
                break;
            case R.id.beard:
                if (Spash_Screen.interstitial != null) {
                    Spash_Screen.interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                            i.putExtra("type", "Beard");
                            startActivityForResult(i, 199);
                            Spash_Screen.adCount++;
                            Spash_Screen.mCountDownTimer.start();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.test_device))
                                    .build();
                            Spash_Screen.interstitial.loadAd(adRequest);
                        }
                    });
                } else {
                    Intent in = new Intent(ManStyles.this, Sticker_Selection.class);
                    in.putExtra("type", "Beard");
                    startActivityForResult(in, 199);
                }
                if ((!Spash_Screen.timeCompleted && Spash_Screen.adCount == 0) ||
                        (Spash_Screen.timeCompleted && Spash_Screen.adCount > 0)) {
                    if (Spash_Screen.interstitial != null) {
                        if (Spash_Screen.interstitial.isLoaded()) {
                            Spash_Screen.interstitial.show();
                        } else {
                            Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                            i.putExtra("type", "Beard");
                            startActivityForResult(i, 199);
                        }
                    }

                } else if (Spash_Screen.interstitial != null) {
                    Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                    i.putExtra("type", "Beard");
                    startActivityForResult(i, 199);

                }
                break;
            // Glasses and caps open the picker directly, with no ad step.
            case R.id.sun_glasses:
                Intent i0 = new Intent(ManStyles.this, Sticker_Selection.class);
                i0.putExtra("type", "Glass");
                startActivityForResult(i0, 199);
                break;
            case R.id.caps:
                Intent i1 = new Intent(ManStyles.this, Sticker_Selection.class);
                i1.putExtra("type", "Caps");
                startActivityForResult(i1, 199);
                break;
            case R.id.tattoo:
                if (Spash_Screen.interstitial != null) {
                    Spash_Screen.interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                            i.putExtra("type", "Tattoo");
                            startActivityForResult(i, 199);
                            Spash_Screen.adCount++;
                            Spash_Screen.mCountDownTimer.start();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.test_device))
                                    .build();
                            Spash_Screen.interstitial.loadAd(adRequest);
                        }
                    });
                } else {
                    Intent in = new Intent(ManStyles.this, Sticker_Selection.class);
                    in.putExtra("type", "Tattoo");
                    startActivityForResult(in, 199);
                }
                if ((!Spash_Screen.timeCompleted && Spash_Screen.adCount == 0) ||
                        (Spash_Screen.timeCompleted && Spash_Screen.adCount > 0)) {
                    if (Spash_Screen.interstitial != null) {
                        if (Spash_Screen.interstitial.isLoaded()) {
                            Spash_Screen.interstitial.show();
                        } else {
                            Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                            i.putExtra("type", "Tattoo");
                            startActivityForResult(i, 199);
                        }
                    }

                } else if (Spash_Screen.interstitial != null) {
                    Intent i = new Intent(ManStyles.this, Sticker_Selection.class);
                    i.putExtra("type", "Tattoo");
                    startActivityForResult(i, 199);

                }
                break;
            // Mirrors the selected image sticker and keeps its options bar visible. Nothing is
            // flipped when no sticker exists. The color and opacity panels close, and all three
            // option buttons go back to their unselected look.
            case R.id.flip:
                if (imageSticker != null) {
                    try {
                        imageSticker.flipHorizontally();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bottomLayout.getVisibility() == View.GONE) {
                        bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_up));
                    }
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                if (pickColorLayout.getVisibility() == View.VISIBLE) {
                    pickColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    pickColorLayout.setVisibility(View.GONE);
                }
                if (opacitySeekBarLayout.getVisibility() == View.VISIBLE) {
                    opacitySeekBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    opacitySeekBarLayout.setVisibility(View.GONE);
                }
                if (selStickerOptionsLayout.getVisibility() == View.GONE) {
                    selStickerOptionsLayout.setVisibility(View.VISIBLE);
                }
                flipLayout.setBackgroundColor(getResources().getColor(R.color.white));
                flipIcon.setImageResource(R.drawable.flip_image);
                flipText.setTextColor(getResources().getColor(R.color.app_theme_color));
                colorLayout.setBackgroundColor(getResources().getColor(R.color.white));
                colorIcon.setImageResource(R.drawable.color_icon);
                colorText.setTextColor(getResources().getColor(R.color.app_theme_color));
                opacityLayout.setBackgroundColor(getResources().getColor(R.color.white));
                opacityIcon.setImageResource(R.drawable.opacity_icon);
                opacityText.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            // Toggles the color picker. While it is open the option row is hidden, so Back or OK
            // has to bring it back. The color button is highlighted and the others are reset.
            case R.id.color:
                if (pickColorLayout.getVisibility() == View.GONE) {
                    pickColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_up));
                    pickColorLayout.setVisibility(View.VISIBLE);
                } else {
                    pickColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    pickColorLayout.setVisibility(View.GONE);
                }
                if (opacitySeekBarLayout.getVisibility() == View.VISIBLE) {
                    opacitySeekBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    opacitySeekBarLayout.setVisibility(View.GONE);
                }
                if (selStickerOptionsLayout.getVisibility() == View.VISIBLE) {
                    selStickerOptionsLayout.setVisibility(View.GONE);
                }
                flipLayout.setBackgroundColor(getResources().getColor(R.color.white));
                flipIcon.setImageResource(R.drawable.flip_image);
                flipText.setTextColor(getResources().getColor(R.color.app_theme_color));
                colorLayout.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
                colorIcon.setImageResource(R.drawable.color_icon_white);
                colorText.setTextColor(getResources().getColor(R.color.white));
                opacityLayout.setBackgroundColor(getResources().getColor(R.color.white));
                opacityIcon.setImageResource(R.drawable.opacity_icon);
                opacityText.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            // Toggles the opacity bar, hides the option row, and highlights only the opacity
            // button.
            case R.id.opacity:
                if (opacitySeekBarLayout.getVisibility() == View.GONE) {
                    opacitySeekBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_up));
                    opacitySeekBarLayout.setVisibility(View.VISIBLE);
                    // The bar is synced from the sticker when it opens. Opacity 0.5 gives progress
                    // 127. Setting progress fires the listener, which writes back 127/255, about
                    // 0.498.
                    if (imageSticker != null) {
                        float alphaval = imageSticker.getOpacity();
                        System.out.println("nksjdvsf     " + alphaval);
                        opacitySeekBar.setProgress((int) (alphaval * 255));
                    }
                } else {
                    opacitySeekBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    opacitySeekBarLayout.setVisibility(View.GONE);
                }
                if (pickColorLayout.getVisibility() == View.VISIBLE) {
                    pickColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    pickColorLayout.setVisibility(View.GONE);
                }
                if (selStickerOptionsLayout.getVisibility() == View.VISIBLE) {
                    selStickerOptionsLayout.setVisibility(View.GONE);
                }
                flipLayout.setBackgroundColor(getResources().getColor(R.color.white));
                flipIcon.setImageResource(R.drawable.flip_image);
                flipText.setTextColor(getResources().getColor(R.color.app_theme_color));
                colorLayout.setBackgroundColor(getResources().getColor(R.color.white));
                colorIcon.setImageResource(R.drawable.color_icon);
                colorText.setTextColor(getResources().getColor(R.color.app_theme_color));
                opacityLayout.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
                opacityIcon.setImageResource(R.drawable.opacity_icon_white);
                opacityText.setTextColor(getResources().getColor(R.color.white));
                break;
            // Toggles the sticker list together with its button look: the selected background and
            // white text when open, the unselected ones when closed.
            case R.id.stickers:
                if (stickerItemsLayout.getVisibility() == View.VISIBLE) {
                    stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    stickerItemsLayout.setVisibility(View.GONE);
                    stickersLayout.setBackgroundResource(R.drawable.card_unsel);
                    stickerIcon.setImageResource(R.drawable.stickers_icon_sel);
                    stickerText.setTextColor(getResources().getColor(R.color.text_icon_color));


                } else {
                    stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_up));
                    stickerItemsLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setBackgroundResource(R.drawable.card_bg_sel);
                    stickerIcon.setImageResource(R.drawable.stickers_icon);
                    stickerText.setTextColor(getResources().getColor(R.color.white));

                }
                break;
            case R.id.effets_clk:
                if (stickerItemsLayout.getVisibility() == View.VISIBLE) {
                    stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    stickerItemsLayout.setVisibility(View.GONE);
                }
                stickersLayout.setBackgroundResource(R.drawable.card_unsel);
                stickerIcon.setImageResource(R.drawable.stickers_icon_sel);
                stickerText.setTextColor(getResources().getColor(R.color.text_icon_color));
                // Image and text stickers are both deselected, and their bars hidden, before the
                // effects panel opens.
                if (imageSticker != null) {
                    imageSticker.setisIntouch(false);
                }
                if (stickerView_text != null) {
                    stickerView_text.setLocked(false);
                    stickerView_text.disable();

                }
                if (text_changes_layout.getVisibility() == View.VISIBLE) {
                    text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    text_changes_layout.setVisibility(View.GONE);
                }
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    bottomLayout.setVisibility(View.GONE);
                }

                // The panel work waits for the button animation to end. The spinner shows from the
                // start of the animation.
                final Animation buttonAnim = AnimationUtils.loadAnimation(ManStyles.this,
                        R.anim.button_anim);
                effectsClickLayout.startAnimation(buttonAnim);
                buttonAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        hud.show();
                    }


                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Without a base photo only a toast is shown. Otherwise the button toggles
                        // the effects panel.
                        if (Resources.bitmap_category == null) {
                            Toast.makeText(ManStyles.this, "Please Pic Image First",
                                    Toast.LENGTH_SHORT).show();
                        } else {

                            if (effectLayout.getVisibility() == View.GONE) {
                                effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                        R.anim.slide_up));
                                effectLayout.setVisibility(View.VISIBLE);
                                text_changes_layout.setVisibility(View.GONE);
                                // The snapshot includes the stickers, but it is used only for
                                // previews. It is scaled to a fixed 600x600 whatever its aspect
                                // ratio, and the background task builds the previews from it.
                                effect_lyt_bmp = ConvertLayoutToBitmap(capturePhotoLayout);
                                Bitmap bm1 = Bitmap.createScaledBitmap(effect_lyt_bmp, 600, 600, true);
                                new createeffect(bm1).execute();

                            } else if (effectLayout.getVisibility() == View.VISIBLE) {
                                effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                        R.anim.slide_down));
                                effectLayout.setVisibility(View.GONE);

                            }
                        }
                        // The spinner is dismissed as soon as the task starts, not when the
                        // previews finish; the previews then appear one by one.
                        hud.dismiss();


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


                break;
            case R.id.effects_dont_apply:
                // Cancel first restores the image, then closes the panel.
                dontApplyEffect();
                if (effectLayout.getVisibility() == View.VISIBLE) {
                    effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    effectLayout.setVisibility(View.GONE);

                }
                break;
            case R.id.effects_apply:

                // Apply deselects text stickers, commits the previewed effect to the base photo,
                // and closes the panel.
                if (stickerView_text != null) {
                    stickerView_text.setLocked(false);
                    stickerView_text.disable();

                }
                applyEffect();
                if (effectLayout.getVisibility() == View.VISIBLE) {
                    effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    effectLayout.setVisibility(View.GONE);

                }
                effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down));
                effectLayout.setVisibility(View.GONE);
                break;
            // The apply buttons of the font, text color, shadow and shader panels each close their
            // panel and bring back the text tool row. The shader apply also deselects the text
            // view.
            case R.id.fonts_apply:
                fontRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down));
                fontRecyclerLayout.setVisibility(View.GONE);
                text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up));
                text_changes_layout.setVisibility(View.VISIBLE);
                break;
            // Opening the font list hides the text tool row, so only one text panel is visible at
            // a time.
            case R.id.fonts:
                if (text_changes_layout.getVisibility() == View.VISIBLE) {
                    text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    text_changes_layout.setVisibility(View.GONE);
                }
                fontRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up));
                fontRecyclerLayout.setVisibility(View.VISIBLE);
                break;
            // Gives each character of the current text its own random color.
            case R.id.text_multi_col:
                random_color_change();
                break;
            // Deselects the text sticker and slides the text tool row away.
            case R.id.text_changes_apply:
                if (stickerView_text != null) {
                    stickerView_text.setLocked(false);
                    stickerView_text.disable();

                }
                if (text_changes_layout.getVisibility() == View.VISIBLE) {
                    text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    text_changes_layout.setVisibility(View.GONE);
                }
                text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down));
                text_changes_layout.setVisibility(View.GONE);
                break;
            case R.id.text_color_apply:
                textColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down));
                textColorLayout.setVisibility(View.GONE);
                text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up));
                text_changes_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.shadow_apply:
                textShadowLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                textShadowLayout.setVisibility(View.GONE);
                text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up));
                text_changes_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.shaders_apply:
                shadersRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down));
                shadersRecyclerLayout.setVisibility(View.GONE);
                text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up));
                text_changes_layout.setVisibility(View.VISIBLE);
                if (stickerView_text != null) {
                    stickerView_text.setLocked(false);
                    stickerView_text.disable();

                }
                break;
            // Opens the text color panel in place of the tool row. The shadow and shader panels
            // that follow use the slide_up1 animation instead.
            case R.id.color_clk_text:
                if (text_changes_layout.getVisibility() == View.VISIBLE) {
                    text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    text_changes_layout.setVisibility(View.GONE);
                }
                textColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up));
                textColorLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.shadow:
                if (text_changes_layout.getVisibility() == View.VISIBLE) {
                    text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    text_changes_layout.setVisibility(View.GONE);
                }
                textShadowLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1));
                textShadowLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.shaders:
                if (text_changes_layout.getVisibility() == View.VISIBLE) {
                    text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    text_changes_layout.setVisibility(View.GONE);
                }
                shadersRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up1));
                shadersRecyclerLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Commits the previewed effect: the chosen index previewedEffect is rendered on the base bitmap
     * and remembered in appliedEffect. click1 = 33 marks that an effect has been applied at least
     * once.
     */
    public void applyEffect() {

        {
            // Always marks that an apply has happened, even when there is no base photo.
            click1 = 33;

            if (Resources.bitmap_category != null) {

                // The effect is always computed from the untouched base bitmap, so applying effect
                // 5 after effect 3 gives plain effect 5, not the two combined.
                eff_bmp = ColorEffects.coloreffects(previewedEffect, Resources.bitmap_category);

                hairStyleImage.setImageBitmap(eff_bmp);

                hairStyleImage.invalidate();
            }
            // appliedEffect is updated even without a base photo, so a later cancel restores this
            // index.
            appliedEffect = previewedEffect;


        }

    }


    /**
     * Replaces the preview with the last applied effect, or with effect 0 if apply was never used.
     * The same index goes to the adapter's saveChanges.
     */
    private void dontApplyEffect() {
        if (click1 == 33) {
            if (Resources.bitmap_category != null) {

                hairStyleImage.setImageBitmap(ColorEffects.coloreffects(appliedEffect, Resources.bitmap_category));
            }
            hairStyleImage.invalidate();
            effects_adapter.saveChanges(appliedEffect);
        } else {
            if (Resources.bitmap_category != null) {


                hairStyleImage.setImageBitmap(ColorEffects.coloreffects(0, Resources.bitmap_category));

            }

            hairStyleImage.invalidate();
            effects_adapter.saveChanges(0);
        }
    }

    /**
     * Builds a random color for each character and applies them as one-character spans. For "ABC"
     * three colors are generated, and the span for B covers [1,2).
     */
    public void random_color_change() {
        sticker_text_colors.clear();
        stickerView_text.setLocked(false);
        Sticker sticker = stickerView_text.getCurrentSticker();
        if (sticker instanceof TextSticker) {
            currentTextSticker = (TextSticker) sticker;
        }
        // Any gradient or pattern shader is removed first; the gradient and shader pickers set one
        // on the same sticker.
        currentTextSticker.setTextShader(null);
        // The list is filled in one pass and read in the next by the same index, so both use the
        // same text length.
        for (int j = 0; j < currentTextSticker.getText().length(); j++) {
            int color_gen = getRandomColor();
            sticker_text_colors.add(color_gen);
        }

        Spannable spannable = new SpannableString(currentTextSticker.getText().toString());
        for (int j = 0; j < currentTextSticker.getText().length(); j++) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(sticker_text_colors.get(j));
            spannable.setSpan(foregroundColorSpan, j, j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        currentTextSticker.setmulticolor(spannable);
        currentTextSticker.resizeText();

    }

    /**
     * Alpha is fixed at 255, so the colors are always opaque. Each RGB channel is drawn from 0 to
     * 255 inclusive.
     */
    private int getRandomColor() {
        Random rand = new Random();
        return Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
    }

    /**
     * Deselects all image and text stickers first so their handles are not captured. The drawing
     * cache is copied before it is disabled, because disabling it releases the cached bitmap.
     */
    public Bitmap ConvertLayoutToBitmap(RelativeLayout layout) {
        // Image stickers are deselected with disableall, and the text view is cleared with its own
        // disable call.
        disableall();
        stickerView_text.disable();
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        // createBitmap makes a separate copy. The cache bitmap is then released when caching is
        // turned off.
        Bitmap b = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Writes to DCIM/Camera under image_<apptitle>_<0..9999>. A file with the same name is deleted
     * and replaced. The output is JPEG at quality 90, and the media scan makes it visible to
     * gallery apps. Returns null when writing failed.
     */
    private String SaveImageToExternal(Bitmap finalBitmap) {


        File root = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM) + "/Camera/");
        // Creates DCIM/Camera if needed. A failure there shows up when the stream is opened, and
        // the method then returns null.
        root.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // The name suffix is a random number from 0 to 9999, so two saves can pick the same name
        // and the older file is replaced.
        n = generator.nextInt(n);
        String fname = "image_" + Resources.apptitle + "_" + n + ".jpg";
        File file = new File(root, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Any exception while opening or writing makes the method return null, and onClick
            // then shows "Photo not saved".
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The scan is requested without waiting, and the completion callback does nothing. The
        // path is returned before the scan finishes.
        MediaScannerConnection.scanFile(ManStyles.this, new String[]{file.toString()},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {

                    }
                });
        return file.getAbsolutePath();
    }


    /**
     * Receives the sticker picker's answer and adds the chosen sticker image. "pos" indexes the
     * drawable array of the returned "type".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 199 that carries data is handled. A canceled picker
        // adds nothing.
        if (resultCode == RESULT_OK && requestCode == 199) {
            if (data != null) {
                // A missing "pos" defaults to 0, the first sticker of the category.
                int pos = data.getIntExtra("pos", 0);
                String type = data.getStringExtra("type");
                // Maps the category name to an internal number: Glass 0, Hair 1, Mustache 2, Beard
                // 3, Tattoo 4, Caps 5. Any other name keeps -1, and no sticker is added.
                int type_num = -1;
                switch (type) {
                    case "Hair":
                        type_num = 1;
                        break;
                    case "Mustache":
                        type_num = 2;
                        break;
                    case "Beard":
                        type_num = 3;
                        break;
                    case "Glass":
                        type_num = 0;
                        break;
                    case "Tattoo":
                        type_num = 4;
                        break;
                    case "Caps":
                        type_num = 5;
                        break;
                }
                Bitmap b;
                switch (type_num) {
                    case 0:
                        b = BitmapFactory.decodeResource(getResources(), Resources.glass_stickers[pos]);
                        addImageSticker(b);
                        break;
                    case 1:
                        b = BitmapFactory.decodeResource(getResources(), Resources.hair_stickers[pos]);
                        addImageSticker(b);
                        break;
                    case 2:
                        b = BitmapFactory.decodeResource(getResources(), Resources.mustache_stickers[pos]);
                        addImageSticker(b);
                        break;
                    case 3:
                        b = BitmapFactory.decodeResource(getResources(), Resources.beard_stickers[pos]);
                        addImageSticker(b);
                        break;
                    case 4:
                        b = BitmapFactory.decodeResource(getResources(), Resources.tattoos_stickers[pos]);
                        addImageSticker(b);
                        break;
                    case 5:
                        b = BitmapFactory.decodeResource(getResources(), Resources.cap_stickers[pos]);
                        addImageSticker(b);
                        break;
                }
            }
        }
    }

    /**
     * Fills the current text sticker with a two-color vertical gradient picked by list position 0
     * to 16. Other positions do nothing. Each case replaces any earlier shader and redraws the
     * view.
     */
    @Override
    public void onGradientItemClick(int position) {
        switch (position) {
            case 0:
                int[] color_grad = new int[]{Color.DKGRAY, Color.CYAN};
                float[] pos = new float[]{0f, 1f};
                float height = 50f;
                // The gradient runs from y=0 to y=50, and MIRROR repeats it back and forth. So at
                // y=75 the color equals the one at y=25, and tall text shows bands every 50
                // pixels.
                linearGradient = new LinearGradient(0, 0, 0, height, color_grad, pos, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 1:
                int[]  color_grad_1 = {Color.parseColor("#DD5E89"),
                        Color.parseColor("#031cbc")
                };
                float[]  pos_1 = {0f, 1f};
                float height_1 = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_1,color_grad_1,pos_1, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 2:
                int[]  color_grad_2 = {Color.parseColor("#4CB8C4"),
                        Color.parseColor("#3CD3AD"),
                };
                float[]  pos_2 = {0f, 1f};
                float height_2 = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_2,color_grad_2,pos_2, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 3:
                // Cases 3, 5, 6, 7 and 10 take their endpoints from colorHexCodes instead of
                // literal strings.
                int[]  color_grad_3 = {Color.parseColor(colorHexCodes[3]),
                        Color.parseColor(colorHexCodes[4])
                };
                float[]  pos_3 = {0f, 1f};
                float height_3 = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_3,color_grad_3,pos_3, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 4:
                int[]  color_grad_4 = {Color.parseColor("#FF512F"),
                        Color.parseColor("#F09819")
                };
                float[]  pos_4 = {0f, 1f};
                float height_4 = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_4,color_grad_4,pos_4, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 5:
                int[]  color_grad_5 = {Color.parseColor(colorHexCodes[5]),
                        Color.parseColor(colorHexCodes[6])
                };
                float[]  pos_5 = {0f, 1f};
                float height_5 = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_5,color_grad_5,pos_5, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 6:
                int[]  color_grad_6 = {Color.parseColor(colorHexCodes[12]),
                        Color.parseColor(colorHexCodes[8])
                };
                float[]  pos_6 = {0f, 1f};
                float height_6 = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_6,color_grad_6,pos_6, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 7:
                int[]  color_grad_7 = {Color.parseColor(colorHexCodes[9]),
                        Color.parseColor(colorHexCodes[10])
                };
                float[]  pos_7 = {0f, 1f};
                float height_7 = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_7,color_grad_7,pos_7, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 8:
                int[]  color_grad_8 = {Color.parseColor("#0b89d3"),
                        Color.parseColor("#24e0f9")
                };
                float[]  pos_8 = {0f, 1f};
                float height_8 = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_8,color_grad_8,pos_8, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 9:
                int[]  color_grad_9 = {Color.parseColor("#ffff00"),
                        Color.parseColor("#ff7900")
                };
                float[]  pos_9 = {0f, 1f};
                float height_9 = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_9,color_grad_9,pos_9, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 10:
                int[]  color_grad_a = {Color.parseColor(colorHexCodes[1]),
                        Color.parseColor(colorHexCodes[2])
                };
                float[]  pos_a = {0f, 1f};
                float height_a = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_a,color_grad_a,pos_a, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;

            case 11:
                int[]  color_grad_b = {Color.parseColor("#7518a2"),
                        Color.parseColor("#ffba4d")
                };
                float[]  pos_b = {0f, 1f};
                float height_b = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_b,color_grad_b,pos_b, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 12:
                int[]  color_grad_c = {Color.parseColor("#b721ff"),
                        Color.parseColor("#21d4fd")
                };
                float[]  pos_c = {0f, 1f};
                float height_c = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_c,color_grad_c,pos_c, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 13:
                int[]  color_grad_d = {Color.parseColor("#73ff4d"),
                        Color.parseColor("#1488a1")
                };
                float[]  pos_d = {0f, 1f};
                float height_d = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_d,color_grad_d,pos_d, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 14:
                int[]  color_grad_e = {Color.parseColor("#1D2B64"),
                        Color.parseColor("#75102e")
                };
                float[]  pos_e = {0f, 1f};
                float height_e = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_e,color_grad_e,pos_e, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 15:
                int[]  color_grad_f = {Color.parseColor("#55a0ff"),
                        Color.parseColor("#c160ff")
                };
                float[]  pos_f = {0f, 1f};
                float height_f = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_f,color_grad_f,pos_f, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
            case 16:
                int[]  color_grad_10 = {Color.parseColor("#ff6094"),
                        Color.parseColor("#9c32e5")
                };
                float[]  pos_10 = {0f, 1f};
                float height_10 = 50f;
                linearGradient = new LinearGradient(0, 0, 0, height_10,color_grad_10,pos_10, Shader.TileMode.MIRROR);
                shader_gradient = linearGradient;
                currentTextSticker.setTextShader(shader_gradient);
                stickerView_text.invalidate();
                break;
        }
    }

    /**
     * Fills the current text sticker with a tiled pattern image from the shader list.
     */
    @Override
    public void onShadersClicked(int position) {

        stickerView_text.setLocked(false);
        // The shadow is removed, with radius 0 and color 0, before the pattern is applied.
        currentTextSticker.setShadowLayer(0, 0, 0, 0);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), shaderImages[position]);
        // REPEAT on both axes tiles the pattern across text larger than the image.
        final BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        currentTextSticker.setTextShader(bitmapShader);
    }

    /**
     * Shows the tapped effect on the full base photo as a preview only. Nothing is committed until
     * the apply button calls applyEffect.
     */
    @Override
    public void onItemClick(View view, int position, int prev) {

        previewedEffect = position;
        effected_clicked = true;
        if (Resources.bitmap_category != null) {
            // Running out of memory is caught along with other exceptions. The previous image then
            // stays on screen.
            try {
                hairStyleImage.setImageBitmap(ColorEffects.coloreffects(previewedEffect, Resources.bitmap_category));


            } catch (OutOfMemoryError e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        hairStyleImage.invalidate();


    }


    /**
     * Adds a picked sticker bitmap as a new view in the sticker frame and makes it the selected
     * one. The image sticker options bar replaces the other panels, and the save button is hidden
     * while a sticker is being edited.
     */
    public void addImageSticker(final Bitmap image) {
        // Existing stickers are deselected first, so only the new sticker shows handles.
        disableall();
        final ImageSticker sticker = new ImageSticker(getApplicationContext(), image);
        stickerContainer.addView(sticker);
        // Ids come from the running counter, so each sticker added by this activity gets a
        // distinct id.
        count++;
        sticker.setId(count);
        setCurrentEdit(sticker);
        stickerContainer.invalidate();
        stickerContainer.requestLayout();
        stickerContainer.postInvalidate();
        imageSticker = sticker;

        if (effectLayout.getVisibility() == View.VISIBLE) {
            effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_down));
            effectLayout.setVisibility(View.GONE);
        }

        // The save button becomes INVISIBLE rather than GONE. The touch, OK and delete handlers
        // check for INVISIBLE to bring it back.
        if (saveButtonLayout.getVisibility() == View.VISIBLE) {
            saveButtonLayout.setVisibility(View.INVISIBLE);
        }
        if (bottomLayout.getVisibility() == View.GONE) {
            bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (stickerItemsLayout.getVisibility() == View.VISIBLE) {
            stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
            stickerItemsLayout.setVisibility(View.GONE);
        }
        if (selStickerOptionsLayout.getVisibility() == View.GONE) {
            selStickerOptionsLayout.setVisibility(View.VISIBLE);
        }
        if (fontRecyclerLayout.getVisibility() == View.VISIBLE) {
            fontRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
            fontRecyclerLayout.setVisibility(View.GONE);
        }
        if (textColorLayout.getVisibility() == View.VISIBLE) {
            textColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
            textColorLayout.setVisibility(View.GONE);
        }
        if (shadersRecyclerLayout.getVisibility() == View.VISIBLE) {
            shadersRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
            shadersRecyclerLayout.setVisibility(View.GONE);
        }
        if (textShadowLayout.getVisibility() == View.VISIBLE) {
            textShadowLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
            textShadowLayout.setVisibility(View.GONE);
        }
        // Deleting this sticker deselects all, closes the color, opacity, options and effects
        // panels, and returns to the sticker list with the save button showing.
        sticker.setOperationListener(new ImageSticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                disableall();
                if (pickColorLayout.getVisibility() == View.VISIBLE) {
                    pickColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    pickColorLayout.setVisibility(View.GONE);
                }
                if (opacitySeekBarLayout.getVisibility() == View.VISIBLE) {
                    opacitySeekBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    opacitySeekBarLayout.setVisibility(View.GONE);
                }
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    bottomLayout.setVisibility(View.GONE);
                }
                if (stickerItemsLayout.getVisibility() == View.GONE) {
                    stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    stickerItemsLayout.setVisibility(View.VISIBLE);
                    stickersLayout.setBackgroundResource(R.drawable.card_bg_sel);
                    stickerIcon.setImageResource(R.drawable.stickers_icon);
                    stickerText.setTextColor(getResources().getColor(R.color.white));

                }
                if (saveButtonLayout.getVisibility() == View.INVISIBLE) {
                    saveButtonLayout.setVisibility(View.VISIBLE);
                }
                if (effectLayout.getVisibility() == View.VISIBLE) {
                    effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    effectLayout.setVisibility(View.GONE);
                }
            }
        });

        // The new sticker starts selected, after disableall has cleared the others.
        sticker.setisIntouch(true);


        // Clicking a sticker deselects text stickers, closes every text and effects panel, selects
        // this sticker and syncs the opacity bar to it.
        sticker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stickerView_text != null) {
                    stickerView_text.setLocked(false);
                    stickerView_text.disable();
                }
                if (stickerItemsLayout.getVisibility() == View.VISIBLE) {
                    stickerItemsLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    stickerItemsLayout.setVisibility(View.GONE);
                }
                if (effectLayout.getVisibility() == View.VISIBLE) {
                    effectLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    effectLayout.setVisibility(View.GONE);
                }
                if (text_changes_layout.getVisibility() == View.VISIBLE) {
                    text_changes_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    text_changes_layout.setVisibility(View.GONE);
                }
                if (fontRecyclerLayout.getVisibility() == View.VISIBLE) {
                    fontRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    fontRecyclerLayout.setVisibility(View.GONE);
                }
                if (textColorLayout.getVisibility() == View.VISIBLE) {
                    textColorLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    textColorLayout.setVisibility(View.GONE);
                }
                if (shadersRecyclerLayout.getVisibility() == View.VISIBLE) {
                    shadersRecyclerLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    shadersRecyclerLayout.setVisibility(View.GONE);
                }
                if (textShadowLayout.getVisibility() == View.VISIBLE) {
                    textShadowLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_down));
                    textShadowLayout.setVisibility(View.GONE);
                }
                // Other stickers are cleared only when this one was not already selected. A
                // repeated click on a selected sticker keeps the others as they are.
                if (!sticker.getIsInTouch()) {
                    disableall();
                    sticker.setisIntouch(true);
                }
                imageSticker = sticker;
                // Setting the bar fires its listener, which writes the same opacity back, rounded
                // down to a step of 1/255.
                if (imageSticker != null) {
                    float alphaval = imageSticker.getOpacity();
                    System.out.println("nksjdvsf     " + alphaval);
                    opacitySeekBar.setProgress((int) (alphaval * 255));
                }
                if (bottomLayout.getVisibility() == View.GONE) {
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_up));
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                if (saveButtonLayout.getVisibility() == View.VISIBLE) {
                    saveButtonLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    /**
     * Points the tools at the given sticker; addImageSticker also sets the field directly
     * afterwards.
     */
    private void setCurrentEdit(ImageSticker imageSticker) {
        this.imageSticker = imageSticker;
    }


    /**
     * Deselects every image sticker in the frame. Other child views are skipped, and text
     * stickers, which live in a separate view, are not affected.
     */
    public void disableall() {

        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            if (stickerContainer.getChildAt(i) instanceof ImageSticker) {
                ImageSticker st = (ImageSticker) stickerContainer.getChildAt(i);
                st.disableAll();
                st.setisIntouch(false);
            }
        }


    }

    /**
     * Builds the effect previews off the UI thread from the 600x600 snapshot and hands each one to
     * the shared list on the UI thread.
     */
    public class createeffect extends AsyncTask<Void, Void, Void> {
        Bitmap source;


        createeffect(Bitmap bm) {
            source = bm;


        }

        @Override
        protected void onPreExecute() {
            // Clears the previous previews before any new ones arrive, on the UI thread, so an
            // earlier run's bitmaps are dropped.
            effectbitmaps.clear();
            effects_adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Fourteen previews, effects 0 to 13. The list position matches the effect index that
            // onItemClick passes to coloreffects.
            for (int i = 0; i <= 13; i++) {
                final Bitmap preview = ColorEffects.coloreffects(i, source);
                // Each bitmap is added and the adapter notified on the UI thread, so the list
                // never changes under a layout and previews appear one by one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        effectbitmaps.add(preview);
                        effects_adapter.notifyDataSetChanged();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A final refresh after every preview has been posted.
            effects_adapter.notifyDataSetChanged();
        }
    }
    /**
     * Font picker list. Each entry shows the sample text in its own font, and a tap sets that font
     * on the current text sticker.
     */
    class Font_Recycler_Adapter extends RecyclerView.Adapter<Font_Recycler_Adapter.MyViewHolder> {
        private Context context;
        private LayoutInflater infalter;
        String sampleText;
        /**
         * Position of the highlighted font. A tap updates it and rebinds the list, so only one
         * entry looks selected.
         */
        private int lastclicked = 0;

        public Font_Recycler_Adapter(int lastcli, Context con, String text) {
            lastclicked = lastcli;
            context = con;
            infalter = LayoutInflater.from(context);
            sampleText = text;
        }

        @Override
        public Font_Recycler_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // The row is inflated without a parent, so its root layout params are not used.
            View view = infalter.inflate(R.layout.recycle_layout_text, null);
            return new Font_Recycler_Adapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Font_Recycler_Adapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Loads the typeface from assets on each bind, using the font file name at this
            // position.
            holder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileNames[position]));

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text sticker is changed after the list refresh; both use the same
                    // position.
                    lastclicked = position;
                    notifyDataSetChanged();
                    stickerView_text.setLocked(false);
                    currentTextSticker.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileNames[position]));

                }
            });
            // Both states use white text; only the background shows which font is selected.
            if (lastclicked == position) {
                holder.textView.setBackgroundResource(R.drawable.custombg_text);
                holder.textView.setTextColor(Color.WHITE);
            } else {
                holder.textView.setBackgroundResource(R.drawable.custombg_text2);
                holder.textView.setTextColor(Color.WHITE);
            }

        }

        @Override
        public int getItemCount() {
            // One entry per font file name.
            return fontFileNames.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView textView;

            MyViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.effect_text);

            }
        }
    }
}
