/*
 * Binds each drawable id in images to one shader_item row. A tap passes the row's index, not the
 * resource id, to the hosting context's onShadersClicked.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;

/**
 * Strip of texture images for text stickers. A tap is handed to the hosting context, which must
 * implement onRecyclerViewClicked_Button.
 */
public class ShadersAdapter_recycler extends RecyclerView.Adapter<ShadersAdapter_recycler.ShaderHolder> {

    public interface onRecyclerViewClicked_Button {
        void onShadersClicked(int position);
    }

    private final Context context;
    private final int[] images;

    public ShadersAdapter_recycler(Context context, int[] images, Temp_values.FrameType frameType) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ShaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shader_item, parent, false);
        return new ShaderHolder(view);
    }

    @Override
    public void onBindViewHolder(ShaderHolder holder, final int position) {
        // The click listener is replaced on each bind, so a recycled row reports the index it is
        // now showing.
        holder.shaderImage.setImageResource(images[position]);
        holder.shaderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((onRecyclerViewClicked_Button) context).onShadersClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    /**
     * Caches the row's image view so that binding does not search the layout again.
     */
    class ShaderHolder extends RecyclerView.ViewHolder {
        private final ImageView shaderImage;

        ShaderHolder(View itemView) {
            super(itemView);
            shaderImage = itemView.findViewById(R.id.shader_image);
        }
    }
}
