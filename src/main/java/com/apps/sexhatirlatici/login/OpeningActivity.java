/*
 * First-run screen that lets the user pick Turkish or English, then signs them in anonymously with
 * Firebase and moves on to SignUp. Tapping a flag stores the language in Splash.dil and in default
 * SharedPreferences, along with a login flag. It then swaps the flag panel for the greeting panel
 * and writes the greeting in that language. Tapping the greeting text starts the anonymous
 * sign-in, and both onStart and the sign-in callback go through updateUI, which greets the user
 * after a short delay and hands over to SignUp. A user who is already signed in when the screen
 * starts skips the choice and is forwarded the same way.
 */
package com.apps.sexhatirlatici.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.sexhatirlatici.R;
import com.apps.sexhatirlatici.activity.Splash;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

import es.dmoral.toasty.Toasty;

public class OpeningActivity extends AppCompatActivity implements View.OnClickListener {

    private DatabaseReference mDatabase;
    private static final String TAG = "AnonymousAuth";


    private TextView text;
    private FirebaseAuth mAuth;

    private ImageView turkey;
    private ImageView england;
    private ImageView logo;

    private ProgressBar pb;
    private RelativeLayout rlt1;
    private RelativeLayout rlt2;

    /**
     * Editor created once in onCreate and reused for every language choice; each choice ends in
     * commit, which writes synchronously.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening);
        MultiDex.install(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }



        sharedPref =  PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPref.edit();

        mAuth = FirebaseAuth.getInstance();

        text = (TextView) findViewById(R.id.textView6);
        pb = (ProgressBar) findViewById(R.id.progressBar4);
        turkey = (ImageView) findViewById(R.id.turkey);
        england = (ImageView) findViewById(R.id.england);
        rlt1 = (RelativeLayout) findViewById(R.id.rlt1);
        rlt2 = (RelativeLayout) findViewById(R.id.rlt2);
        logo = (ImageView) findViewById(R.id.textView);

        // Start with only the flag panel (rlt2) visible; the greeting panel rlt1 appears after a
        // language is picked, and the progress bar appears once sign-in begins.
        pb.setVisibility(View.GONE);

        rlt1.setVisibility(View.GONE);
        rlt2.setVisibility(View.VISIBLE);

        findViewById(R.id.textView6).setOnClickListener(this);
        findViewById(R.id.turkey).setOnClickListener(this);
        findViewById(R.id.england).setOnClickListener(this);

    }


    @Override
    public void onStart() {
        super.onStart();
        // A user signed in on an earlier run is non-null here, so updateUI forwards straight to
        // SignUp without waiting for a tap.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        updateUI(currentUser);
    }

    private void signInAnonymously() {


        // Passing the activity scopes the listener to its lifecycle; the result is delivered on
        // the main thread, and the listener is dropped if the activity stops first.
        mAuth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInAnonymously:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);
                        } else {
                            Log.w(TAG, "signInAnonymously:failure", task.getException());
                            Toast.makeText(OpeningActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                            // Re-enables the greeting text that onClick disabled, so the user can
                            // tap again to retry.
                            text.setEnabled(true);
                            updateUI(null);
                        }
                    }
                });

    }

    private void updateUI(FirebaseUser user) {


        // A null user only logs; the screen stays as it is, waiting for a flag choice or a tap.
        if (user != null) {
            Log.d(TAG, "updateUI: " + user.getUid());

            // The Handler is created on the main thread, so the runnable runs there 1500 ms later,
            // and startActivity and finish happen inside it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Text colour is set on Toasty's shared config, so it is reset right after
                    // this toast is shown to keep other toasts at their defaults.
                    Toasty.Config.getInstance()
                            .setTextColor(Color.WHITE)
                            .apply();

                    Toasty.custom(OpeningActivity.this, "Seks Hatırlatıcısına Hoşgeldiniz",
                            getResources().getDrawable(R.drawable.ic_check_white_48dp), Color.parseColor("#f15151"), Toast.LENGTH_LONG, true, true).show();


                    Toasty.Config.reset();

                    // Back handling runs first, then SignUp is started and this screen is
                    // finished, so returning from SignUp does not land here.
                    OpeningActivity.this.onBackPressed();
                    Intent intent = new Intent(getApplicationContext(), SignUp.class);
                    startActivity(intent);

                    finish();
                }
            }, 1500);


        } else {
            Log.d(TAG, "updateUI: noooot");

        }

    }


    @Override
    public void onClick(View v) {

        // One listener serves the greeting text and both flags; the view id picks the branch.
        int i = v.getId();

        if (i == R.id.textView6) {
            // One sign-in at a time; a failed one lets the text be tapped again.
            text.setEnabled(false);

            // The greeting and the sign-in follow the chosen language, and the two branches differ
            // only in text; any value other than "0" or "1" leaves the text disabled with nothing
            // started.
            if (Splash.dil.equals("0")) {

                text.setText("        Evet Hazırsan Başlıyoruz...");
                pb.setVisibility(View.VISIBLE);
                signInAnonymously();

            } else if (Splash.dil.equals("1")) {

                text.setText("    Alright. We will begin when you are ready...");
                pb.setVisibility(View.VISIBLE);
                signInAnonymously();
            }


        }

        if (i == R.id.turkey) {

            rlt2.setVisibility(View.GONE);
            rlt1.setVisibility(View.VISIBLE);
            text.setText("Merhaba,\nBenim Adım Lovi\nSana Uygulama İçerisinde Ben Yardımcı Olacağım.\nŞimdi Hazırsan Tıkla ve Başlayalım");


            // Updates both the static field, which later screens read during this run, and the
            // stored preference; "0" selects the Turkish texts used across these screens.
            Splash.dil = "0";
            editor.putString("dil", "0");
            editor.putBoolean("login", true);
            editor.commit();


        }
        if (i == R.id.england) {

            // Only the English choice swaps the logo; the Turkish branch keeps the layout's
            // default.
            logo.setBackgroundResource(R.drawable.logo_ing);

            rlt2.setVisibility(View.GONE);
            rlt1.setVisibility(View.VISIBLE);
            text.setText("Hello there. \nMy name is Lovi. I will help you with this application.\n Now get ready and let’s\nstart!");


            Splash.dil = "1";
            editor.putString("dil", "1");
            editor.putBoolean("login", true);
            editor.commit();

        }

    }
}
