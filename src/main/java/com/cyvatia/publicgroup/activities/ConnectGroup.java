/*
 * Shows one group before the user joins it. The group's link, name and image name arrive as intent
 * extras, and the name is displayed. The image is loaded through Glide and cut to a circle by
 * CircleTransform, and the button hands the link to whichever app handles ACTION_VIEW for it. An
 * interstitial and a banner ad are requested on create. The background layout cycles between two
 * colours through an ObjectAnimator kept in a field, which onDestroy cancels.
 */
package com.cyvatia.publicgroup.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.calbetia.strangergroup.activities.BaseActivity;
import com.calbetia.strangergroup.utils.Advertisement;
import com.cyvatia.publicgroup.utils.AppConfig;

public class ConnectGroup extends BaseActivity {
    /**
     * Keys for the launching intent's extras. GroupList sets all three and passes the category's
     * image name under ARG_GROUP_IMAGE_URL, so every group of one category shows the same image.
     */
    public static String ARG_GROUP_URL = "group_url";
    public static String ARG_GROUP_NAME = "group_name";
    public static String ARG_GROUP_IMAGE_URL = "group_image_url";

    private Button btnConnectGroup;
    private String groupUri;
    private String groupName;
    private String groupImageURL;

    private RelativeLayout backgroundLayout;
    private ObjectAnimator objectAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_group);

        //advertisment related
        Advertisement.showInterstitial(this);
        AdView mAdView = findViewById(R.id.ad_view2);
        Advertisement.showBanner(mAdView);

        // The activity needs an extras bundle, because getExtras() returns null when the intent
        // has none and these calls then throw. A missing key only yields null.
        groupUri = getIntent().getExtras().getString(ARG_GROUP_URL);
        groupName = getIntent().getExtras().getString(ARG_GROUP_NAME);
        groupImageURL = getIntent().getExtras().getString(ARG_GROUP_IMAGE_URL);

        Log.d("tag",AppConfig.getImageURL(groupImageURL));

        // Glide loads in the background and sets the image view when done. DiskCacheStrategy.ALL
        // keeps both the downloaded bitmap and the circle-cropped bitmap on disk.
        loadImage(AppConfig.getImageURL(groupImageURL));

        TextView tvGroupName = findViewById(R.id.connect_tvGroupName);
        tvGroupName.setText(groupName);

        btnConnectGroup = findViewById(R.id.btn_connect_group);
        btnConnectGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the link as data lets the system choose the app that opens it.
                // groupUri is read at tap time, from the value set earlier in onCreate.
                Uri uri = Uri.parse(groupUri);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);

            }
        });


        backgroundLayout = findViewById(R.id.connect_group_back);
        int colorFrom = getResources().getColor(R.color.Green);
        int colorTo = getResources().getColor(R.color.Red);
        int duration = 5000;
        // Fades the background from green to red over 5000 ms, then back again. REVERSE and
        // INFINITE make it repeat until the screen is destroyed.
        objectAnimator = ObjectAnimator.ofObject(backgroundLayout, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo).setDuration(duration);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();

    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever and holds the background layout, so it is cancelled here
        // before the activity is torn down.
        objectAnimator.cancel();
        super.onDestroy();
    }

    private void loadImage(String URL) {
        ImageView imageView = findViewById(R.id.groupImage);
        Glide.with(this).load(URL).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(this)).into(imageView);

    }

    /**
     * Glide transformation that crops the loaded bitmap to its centred square and paints it as a
     * disc. outWidth and outHeight are ignored, so the output side equals the shorter side of the
     * source.
     */
    private class CircleTransform extends BitmapTransformation {
        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // For a 300x200 source, size is 200, x is 50 and y is 0, so the middle 200x200 square
            // is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            // TODO this could be acquired from the pool too
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            // A bitmap of matching size and config is taken from Glide's pool when one is free;
            // otherwise a new one is allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // With no local matrix the shader maps the square 1:1 onto the canvas. drawCircle with
            // centre and radius r then paints the inscribed disc, and the corners of a freshly
            // created bitmap stay transparent.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide 3 uses this id in the cache key for transformed results. Returning the class
            // name makes every CircleTransform instance share cached output.
            return getClass().getName();
        }
    }


}
