/*
 * Wraps a Dialog that is built entirely in the constructor from the kprogresshud_hud layout, which
 * must hold a BackgroundLayout with id background and a TextView with id label. The setters change
 * that dialog in place and return the same object, so calls can be chained before show. dismiss
 * closes the dialog.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.KprogressHUD;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;

/**
 * A non-cancelable progress dialog: a spinner and a label on a rounded, translucent background,
 * over a screen dimmed by the given amount.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_DETERMINATE
    }

    private final Dialog dialog;
    private final TextView label;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.kprogresshud_hud);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the rounded BackgroundLayout visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Without FLAG_DIM_BEHIND, the window would ignore the dimAmount that setDimAmount sets.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        BackgroundLayout background = dialog.findViewById(R.id.background);
        background.setBaseColor(context.getResources().getColor(R.color.kprogresshud_default_color));
        background.setCornerRadius(10);
        label = dialog.findViewById(R.id.label);
    }

    /** The spinner is this HUD's only style. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.dimAmount = dimAmount;
        // Writing the attributes back through setAttributes applies the new dim amount to the
        // window.
        dialog.getWindow().setAttributes(attributes);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
