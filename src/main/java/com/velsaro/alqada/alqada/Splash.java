/*
 * Shows a splash screen with the vision text, logo and credit line in the asset typeface and
 * animates all three together. After a 1.5-second wait on a background thread it opens
 * MainActivity and finishes itself.
 */
package com.velsaro.alqada.alqada;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    Typeface typeFace;
    TextView splashVisionText, splashPowered;
    ImageView splashLogoImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        typeFace = Typeface.createFromAsset(getAssets(), "fonts/stvr.ttf");

        splashVisionText = findViewById(R.id.splash_vision_text);
        splashVisionText.setTypeface(typeFace);

        splashPowered = findViewById(R.id.splash_powered);
        splashPowered.setTypeface(typeFace);


        //set logo
        splashLogoImage = findViewById(R.id.splash_logo_image);

        // note: Animation
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.splash_screen_transition);
        // The system-bar flag is needed for setStatusBarColor to take effect, and both exist only
        // from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorIcons));
        }

        // One Animation object drives all three views, so they move together.
        splashVisionText.startAnimation(myAnim);
        splashLogoImage.startAnimation(myAnim);
        splashPowered.startAnimation(myAnim);

        //intent
        final Intent goToMainActivity = new Intent(this, MainActivity.class);


        // note: wait briefly, then open the main activity
        Thread timer = new Thread() {
            public void run() {
                try {
                    // Sleeping on a separate thread keeps the main thread free while the animation
                    // runs; the main screen opens after 1500 ms.
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // A splash already closed with back opens nothing.
                    if (!isFinishing()) {
                        startActivity(goToMainActivity);
                        finish();
                    }
                }
            }
        };
        timer.start();

    }
}
