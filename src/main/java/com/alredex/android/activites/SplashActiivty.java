/*
 * Shows a splash layout for SPLASH_TIME milliseconds, then opens HomeActivity if Shared returns an
 * FCM id and MainActivity otherwise. In both cases the transition is overridden and the splash
 * finishes.
 */
package com.alredex.android.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.alredex.android.R;
import com.alredex.android.utils.Shared;

public class SplashActiivty extends Activity {
    Shared mShared;
    /**
     * Delay in milliseconds before the Runnable below picks the next screen.
     */
    int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status bar is drawn opaque in colorPrimary, matching HomeActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        setContentView(R.layout.activity_splash);
        this.mShared = new Shared();
        // The Handler is created on the main thread, so the Runnable starts the next activity
        // there once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String key1 = SplashActiivty.this.mShared.getFcmId(SplashActiivty.this);
                // A stored FCM id goes straight to HomeActivity, else MainActivity opens. The
                // splash finishes on both paths.
                if (key1 != null) {
                    Intent i = new Intent(SplashActiivty.this, HomeActivity.class);
                    SplashActiivty.this.startActivity(i);
                    // Arguments are the enter then the exit animation: the new screen gets none,
                    // and the splash leaves with android.R.anim.fade_in.
                    SplashActiivty.this.overridePendingTransition(0, android.R.anim.fade_in);
                    SplashActiivty.this.finish();
                    return;
                }
                SplashActiivty.this.startActivity(new Intent(SplashActiivty.this, MainActivity.class));
                SplashActiivty.this.overridePendingTransition(0, android.R.anim.fade_in);
                SplashActiivty.this.finish();
            }
        }, this.SPLASH_TIME);
    }
}
