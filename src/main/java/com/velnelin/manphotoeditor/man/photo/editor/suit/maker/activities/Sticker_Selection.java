/*
 * Shows a three-column grid of sticker images for one category, chosen by the "type" intent extra,
 * and returns the tapped index to the calling activity as a result. onCreate picks the sticker
 * array and title from the type, then attaches the inner adapter, which reads that shared
 * stickerIds array for both its row count and its images. Leaving the screen, whether through the
 * back control or the system back key, goes through onBackPressed. It may first show the
 * interstitial ad held by Spash_Screen, and in that case it finishes only when the ad is closed.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.R;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Resources;
import com.velnelin.manphotoeditor.man.photo.editor.suit.maker.Spash_Screen;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class Sticker_Selection extends AppCompatActivity implements View.OnClickListener {
    RecyclerView offlineRecycler;
    private Hair_Recycler_Adapter_offline frameSelectionAdapter_offline;
    TextView toolText;
    DisplayMetrics metrics;
    RelativeLayout backLayout;
    /**
     * Resource ids of the sticker drawables for the chosen category; the adapter indexes this
     * array by position, so it must be assigned before the adapter is attached.
     */
    int stickerIds [];
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState );
        // Window features must be requested before setContentView, because requesting one after
        // content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.frame_selection);
        metrics =  getResources().getDisplayMetrics();
        toolText = findViewById(R.id.online_tool_text);
        backLayout = findViewById(R.id.online_back);
        offlineRecycler = findViewById(R.id.offline_recycler);

         // Matching is exact and case-sensitive, and stickerIds and the title are assigned only
         // for the six values tested below.
         type = getIntent().getStringExtra("type");
        if(type.equals("Glass")){
            stickerIds = Resources.glass_stickers;
            toolText.setText("Choose SunGlasses");
        }else if(type.equals("Hair")){
            stickerIds = Resources.hair_stickers;
            toolText.setText("Choose Hair");
        }else if(type.equals("Mustache")){
            stickerIds = Resources.mustache_stickers;
            toolText.setText("Choose Mustache");
        }else if(type.equals("Beard")){
            stickerIds = Resources.beard_stickers;
            toolText.setText("Choose Beard");
        }else if(type.equals("Tattoo")){
            stickerIds = Resources.tattoos_stickers;
            toolText.setText("Choose Tattoos");
        }else if(type.equals("Caps")){
            stickerIds = Resources.cap_stickers;
            toolText.setText("Choose Caps");
        }
        // Three columns, which matches the adapter sizing each image to a third of the screen
        // width.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        offlineRecycler.setLayoutManager(manager);
        frameSelectionAdapter_offline = new Hair_Recycler_Adapter_offline();
        offlineRecycler.setAdapter(frameSelectionAdapter_offline);
        backLayout.setOnClickListener(this);






    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.online_back){
            onBackPressed();
        }

    }


    @Override
    public void onBackPressed() {

        // When an ad object exists, its close listener is replaced so that closing the ad finishes
        // this screen, counts the shown ad, restarts the shared countdown and starts loading the
        // next ad. The show call below relies on this listener to leave the screen.
        if (Spash_Screen.interstitial != null) {
            Spash_Screen.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    Spash_Screen.adCount++;
                    Spash_Screen.mCountDownTimer.start();
                    final AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(getString(R.string.test_device))
                            .build();
                    Spash_Screen.interstitial.loadAd(adRequest);
                }
            });
        } else {
            finish();
        }
        // && binds tighter than ||, so the ad is offered either while the timer has not completed
        // and no ad has been counted, or after it has completed and at least one ad has been
        // counted. For example, timeCompleted=false with adCount=0 shows the ad,
        // timeCompleted=true with adCount=0 finishes directly, and timeCompleted=false with
        // adCount=1 also finishes directly.
        if(!Spash_Screen.timeCompleted && Spash_Screen.adCount == 0 ||
                (Spash_Screen.timeCompleted && Spash_Screen.adCount > 0) ){
            if (Spash_Screen.interstitial != null) {
                if (Spash_Screen.interstitial.isLoaded()) {
                    Spash_Screen.interstitial.show();
                } else {
                    // An ad that has not finished loading is skipped rather than waited for.
                    finish();
                }
            }
        }else{
            finish();
        }
    }





    /**
     * Binds each entry of the outer stickerIds array to a grid tile; as an inner class it reads
     * stickerIds and type directly from the activity.
     */
    public class Hair_Recycler_Adapter_offline extends RecyclerView.Adapter<Hair_Recycler_Adapter_offline.Myholder>{
        private final int width;


        public Hair_Recycler_Adapter_offline(){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Sticker_Selection.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Full display width in pixels, measured once when the adapter is built and then used
            // to size every tile.
            width = displayMetrics.widthPixels;

        }
        @Override
        public Hair_Recycler_Adapter_offline.Myholder onCreateViewHolder(ViewGroup parent, int viewType) {


            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hair_style_item_1, parent, false);
            return new Myholder(itemLayoutView);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onBindViewHolder(Myholder holder, final int position) {

            // Tiles are sized from the screen width, not from the grid cell. On a 1080-pixel-wide
            // display each image is 360 by 270 pixels (width/3 by width/4), so three of them fill
            // a row.
            holder.hairImage.getLayoutParams().width =(int)((float)width/ 3);
            holder.hairImage.getLayoutParams().height =(int)((float)width/ 4);
                // Glide loads the drawable resource id from the array into the tile.
                Glide.with(Sticker_Selection.this).load(stickerIds[position]).into(holder.hairImage);
                holder.hairImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();

                        // The result carries both the tapped index and the category string,
                        // because the same index names a different sticker in each category array.
                        intent.putExtra("pos",position);
                        intent.putExtra("type",type);
                        Sticker_Selection.this.setResult(RESULT_OK,intent);
                        Sticker_Selection.this.finish();
                    }
                });

        }

        @Override
        public int getItemCount() {
            return stickerIds.length;
        }

        /**
         * Looks up the row views once per inflated layout, so that binding does not repeat
         * findViewById.
         */
        public class Myholder extends RecyclerView.ViewHolder {

            RelativeLayout imageParams;
            ImageView hairImage;
            CardView cardView;

            public Myholder(View itemLayoutView) {
                super(itemLayoutView);
                hairImage = itemLayoutView.findViewById(R.id.hair_image_1);
                imageParams = itemLayoutView.findViewById(R.id.ll_image_params);
                cardView = itemLayoutView.findViewById(R.id.card);

            }
        }


    }
}
