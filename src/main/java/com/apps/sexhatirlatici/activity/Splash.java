/*
 * Opening screen that first checks connectivity, then after a fixed delay opens MainActivity if
 * Firebase reports a signed-in user, or OpeningActivity if not. onCreate prepares Firebase auth
 * and preferences only when online. onStart reads the current user and posts the delayed move, and
 * onStop cancels it, so leaving and coming back restarts the full wait. Before opening
 * MainActivity it sets the static language code dil that MainActivity reads.
 */
package com.apps.sexhatirlatici.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.apps.sexhatirlatici.R;
import com.apps.sexhatirlatici.login.OpeningActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import es.dmoral.toasty.Toasty;

import lal.adhish.gifprogressbar.GifView;

public class Splash extends AppCompatActivity {

    /**
     * The delay in milliseconds: 4500 is 4.5 seconds, counted afresh from each onStart.
     */
    private final int SPLASH_DISPLAY_LENGTH = 4500;
    /**
     * Language code read by other screens; MainActivity shows Turkish for "0" and English for "1".
     * It stays "0" until the delayed task sets it.
     */
    public static String dil = "0";
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    SharedPreferences sharedContext;
    private FirebaseAuth mAuth;
    String loginStatus;
    /**
     * Created while the activity is constructed on the main thread, so the posted navigation runs
     * on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MultiDex.install(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // mAuth and sharedPref are set together in this branch, so onStart's null check on mAuth
        // also guarantees that sharedPref exists when the delayed task reads it.
        if (internetErisimi() == true) {
            mAuth = FirebaseAuth.getInstance();

            sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            editor = sharedPref.edit();
        } else {
            // Offline, only this warning appears and nothing is posted, so the splash stays up.
            Toasty.warning(getApplicationContext(), "İnternetinizde bir problem var!", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a connection onCreate skipped the setup, so stay on the warning.
        if (mAuth == null) {
            return;
        }
        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        updateUI(currentUser);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pending move to the next screen is dropped; onStart posts it again.
        handler.removeCallbacksAndMessages(null);
    }

    private void updateUI(FirebaseUser user) {

        // The animation is set before the branch so it plays during the wait in both cases.
        GifView arkaplan = findViewById(R.id.progressBar);
        arkaplan.setImageResource(R.drawable.gif_splash);

        if (user != null) {
            Log.d("TAG", "updateUI: " + user.getUid());
            handler.postDelayed(new Runnable() {


                @Override
                public void run() {
                    // The stored "dil" value is used only when the "login" flag is true; otherwise
                    // dil is reset to "0", so MainActivity shows Turkish.
                    boolean loginStatus = sharedPref.getBoolean("login", false);
                    if (loginStatus) {
                        sharedContext = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        dil = sharedPref.getString("dil", "");
                    } else {
                        dil = "0";

                    }

                    Intent mainIntent = new Intent(Splash.this, com.apps.sexhatirlatici.activity.MainActivity.class);
                    startActivity(mainIntent);
                    // Finishing removes the splash, so Back on the next screen does not return
                    // here.
                    finish();
                }
            }, SPLASH_DISPLAY_LENGTH);


        } else {
            // With no signed-in user, the same delay leads to OpeningActivity instead.
            handler.postDelayed(new Runnable() {


                @Override
                public void run() {
                    Intent loginIntent = new Intent(Splash.this, OpeningActivity.class);
                    startActivity(loginIntent);
                    finish();

                }
            }, SPLASH_DISPLAY_LENGTH);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. Each check asks getActiveNetworkInfo again and stops at the first one that fails.
     */
    public boolean internetErisimi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else
            return false;
    }
}
