package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Purpose of this class it handle recycler for effect preview bitmaps
 */
public class Recyclerview_Effects extends RecyclerView.Adapter<Recyclerview_Effects.ViewHolder>{

    /**
     * Empty list as default, but the constructor assigns the caller's list directly, so a null
     * argument makes getItemCount throw.
     */
    private List<Bitmap> images = Collections.emptyList();
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Starts at 0, so the first item shows as selected before any tap.
     */
    private int selected_pos = 0;
    private int prevoius = -1;
    public Context context;

    // data is passed into the constructor
    public Recyclerview_Effects(Context context, ArrayList<Bitmap> images) {
        this.mInflater = LayoutInflater.from(context);
        this.images = images;
        this.context=context;
    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.bg_recycle, parent, false);
        return new ViewHolder(view);
    }

    // binds the bitmap to the ImageView in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.imageView.setImageBitmap(images.get(position));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the clicked position and the selection it replaces.
                prevoius =selected_pos;
                if(mClickListener !=null) mClickListener.onItemClick(v,position,prevoius);
                selected_pos=position;
                System.out.println("positio"+selected_pos);
                // Full rebind is needed so the previously selected row hides its markers.
                notifyDataSetChanged();
            }
        });


        System.out.println("tttt  "+selected_pos);
        System.out.println("tttt pppp  "+position);
        // Both marker views are toggled together; recycled holders need the else branch to hide
        // them.
        if (selected_pos == position) {

            System.out.println("this is working  22222" +selected_pos);
           holder.selection.setVisibility(View.VISIBLE);
           holder.imageView2.setVisibility(View.VISIBLE);
        } else {
            System.out.println("this is working 333333" +selected_pos);
            holder.selection.setVisibility(View.INVISIBLE);
            holder.imageView2.setVisibility(View.INVISIBLE);
        }

    }

    // total number of cells
    @Override
    public int getItemCount() {
        return images.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final ImageButton selection;
        private final ImageView imageView2;


        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_recycle);
            imageView2 = itemView.findViewById(R.id.iv_recycle2);
            selection = itemView.findViewById(R.id.selection);

        }
    }


    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position, int prev);
    }


    /**
     * Sets the highlight from outside without firing the click listener or updating prevoius.
     */
    public void saveChanges(int position) {

        System.out.println("jjjjjjjj      "+position);
        this.selected_pos = position;
        notifyDataSetChanged();
    }
}
