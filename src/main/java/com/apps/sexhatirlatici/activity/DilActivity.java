/*
 * Lets the user switch the interface between Turkish and English. Tapping a flag sets the static
 * Splash.dil, which the other screens read, and saves it under the key "dil" in the default
 * SharedPreferences. MainActivity opens 1.5 seconds later.
 */
package com.apps.sexhatirlatici.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.sexhatirlatici.R;

public class DilActivity extends AppCompatActivity {
    private TextView text;
    private ImageView turkey;
    private ImageView england;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    private Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dil);
        MultiDex.install(this);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }


        text=(TextView)findViewById(R.id.tool_title);
        turkey=(ImageView)findViewById(R.id.turkey);
        england=(ImageView)findViewById(R.id.england);
        // One editor is created here and shared by both flag listeners.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        editor=sharedPref.edit();

        if(Splash.dil.equals("0")){
            text.setText("Dil Değiştir");
        }else if(Splash.dil.equals("1")){
            text.setText("Change language");
        }

        turkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field is set before anything is persisted, so screens opened after
                // this read the new language even without reloading preferences.
                Splash.dil="0";

                editor.putString("dil",Splash.dil);
                // commit() writes synchronously, so the choice is stored before the delayed
                // navigation runs.
                editor.commit();

                // MainActivity starts 1.5 seconds after the last tap on a flag. This activity is
                // not finished, so it remains on the back stack.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(intent);
                    }
                },1500);

            }
        });
        england.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Splash.dil="1";

                editor.putString("dil",Splash.dil);
                editor.commit();

                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                        startActivity(intent);
                    }
                },1500);
            }
        });

    }
}
