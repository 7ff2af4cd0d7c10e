/*
 * Shows a full-screen animated splash while a counter runs from 0 to 100, starts loading
 * interstitial and native ads, then opens StartActivity_main. onCreate builds the static
 * interstitial and a 51-second countdown that drives the static timeCompleted flag. Only when a
 * network is active does it also build five native ad holders collected in the static
 * nativeAdsList. After an 800 ms delay, a worker thread steps progressStatus and posts each step
 * to the main thread, which updates the bar and re-installs an interstitial listener. Either a
 * loaded interstitial is shown and then closed, or the counter reaches 100; navigationPending lets
 * only one of them navigate.
 */
package com.velnelin.manphotoeditor.man.photo.editor.suit.maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class Spash_Screen extends AppCompatActivity {

    /**
     * Process-wide flag: set false on every countdown tick and true when the countdown finishes;
     * it keeps its default false until the timer is first started.
     */
    public static boolean timeCompleted;
    /**
     * Not started in onCreate; it is started each time an interstitial closes.
     */
    public static CountDownTimer mCountDownTimer;
    /**
     * One shared instance for the process, reloaded with a fresh request after a failure or a
     * close.
     */
    public static InterstitialAd interstitial;
    /**
     * Incremented once per closed interstitial, in both close handlers.
     */
    public static int adCount = 0;
    /**
     * Rebuilt before every interstitial load rather than reused.
     */
    public static AdRequest adRequest;
    /**
     * Assigned only in loadnativeadd, so it is not set by this screen when no network is active.
     */
    public static ArrayList<NativeAds> nativeAdsList;
    ImageView splashImage;
    ImageView backgroundImage;
    LinearLayout titleLayout;
    CoustomTextView customTextView;
    CoustomTextView customTextView2;
    CoustomTextView customTextView1;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Milliseconds slept between counter steps: 42 online, 22 offline. With 100 steps, the counter
     * takes about 4.2 s or 2.2 s after the 800 ms start delay.
     */
    int sleepDelay;
    /**
     * Guards the single navigation. The ad path and the 100% path each check it and clear it
     * first, so only one of them opens StartActivity_main. Leaving the splash (Back) clears it
     * too, so neither opens it after that.
     */
    boolean navigationPending = true;
    NativeAds nativeAdLaunch;
    NativeAds nativeAdShare1;
    NativeAds nativeAdGallery;
    NativeAds nativeAdShare;
    NativeAds nativeAdProgress;
    private Animation splash_zoom_im_anim;
    private Animation text_zoom_im_anim;
    private Animation from_left_anim;
    /**
     * Created during construction on the main thread, so runnables posted to it from the worker
     * run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Written by the worker thread and read by the posted runnables when they run, so a runnable
     * may show a later value than the step that posted it.
     */
    private int progressStatus = 0;

    /**
     * All five holders are created and added to the list before any load starts. The list order
     * (launch, gallery, share, progress, share1) is therefore fixed no matter which ad arrives
     * first; the loads start in a different order.
     */
    private void loadnativeadd() {
        nativeAdsList = new ArrayList<>();
        nativeAdLaunch = new NativeAds();
        nativeAdsList.add(nativeAdLaunch);
        nativeAdGallery = new NativeAds();
        nativeAdsList.add(nativeAdGallery);
        nativeAdShare = new NativeAds();
        nativeAdsList.add(nativeAdShare);
        nativeAdProgress = new NativeAds();
        nativeAdsList.add(nativeAdProgress);
        nativeAdShare1 = new NativeAds();
        nativeAdsList.add(nativeAdShare1);
        loadNativeAdForLaunchActivity();
        loadNativeAdForGalleryActivity();
        loadNativeAdForShareActivity();
        loadNativeAdForShareActivity1();
        loadNativeAdForProgressActivity();

    }

    /**
     * Builds an AdLoader for the content unit; when an ad arrives, it is handed to nativeAdLaunch
     * and setUnifiedNativeAppAdLoaded is called. Any exception during setup is printed and
     * swallowed, so the holder is simply never filled.
     */
    private void loadNativeAdForLaunchActivity() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                           @Override
                                           public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                               nativeAdLaunch.setUnifieNativeAppAd(unifiedNativeAd);
                                               nativeAdLaunch.setUnifiedNativeAppAdLoaded();
                                           }
                                       }
            );
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as loadNativeAdForLaunchActivity, filling nativeAdGallery.
     */
    private void loadNativeAdForGalleryActivity() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeAdGallery.setUnifieNativeAppAd(unifiedNativeAd);
                    nativeAdGallery.setUnifiedNativeAppAdLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, filling nativeAdShare.
     */
    private void loadNativeAdForShareActivity() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeAdShare.setUnifieNativeAppAd(unifiedNativeAd);
                    nativeAdShare.setUnifiedNativeAppAdLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, filling nativeAdProgress.
     */
    private void loadNativeAdForProgressActivity() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeAdProgress.setUnifieNativeAppAd(unifiedNativeAd);
                    nativeAdProgress.setUnifiedNativeAppAdLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, filling nativeAdShare1.
     */
    private void loadNativeAdForShareActivity1() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeAdShare1.setUnifieNativeAppAd(unifiedNativeAd);
                    nativeAdShare1.setUnifiedNativeAppAdLoaded();
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spash_latout);


//      intrestitial ad
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();

        // The interstitial starts loading before its listener is attached; the listener set below
        // is later replaced by the one installed on every counter step.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial));
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Each load failure triggers an immediate reload with a new request, for as long
                // as this listener is installed.
                adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();

                interstitial.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
            }

            // count the shown ad, restart the cooldown timer and preload the next ad
            @Override
            public void onAdClosed() {
                // Counts the shown ad, restarts the cooldown so timeCompleted goes false again,
                // and preloads the next ad.
                adCount++;
                mCountDownTimer.start();
                adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
                interstitial.loadAd(adRequest);

            }

        });

        //Count Down Timer
        mCountDownTimer = new CountDownTimer(51000 * 1, 50) {

            @Override
            public void onTick(long millisUntilFinished) {
                timeCompleted = false;

            }

            @Override
            public void onFinish() {
                timeCompleted = true;
            }
        };


        ConnectivityManager conMgr = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnectedOrConnecting.
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();


        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            // Native ads are requested only online; offline, the holders and list are never
            // created here.
            loadnativeadd();
            sleepDelay = 42;
        } else {
            sleepDelay = 22;
        }

        backgroundImage = findViewById(R.id.image_bg);
        titleLayout = findViewById(R.id.pager_title_splash);
        customTextView = findViewById(R.id.custom_text);
        customTextView1 = findViewById(R.id.custom_text1);
        customTextView2 = findViewById(R.id.custom_text2);
        progressBar = findViewById(R.id.progressbar);
        progressText = findViewById(R.id.progress_txt);

        splash_zoom_im_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out_splash);
        text_zoom_im_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out_splash);
        from_left_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_left);
        // createFromAsset throws if the font asset cannot be loaded, and that would abort
        // onCreate.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/f9.ttf");
        customTextView.setTypeface(font);
        customTextView1.setTypeface(font);
        customTextView2.setTypeface(font);
        backgroundImage.setVisibility(View.VISIBLE);
        // Only the background animates first; the splash image and title are started from this
        // animation's end callback below.
        backgroundImage.startAnimation(splash_zoom_im_anim);

        splashImage = findViewById(R.id.image_splash);

        splash_zoom_im_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The image slides in from the left while the title plays its own zoom instance,
                // so the two animations do not share state.
                splashImage.startAnimation(from_left_anim);
                splashImage.setVisibility(View.VISIBLE);
                titleLayout.startAnimation(text_zoom_im_anim);
                titleLayout.setVisibility(View.VISIBLE);

            }
        });

        text_zoom_im_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });


        // Posts from onCreate on the main thread; after 800 ms it starts the worker thread that
        // drives the counter.
        android.os.Handler handker = new android.os.Handler();
        handker
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Exactly 100 iterations: each raises the counter by one,
                                        // posts a UI update, then sleeps sleepDelay.
                                        while (progressStatus < 100) {
                                            progressStatus++;
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressBar.setProgress(progressStatus);
                                                    progressText.setText(progressStatus + " %");
                                                    // Every step replaces the interstitial's listener
                                                    // with a new one of the same behavior. Because this
                                                    // listener does not override onAdFailedToLoad, load
                                                    // failures from the first step on are no longer
                                                    // retried.
                                                    interstitial.setAdListener(new AdListener() {
                                                        @Override
                                                        public void onAdLoaded() {
                                                            super.onAdLoaded();
                                                            // The ad is shown only while navigation is still
                                                            // pending, and clearing the flag stops the 100% path
                                                            // from also opening the next screen; navigation then
                                                            // waits for onAdClosed.
                                                            if (navigationPending) {
                                                                interstitial.show();
                                                                navigationPending = false;
                                                            }
                                                        }

                                                        @Override
                                                        public void onAdClosed() {
                                                            super.onAdClosed();


                                                            Intent intent;
                                                            // Opens the next screen, then counts the ad,
                                                            // restarts the shared countdown and preloads the
                                                            // next interstitial; these statics outlive this
                                                            // finished activity.
                                                            intent = new Intent(Spash_Screen.this, StartActivity_main.class);
                                                            startActivity(intent);
                                                            finish();

                                                            adCount++;
                                                            mCountDownTimer.start();
                                                            adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();

                                                            interstitial.loadAd(adRequest);
                                                        }
                                                    });
                                                    // Once the worker reaches 100, every runnable still
                                                    // queued also reads 100, so this block can run
                                                    // several times; the flag lets it navigate at most
                                                    // once. For example, if an interstitial loaded
                                                    // earlier and is showing, the flag is already false
                                                    // and this path does nothing.
                                                    if (progressStatus == 100) {
                                                        if (navigationPending) {
                                                            navigationPending = false;
                                                            Intent intent = new Intent(Spash_Screen.this, StartActivity_main.class);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    }
                                                }
                                            });
                                            try {
                                                // Sleep briefly,
                                                // just to display the progress slowly
                                                Thread.sleep(sleepDelay);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }).start();
                            }
                        }, 800);
    }

    @Override
    protected void onDestroy() {
        // The worker thread is not stopped here; steps it still posts find the flag cleared and do
        // not navigate.
        navigationPending = false;
        super.onDestroy();
    }
}
