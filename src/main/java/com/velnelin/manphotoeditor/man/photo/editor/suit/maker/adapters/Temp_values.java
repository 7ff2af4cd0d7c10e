/*
 * Holds FrameType, whose one value SHADERS ShadersAdapter_recycler's constructor takes.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.adapters;

public class Temp_values {

    public enum FrameType {
        SHADERS
    }
}
