/*
 * A LinearLayout whose background is a rounded-rectangle GradientDrawable rebuilt from two stored
 * values, color and corner radius. The constructors paint it with the default resource color. Each
 * setter updates one stored value and then rebuilds the whole drawable from both.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.KprogressHUD;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;

public class BackgroundLayout extends LinearLayout {

	private float mCornerRadius;
	private int mBackgroundColor;


	public BackgroundLayout(Context context) {
		super(context);
		init();
	}
	
	public BackgroundLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BackgroundLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		
		// mCornerRadius is still 0 here, so the first background has square corners until
		// setCornerRadius is called.
		initBackground(getContext().getResources().getColor(R.color.kprogresshud_default_color), mCornerRadius);
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initBackground(int color, float cornerRadius) {

		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		background.setColor(color);
		background.setCornerRadius(cornerRadius);
		// setBackground exists only from API 16, so older versions fall back to the deprecated
		// setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			setBackground(background);
		} else {
			setBackgroundDrawable(background);
		}
	}
	
	public void setCornerRadius(float cornerRadius) {
		
		// The radius is passed through Helper.dpToPixel before it is stored, and later
		// setBaseColor rebuilds reuse that stored value.
		this.mCornerRadius = Helper.dpToPixel(cornerRadius, getContext());
		initBackground(mBackgroundColor, mCornerRadius);
	}


	public void setBaseColor(int color) {
		
		mBackgroundColor = color;
		initBackground(mBackgroundColor, mCornerRadius);
	}

}
