/*
 * Supplies a list of gradient swatches for a RecyclerView and reports which one the user taps to
 * the hosting Context, which must implement onGradientItemClicked. Each bind builds a two-color
 * vertical LinearGradient for its position and paints it into the row's TextView text. One
 * selected_position field is shared by all rows. A tap stores the position, notifies the host, and
 * rebinds every row, so only the chosen row shows a red selection background while the others are
 * set to white.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;

/**
 * Purpose of this class is Set the gradiant colors to the btn background
 */
public class GradientRecycleAdapter extends RecyclerView.Adapter<GradientRecycleAdapter.UserHolder> {



    /**
     * Callback that the host Context implements; it receives the adapter position of the tapped
     * swatch.
     */
    public interface onGradientItemClicked {
        void onGradientItemClick(int position);

    }
    /**
     * Hex strings parsed with Color.parseColor. Cases 3, 5, 6, 7 and 10 pick their two stops from
     * this array by index, so reordering the entries changes those swatches.
     */
    private String[] colorid =  {"#3F51B5","#FF4081","#000000","#FFFF00","#FF4500","#FF00FF","#DC143C","#C71585","#BA55D3","#000080","#006400","#00BFFF",
              "#191970","#8B4513","#F0DC82","#FF007F","#DE5D83","#FF9966","#7FFFD4","#008B8B","#872657","#FF1C00","#002147"};

    private Context context;

    /**
     * -1 means no swatch is highlighted until the first tap; adapter positions start at 0, so this
     * value never matches a row.
     */
    private int selected_position = -1;
    public GradientRecycleAdapter(Context context){
        this.context = context;
    }


    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the constructor's context rather than the parent's; the same context is
        // later cast to the click interface.
        View view = LayoutInflater.from(context).inflate(R.layout.gradient_item_layout, parent, false);
        return new UserHolder(view);
    }

    /**
     * The shader is rebuilt on every bind, so a recycled holder shows the gradient of its new
     * position rather than the one it was last bound to.
     */
    @Override
    public void onBindViewHolder(UserHolder holder, final int position) {


       //For Gradient Colors
        PaintDrawable paint=new PaintDrawable();
        paint.setShape(new RectShape());
        // Because the radius 5 is greater than zero, PaintDrawable switches to a rounded
        // rectangle, so the RectShape set just before is replaced.
        paint.setCornerRadius( 5 );

        // Every case follows one pattern: two colors with stops at 0 and 1, and a gradient running
        // down the y axis from 0 to 50 pixels. It is applied to both the PaintDrawable's paint and
        // the TextView's text paint.
        switch (position){

            case 0:
                int[] colors0 = new int[]{Color.DKGRAY,Color.CYAN};
                float[] positions0 = new float[] {0f, 1f};
                // MIRROR reflects the ramp beyond y=50, so taller text repeats it: DKGRAY at y=0,
                // CYAN at y=50, then back to DKGRAY at y=100.
                LinearGradient lingrad = new LinearGradient(0, 0, 0, 50, colors0, positions0,
                        Shader.TileMode.MIRROR);
                paint.getPaint().setShader(lingrad);
                // A shader on a TextView's paint fills the glyphs with the gradient instead of the
                // plain text color.
                holder.bt_gradient.getPaint().setShader(lingrad);
                break;

            case 1:
                int[] colors1 = new int[]{Color.parseColor("#DD5E89"),Color.parseColor("#031cbc")};
                float[] positions1 = new float[] {0f, 1f};
                LinearGradient lingrad3 = new LinearGradient(0, 0, 0, 50, colors1, positions1,
                        Shader.TileMode.MIRROR);
                paint.getPaint().setShader(lingrad3);
                holder.bt_gradient.getPaint().setShader(lingrad3);
                break;

            case 2:
                int[] colors2 = new int[]{Color.parseColor("#4CB8C4"),Color.parseColor("#3CD3AD")};
                float[] positions2 = new float[] {0f, 1f};
                LinearGradient lingrad2 = new LinearGradient(0, 0, 0, 50, colors2, positions2,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad2);
                paint.getPaint().setShader(lingrad2);

                break;

            case 3:

                // The top stop is colorid[3] and the bottom stop is colorid[4].
                int[] colors3 = new int[]{Color.parseColor(colorid[3]),Color.parseColor(colorid[4])};
                float[] positions3 = new float[] {0f, 1f};
                LinearGradient lingrad4 = new LinearGradient(0, 0, 0, 50, colors3, positions3,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad4);
                paint.getPaint().setShader(lingrad4);
                break;

            case 4:
                int[] colors4 = new int[]{Color.parseColor("#FF512F"),Color.parseColor("#F09819")};
                float[] positions4 = new float[] {0f, 1f};
                LinearGradient lingrad5 = new LinearGradient(0, 0, 0, 50, colors4, positions4,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad5);
                paint.getPaint().setShader(lingrad5);
                break;

            case 5:
                int[] colors5 = new int[]{Color.parseColor(colorid[5]),Color.parseColor(colorid[6])};
                float[] positions5 = new float[] {0f, 1f};
                LinearGradient lingrad6 = new LinearGradient(0, 0, 0, 50, colors5, positions5,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad6);
                paint.getPaint().setShader(lingrad6);
                break;


            case 6:
                // The indices run out of order here: the top stop is colorid[12] and the bottom
                // stop is colorid[8].
                int[] colors6 = new int[]{Color.parseColor(colorid[12]),Color.parseColor(colorid[8])};
                float[] positions6 = new float[] {0f, 1f};
                LinearGradient lingrad7 = new LinearGradient(0, 0, 0, 50, colors6, positions6,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad7);
                paint.getPaint().setShader(lingrad7);
                break;

            case 7:
                int[] colors7 = new int[]{Color.parseColor(colorid[9]),Color.parseColor(colorid[10])};
                float[] positions7 = new float[] {0f, 1f};
                LinearGradient lingrad8 = new LinearGradient(0, 0, 0, 50, colors7, positions7,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad8);
                paint.getPaint().setShader(lingrad8);
                break;

            case 8:
                int[] colors8 = new int[]{Color.parseColor("#0b89d3"),Color.parseColor("#24e0f9")};
                float[] positions8 = new float[] {0f, 1f};
                LinearGradient lingrad9 = new LinearGradient(0, 0, 0, 50, colors8, positions8,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad9);
                paint.getPaint().setShader(lingrad9);
                break;

            case 9:
                int[] colors9 = new int[]{Color.parseColor("#ffff00"),Color.parseColor("#ff7900")};
                float[] positions9 = new float[] {0f, 1f};
                LinearGradient lingrad10 = new LinearGradient(0, 0, 0, 50, colors9, positions9,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad10);
                paint.getPaint().setShader(lingrad10);
                break;

            case 10:
                // The top stop is colorid[1] and the bottom stop is colorid[2].
                int[] colors10 = new int[]{Color.parseColor(colorid[1]),Color.parseColor(colorid[2])};
                float[] positions10 = new float[] {0f, 1f};
                LinearGradient lingrad11 = new LinearGradient(0, 0, 0, 50, colors10, positions10,  Shader.TileMode.MIRROR);
                paint.getPaint().setShader(lingrad11);
                holder.bt_gradient.getPaint().setShader(lingrad11);
                break;


            case 11:
                int[] colors11 = new int[]{Color.parseColor("#7518a2"),Color.parseColor("#ffba4d")};
                float[] positions11 = new float[] {0f, 1f};
                LinearGradient lingrad12 = new LinearGradient(0, 0, 0, 50, colors11, positions11,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad12);
                paint.getPaint().setShader(lingrad12);
                break;

            case 12:
                int[] colors12 = new int[]{Color.parseColor("#b721ff"),Color.parseColor("#21d4fd")};
                float[] positions12 = new float[] {0f, 1f};
                LinearGradient lingrad13 = new LinearGradient(0, 0, 0, 50, colors12, positions12,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad13);
                paint.getPaint().setShader(lingrad13);
                break;
            case 13:
                int[] colors13 = new int[]{Color.parseColor("#73ff4d"),Color.parseColor("#1488a1")};
                float[] positions13 = new float[] {0f, 1f};
                LinearGradient lingrad14 = new LinearGradient(0, 0, 0, 50, colors13, positions13,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad14);
                paint.getPaint().setShader(lingrad14);
                break;

            case 14:
                int[] colors14 = new int[]{Color.parseColor("#1D2B64"),Color.parseColor("#75102e")};
                float[] positions14 = new float[] {0f, 1f};
                LinearGradient lingrad15 = new LinearGradient(0, 0, 0, 50, colors14, positions14,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad15);
                paint.getPaint().setShader(lingrad15);
                break;

            case 15:
                int[] colors15 = new int[]{Color.parseColor("#55a0ff"),Color.parseColor("#c160ff")};
                float[] positions15 = new float[] {0f, 1f};
                LinearGradient lingrad16 = new LinearGradient(0, 0, 0, 50, colors15, positions15,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad16);
                paint.getPaint().setShader(lingrad16);
                break;

            case 16:
                int[] colors16 = new int[]{Color.parseColor("#ff6094"),Color.parseColor("#9c32e5")};
                float[]positions16 = new float[] {0f, 1f};
                LinearGradient lingrad17 = new LinearGradient(0, 0, 0, 50, colors16, positions16,  Shader.TileMode.MIRROR);
                holder.bt_gradient.getPaint().setShader(lingrad17);
                paint.getPaint().setShader(lingrad17);
                break;


        }


        // The cast requires the Context given to the constructor to implement
        // onGradientItemClicked; otherwise a tap throws ClassCastException.
        holder.gradient_touch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((onGradientItemClicked)context).onGradientItemClick(position);
                // The selection is stored after the host callback runs. notifyDataSetChanged then
                // rebinds all rows, so the previously highlighted row goes back to white.
                selected_position=position;
                notifyDataSetChanged();
            }
        });
        // Both branches set a color, so a recycled holder never keeps the red highlight from the
        // row it showed before.
        if (selected_position == position) {
            holder.sel_btn.setBackgroundColor(Color.RED);
        }
        else {
            holder.sel_btn.setBackgroundColor(Color.WHITE);
        }

    }

      /**
       * Caches the three views that binding touches: the text that carries the gradient, the view
       * that receives taps, and the layout that shows the selection.
       */
      class UserHolder extends RecyclerView.ViewHolder {

        private ImageView gradient_item_img_view ;
        private TextView tv_gradient_item;
        private TextView bt_gradient;
        private View gradient_touch_view;
        private RelativeLayout sel_btn;

          UserHolder(View itemView) {
            super(itemView);
              bt_gradient = itemView.findViewById(R.id.bt_gradient);
              gradient_touch_view = itemView.findViewById(R.id.gradient_touch_view);
              sel_btn = itemView.findViewById(R.id.sel_btn);


        }
    }



    @Override
    public int getItemCount() {
        // A fixed count, so rows 0 to 15 are shown, and each of those positions has a case above
        // that sets its gradient.
        return 16;
    }

}
