/*
 * Contract for indicators whose animation speed takes a float scale.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.KprogressHUD;

public interface Indeterminate {
	
	void setAnimationSpeed(float scale);
}
