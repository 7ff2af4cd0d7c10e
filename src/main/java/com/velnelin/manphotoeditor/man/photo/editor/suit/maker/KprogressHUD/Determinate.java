/*
 * Contract for indicators driven by an integer progress and maximum.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.KprogressHUD;

public interface Determinate {

	void setProgress(int progress);
	void setMax(int max);
}
