/*
 * Edits the signed-in user's profile (name, age, gender and a date) and saves it as one ';'-joined
 * string under Kullanicilar/<uid>. onCreate binds the views and sets English labels when
 * Splash.dil is "1". loadData then prefills the form once from the stored string, and suitUp wires
 * the gender, date-picker, save and language buttons. Saving writes the profile first; after 2000
 * ms it clears the user's Ajandam node, pushes a new Kayit under Kayitlar/<uid>, opens
 * MainActivity and closes this screen. The cinsiyet field carries the chosen gender between the
 * buttons, loadData and the save.
 */
package com.apps.sexhatirlatici.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.sexhatirlatici.R;
import com.apps.sexhatirlatici.model.Kayit;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;

public class AyarlarActivity extends AppCompatActivity {

    private EditText adinizEdt,yasEdt;
    private Button erkek,kadin,kaydet;
    private FirebaseAuth mAuth;
    private FirebaseUser currentUser;
    private DatabaseReference mDatabase, vData, mRoot=FirebaseDatabase.getInstance().getReference();
    private String monthText, dayText;
    private TextView tarihGoster, adinizText, cinsiyetText, tarihText, txt, txt2, txt3, yasText, baslik;
    private ProgressBar pb;
    private String[] root;
    private String temps, tempCins;
    private ImageView img, logo;
    /**
     * cinsiyet holds the gender word in the current language and stays "Erkek" until a gender
     * button or a recognised stored value changes it.
     */
    private String cinsiyet="Erkek", tarih="2018-01-01", status="0";
    private ImageView dil_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);
        MultiDex.install(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Fabric.with(new Fabric.Builder(AyarlarActivity.this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build());
        // createView must run first: loadData needs currentUser and the form views, and suitUp
        // attaches its listeners to those views.
        createView();
        loadData();
        suitUp();
    }

    private void createView(){
        mAuth = FirebaseAuth.getInstance();
        // The screen needs a signed-in user, because loadData and the save both call getUid() on
        // this value.
        currentUser = mAuth.getCurrentUser();
        Bundle b = getIntent().getExtras();
        if(b != null){
            status = "1";
        }else if(b==null){
            status = "0";
        }
        pb = (ProgressBar)findViewById(R.id.progressBar5);
        pb.setVisibility(View.GONE);
        adinizText = (TextView)findViewById(R.id.textView7);
        cinsiyetText = (TextView)findViewById(R.id.textView7a);
        tarihText = (TextView)findViewById(R.id.textView7b);
        tarihGoster = (TextView)findViewById(R.id.text_tarih);
        img = (ImageView)findViewById(R.id.img);
        adinizEdt = (EditText)findViewById(R.id.isim_edt);
        yasEdt = (EditText)findViewById(R.id.editText4);
        erkek = (Button)findViewById(R.id.erkek);
        kadin = (Button)findViewById(R.id.kadin);
        kaydet = (Button)findViewById(R.id.button2);
        logo = (ImageView)findViewById(R.id.imageView3);
        baslik = (TextView)findViewById(R.id.title_tool);
        txt = (TextView)findViewById(R.id.textView7);
        txt2 = (TextView)findViewById(R.id.textView7a);
        txt3 = (TextView)findViewById(R.id.textView7b);
        yasText = (TextView)findViewById(R.id.textView9);
        dil_icon = (ImageView)findViewById(R.id.dil);

        if(Splash.dil.equals("1")){
            baslik.setText("Settings");
            txt.setText("Name - Surname");
            txt2.setText("Gender");
            txt3.setText("Last date of S.E.X");
            yasText.setText("Age");
            erkek.setText("Male");
            kadin.setText("Female");
            kaydet.setText("Save");
            logo.setBackgroundResource(R.drawable.logo_ing);
        }
    }

    private void loadData(){
        mDatabase = FirebaseDatabase.getInstance().getReference("Kullanicilar");
        // The stored profile fills the form once.
        mDatabase.child(currentUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    temps = dataSnapshot.getValue().toString();
                    // The parts follow the save format name;age;gender;date. For example,
                    // "N;25;Female;D" fills in name N, age 25 and date D and selects Female. With
                    // fewer than four parts, root[3] throws after the name is set, so age and
                    // gender stay empty and the warning toast shows.
                    root = temps.split(";");
                    adinizEdt.setText(root[0]);
                    tarihGoster.setText(root[3]);
                    yasEdt.setText(root[1]);
                    tempCins = root[2];
                    // The stored word is accepted in either language, and cinsiyet is rewritten in
                    // the current language, so a later save stores the word that matches the
                    // current language.
                    if(tempCins.equals("Erkek") || tempCins.equals("Male")){
                        erkek.setBackgroundResource(R.drawable.rectangle_white);
                        kadin.setBackgroundResource(R.drawable.rectangle);
                        if(Splash.dil.equals("0")){ cinsiyet = "Erkek";}else if(Splash.dil.equals("1")){ cinsiyet = "Male";}
                    }else if(tempCins.equals("Kadın") || tempCins.equals("Female")){
                        kadin.setBackgroundResource(R.drawable.rectangle_white);
                        erkek.setBackgroundResource(R.drawable.rectangle);
                        if(Splash.dil.equals("0")){ cinsiyet = "Kadın";}else if(Splash.dil.equals("1")){ cinsiyet = "Female";}
                    }
                }catch (Exception e){
                    Toasty.warning(getApplicationContext(), "Veriler Yüklenemedi!", Toast.LENGTH_SHORT, true).show();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toasty.warning(getApplicationContext(), "Veriler Yüklenemedi!", Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    private void suitUp(){
        erkek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The white background marks the chosen button, and the other button goes back to
                // the plain rectangle.
                erkek.setBackgroundResource(R.drawable.rectangle_white);
                kadin.setBackgroundResource(R.drawable.rectangle);
                if(Splash.dil.equals("0")){ cinsiyet = "Erkek";}else if(Splash.dil.equals("1")){ cinsiyet = "Male";}
            }
        });

        kadin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kadin.setBackgroundResource(R.drawable.rectangle_white);
                erkek.setBackgroundResource(R.drawable.rectangle);
                if(Splash.dil.equals("0")){ cinsiyet = "Kadın";}else if(Splash.dil.equals("1")){ cinsiyet = "Female";}
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dp = new DatePickerDialog(AyarlarActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // month is zero-based, hence the +1, and one-digit parts get a leading
                        // zero: month index 8 and day 5 give "05-09-" followed by the year.
                        monthText = String.valueOf(month + 1);
                        dayText = String.valueOf(dayOfMonth);
                        if(month + 1<10){
                            monthText = "0"+String.valueOf(month + 1);
                        }
                        if(dayOfMonth<10){
                            dayText = "0"+String.valueOf(dayOfMonth);
                        }
                        tarihGoster.setText(dayText+"-"+monthText+"-"+year);
                    }
                }, year, month, day);
                if(Splash.dil.equals("0")){
                    // The dialog itself is passed as the button listener, so the positive button
                    // delivers the picked date to onDateSet. The dialog is shown only for language
                    // "0" or "1".
                    dp.setButton(DialogInterface.BUTTON_POSITIVE, "Seç", dp);
                    dp.setButton(DialogInterface.BUTTON_NEGATIVE, "İptal", dp);
                    dp.show();
                }else if(Splash.dil.equals("1")) {
                    dp.setButton(DialogInterface.BUTTON_POSITIVE, "Select", dp);
                    dp.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", dp);
                    dp.show();
                }
            }
        });

        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops before any write if the name or the age is empty.
                if(!validateForm()){return;}
                pb.setVisibility(View.VISIBLE);
                // One tap saves once; the screen closes after saving.
                kaydet.setEnabled(false);
                mDatabase = FirebaseDatabase.getInstance().getReference("Kullanicilar");
                // Stored as name;age;gender;date, the same order loadData splits on.
                mDatabase.child(currentUser.getUid()).setValue(adinizEdt.getText().toString()+ ";" + yasEdt.getText().toString()+  ";" + cinsiyet + ";" + tarihGoster.getText().toString());
                final Handler handler = new Handler();
                // Both runnables are posted to the same handler with the same 2000 ms delay, so
                // the Ajandam clear is queued ahead of the record push and the screen change.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDatabase = FirebaseDatabase.getInstance().getReference("Ajandam");
                        // Empties the user's Ajandam node, which AjandamActivity reads for its
                        // calendar.
                        mDatabase.child(currentUser.getUid()).setValue("");
                    }
                }, 2000);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(Splash.dil.equals("0")){
                            // push() adds a child with a generated key, so each save adds a new
                            // Kayit next to the earlier ones.
                            vData = mRoot.child("Kayitlar/"+currentUser.getUid());
                            Kayit k = new Kayit();
                            k.setTarih(tarihGoster.getText().toString());
                            k.setNot("");
                            // The new record carries the saved date, an empty note and a fixed
                            // satisfaction text at level 10.
                            k.setMduzey("Memnuniyet Düzeyiniz : 10");
                            vData.push().setValue(k);
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(i);
                            // Finishing after starting MainActivity takes this settings screen off
                            // the back stack.
                            AyarlarActivity.this.finish();
                        }else if(Splash.dil.equals("1")) {
                            vData = mRoot.child("Kayitlar/"+currentUser.getUid());
                            Kayit k = new Kayit();
                            k.setTarih(tarihGoster.getText().toString());
                            k.setNot("");
                            k.setMduzey("Your Satisfaction Level : 10");
                            vData.push().setValue(k);
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(i);
                            AyarlarActivity.this.finish();
                        }
                    }
                }, 2000);
            }
        });

        dil_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the language screen on top of this one, which stays open.
                Intent i = new Intent(getApplicationContext(), DilActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Checks both fields before returning, so both error marks can show at once, and a filled
     * field has its mark cleared. The age is checked only for being empty.
     */
    private boolean validateForm() {
        boolean valid = true;
        String isimY = adinizEdt.getText().toString();
        if (TextUtils.isEmpty(isimY)) {adinizEdt.setError(" ! "); valid = false;}else{adinizEdt.setError(null);}
        String yasY = yasEdt.getText().toString();
        if (TextUtils.isEmpty(yasY)) {yasEdt.setError(" ! "); valid = false;}else{yasEdt.setError(null);}
        return valid;
    }
}
