/*
 * Shows one group's name and round image over a background that fades between two colors, and
 * opens the group's link when the button is tapped. onCreate reads the link, name and image URL
 * from the launching intent, which GroupList fills from the tapped group and its category image.
 * The image URL goes through AppConfig.getImageURL and then Glide, which applies CircleTransform
 * before the image is shown. The color animator starts in onCreate and runs until onDestroy
 * cancels it.
 */
package com.calbetia.strangergroup.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.android.gms.ads.AdView;
import com.calbetia.strangergroup.R;
import com.calbetia.strangergroup.utils.Advertisement;
import com.calbetia.strangergroup.utils.AppConfig;

public class ConnectGroup extends BaseActivity {

    /**
     * Extra keys that the launching intent fills; GroupList puts a value under all three.
     */
    public static String ARG_GROUP_URL = "group_url";
    public static String ARG_GROUP_NAME = "group_name";
    public static String ARG_GROUP_IMAGE_URL = "group_image_url";

    private Button btnConnectGroup;
    private String groupUri;
    private String groupName;
    private String groupImageURL;

    private RelativeLayout backgroundLayout;
    /**
     * Kept as a field so onDestroy can reach the endless animation started in onCreate.
     */
    private ObjectAnimator objectAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_group);

        /*
            Show Interstitial Ad
         */
        Advertisement.showInterstitial(this);

        /*
            Show AdLayout
         */
        AdView adView = findViewById(R.id.ad_view2);
        Advertisement.showBanner(adView);



        // Each value is read once here into a field; groupUri is used later by the button
        // listener, and groupImageURL only for the image load below.
        groupUri = getIntent().getExtras().getString(ARG_GROUP_URL);
        groupName = getIntent().getExtras().getString(ARG_GROUP_NAME);
        groupImageURL = getIntent().getExtras().getString(ARG_GROUP_IMAGE_URL);

        Log.d("tag", AppConfig.getImageURL(groupImageURL));
        loadImage(AppConfig.getImageURL(groupImageURL));

        TextView groupNametv = findViewById(R.id.connect_tvGroupName);
        groupNametv.setText(groupName);

        btnConnectGroup = findViewById(R.id.btn_connect_group);
        btnConnectGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is parsed only when the button is tapped and handed to ACTION_VIEW, so
                // the system chooses which installed app or browser opens it.
                Uri uri = Uri.parse(groupUri);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            }
        });


        backgroundLayout = findViewById(R.id.connect_group_back);
        //set the initial color and the final color
        int colorFrom = getResources().getColor(R.color.Green);
        int colorTo = getResources().getColor(R.color.Red);
        //set the animator
        objectAnimator = ObjectAnimator.ofObject(backgroundLayout, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo).setDuration(5000);
        //set looping mode
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        // Each pass lasts 5000 ms. REVERSE makes it run green to red, then red back to green, and
        // INFINITE repeats that for as long as the animation is not cancelled. ObjectAnimator sets
        // each value through the layout's setBackgroundColor, with ArgbEvaluator blending each
        // color channel.
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        //begin the animation
        objectAnimator.start();


    }

    @Override
    protected void onDestroy() {
        // The animation repeats without end, so it is cancelled with the screen.
        objectAnimator.cancel();
        super.onDestroy();
    }


    /**
     * DiskCacheStrategy.ALL keeps both the downloaded file and the transformed result in the disk
     * cache, so a later load of the same URL can skip the download and the crop.
     */
    private void loadImage(String URL) {
        ImageView imageView = findViewById(R.id.groupImage);
        Glide.with(this)
                .load(URL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CircleTransform(this))
                .into(imageView);
    }

    /**
     * Glide transformation that crops the loaded bitmap to a centered square and paints it as a
     * circle.
     */
    private class CircleTransform extends BitmapTransformation {

        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        /**
         * The result is size by size, the shorter side of the source, whatever outWidth and
         * outHeight ask for.
         */
        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Example: a 300 by 200 source gives size 200, x 50 and y 0, so the middle 200 by 200
            // square is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A bitmap of the right size and config is taken from Glide's pool when one is
            // available, and a new one is created otherwise.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // For size 200 the circle has center (100, 100) and radius 100, touching all four
            // edges; only the pixels inside it are painted with the squared image.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        /**
         * Glide uses this id as the transformation's cache key; the class name never changes,
         * which fits a transformation with no settings.
         */
        @Override
        public String getId() {
            return getClass().getName();
        }
    }


}
