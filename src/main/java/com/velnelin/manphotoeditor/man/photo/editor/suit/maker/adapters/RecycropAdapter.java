/*
 * Shows a list of color swatches, one per entry of Resources.colors, with each row's background
 * taken from the drawable at the same index of Resources.colors_r. A tap records the row in
 * selected_pos and rebinds all rows, so only that row shows its colorsel marker. It then reports
 * the position through the static positionClicked listener. Because that listener is static, every
 * instance of the adapter shares it, and the most recent call to setPositionClicked decides who
 * receives taps.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Resources;

import java.util.ArrayList;

/**
 * Purpose of this class is handel different style colors and bg_colors to the background
 */

public class RecycropAdapter extends RecyclerView.Adapter<RecycropAdapter.My2ViewHolder> {

    private Context context;
    private int type;
    ArrayList<Bitmap> bitmaps;
    public static RecycropAdapter.PositionClicked positionClicked;
    public interface PositionClicked{
        void onColorClick(View view, int position);
    }
    /**
     * Starts at 0, so the first swatch is marked before any tap.
     */
    private int selected_pos = 0;
    private int prevoius = -1;


    private boolean effects_sticker;
    /**
     * This constructor leaves type 0 and bitmaps null.
     */
    public RecycropAdapter(Context context){
        this.context = context;
    }
    public RecycropAdapter(Context context, int type, boolean effects_sticker, ArrayList<Bitmap> bitmaps) {
        this.type = type;
        this.context = context;
        this.effects_sticker = effects_sticker;
        this.bitmaps = bitmaps;
    }

    @NonNull
    @Override
    public My2ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,  int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layouteffects,viewGroup,false);
         return new My2ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull My2ViewHolder My2ViewHolder, final int position) {
        // colors_r is read at every position up to colors.length - 1, so it needs at least as many
        // entries as Resources.colors.
        My2ViewHolder.imsingleffect.setBackgroundResource(Resources.colors_r[position]);
        My2ViewHolder.imsingleffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prevoius =selected_pos;
                selected_pos=position;
                notifyDataSetChanged();
                // Runs after the rebind has been requested. positionClicked must have been set
                // through setPositionClicked before any tap, because it is called here without a
                // null check.
                positionClicked.onColorClick(v,position);
            }
        });
        if (selected_pos == position) {
            System.out.println("this is working  22222" +selected_pos);
            My2ViewHolder.colorsel.setVisibility(View.VISIBLE);

        } else {
            System.out.println("this is working 333333" +selected_pos);
            // GONE, unlike INVISIBLE, also gives up the marker's space in the row layout.
            My2ViewHolder.colorsel.setVisibility(View.GONE);

        }
    }
    @Override
    public int getItemCount() {
        return Resources.colors.length;
    }

    public class My2ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView imsingleffect;
        public ImageButton colorsel;


        public My2ViewHolder(@NonNull View itemView) {
            super(itemView);
            imsingleffect= itemView.findViewById(R.id.imsingleffect);
            colorsel= itemView.findViewById(R.id.colorselect);
        }
    }

    /**
     * Writes the static field, so this replaces the listener for every instance of the adapter,
     * not only this one.
     */
    public void setPositionClicked(RecycropAdapter.PositionClicked positionClicked) {
        RecycropAdapter.positionClicked = positionClicked;
    }
}
