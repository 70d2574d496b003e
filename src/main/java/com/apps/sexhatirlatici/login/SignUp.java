/*
 * Profile form shown after anonymous sign-in: the user enters name and age, picks a gender and a
 * date, and saves it all to Firebase Realtime Database under their uid. createView binds the views
 * and relabels them for English, and suitUp wires the gender buttons, the date picker and the save
 * button. Saving validates name and age and writes the profile. After two seconds it writes an
 * empty Ajandam entry and pushes a first Kayit built from the chosen date, then opens
 * MainActivity. Back presses are ignored, so a completed save is the only way forward.
 */
package com.apps.sexhatirlatici.login;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apps.sexhatirlatici.R;
import com.apps.sexhatirlatici.activity.MainActivity;
import com.apps.sexhatirlatici.activity.Splash;
import com.apps.sexhatirlatici.model.Kayit;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Calendar;

public class SignUp extends AppCompatActivity {

    private TextView adinizText;
    private EditText adinizEdt;
    private TextView cinsiyetText;
    private TextView tarihText;
    private TextView yasText;

    private TextView txt;
    private TextView txt2;
    private TextView txt3;
    private TextView txt4;

    private ImageView img;

    private Button erkek;
    private Button kadin;

    private TextView tarihGoster;
    private Button kaydet;
    private EditText yasEdt;

    private FirebaseAuth mAuth;
    private FirebaseUser currentUser;
    private DatabaseReference mDatabase;
    private ProgressBar pb;
    private ImageView logo;

    /**
     * Value saved when neither gender button is tapped; it stays the Turkish "Erkek" even in
     * English mode.
     */
    private String cinsiyet = "Erkek" ;
    private String tarih = "2018-01-01";
    private String status = "0";
    private  DatabaseReference vData;

    private String[] root;
    /**
     * Database root, used to build the per-user Kayitlar path.
     */
    private DatabaseReference mRoot = FirebaseDatabase.getInstance().getReference();
    private String tempCins;
    private String temps;
    private String selectedDay;
    private String selectedMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        MultiDex.install(this);
        // Transparent Window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        createView();

        suitUp();

    }


    private void createView(){
        mAuth = FirebaseAuth.getInstance();
        // Read once here; the save paths call currentUser.getUid(), so a signed-in user is
        // expected when this screen opens, as OpeningActivity starts it only after sign-in
        // succeeds.
        currentUser = mAuth.getCurrentUser();

        pb = (ProgressBar) findViewById(R.id.progressBar5);
        pb.setVisibility(View.GONE);

        adinizText = (TextView) findViewById(R.id.textView7);
        cinsiyetText = (TextView) findViewById(R.id.textView7a);
        tarihText = (TextView) findViewById(R.id.textView7b);
        tarihGoster = (TextView) findViewById(R.id.text_tarih);
        img = (ImageView) findViewById(R.id.img);
        txt = (TextView) findViewById(R.id.tool_title);
        // txt2, txt3 and txt4 look up the same ids as adinizText, cinsiyetText and tarihText, so
        // both sets of names point at the same views.
        txt2 = (TextView) findViewById(R.id.textView7);
        txt3 = (TextView) findViewById(R.id.textView7a);
        txt4 = (TextView) findViewById(R.id.textView7b);
        yasText = (TextView) findViewById(R.id.textView9);

        logo = (ImageView) findViewById(R.id.imageView3);


        adinizEdt =(EditText) findViewById(R.id.isim_edt);
        yasEdt = (EditText) findViewById(R.id.editText4);

        erkek = (Button) findViewById(R.id.erkek);
        kadin = (Button) findViewById(R.id.kadin);
        kaydet = (Button) findViewById(R.id.button2);


        // Only the English choice relabels; any other value keeps the layout's texts.
        if(Splash.dil.equals("1"))

        {
            txt.setText("Create Profile");
            txt2.setText("Name - Surname");
            txt3.setText("Gender");
            txt4.setText("Last date of S.E.X");
            yasText.setText("Age");
            erkek.setText("Male");
            kadin.setText("Female");
            kaydet.setText("Save");

            logo.setBackgroundResource(R.drawable.logo_ing);
        }





    }
    private void suitUp(){

        erkek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Highlight the chosen button and reset the other, so one looks selected; the
                // stored value follows the UI language.
                erkek.setBackgroundResource(R.drawable.rectangle_white);
                kadin.setBackgroundResource(R.drawable.rectangle);
                if(Splash.dil.equals("0")) {

                    cinsiyet = "Erkek";
                }else if(Splash.dil.equals("1")){
                    cinsiyet="Male";
                }


            }
        });

        kadin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kadin.setBackgroundResource(R.drawable.rectangle_white);
                erkek.setBackgroundResource(R.drawable.rectangle);
                if(Splash.dil.equals("0")) {
                    cinsiyet="Kadın";
                }else if(Splash.dil.equals("1")) {
                    cinsiyet = "Female";
                }

            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog opens on today's date; Calendar.MONTH is zero-based, which matches
                // what DatePickerDialog expects.
                final Calendar calendar = Calendar.getInstance();
                int yy = calendar.get(Calendar.YEAR);
                int mm = calendar.get(Calendar.MONTH);
                int dd = calendar.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                DatePickerDialog dialog = new DatePickerDialog(SignUp.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Month and day are zero-padded to two digits and shown as day-month-year;
                        // for example, monthOfYear 2 and dayOfMonth 5 give "05-03-" followed by
                        // the year.
                        selectedMonth=String.valueOf(monthOfYear+1);
                        selectedDay = String.valueOf(dayOfMonth);

                        if(monthOfYear+1<10){

                            selectedMonth = "0"+String.valueOf(monthOfYear+1);
                        }

                        if(dayOfMonth<10){

                            selectedDay = "0"+String.valueOf(dayOfMonth);
                        }

                        tarihGoster.setText(selectedDay+"-"+selectedMonth+"-"+year);

                    }
                }, yy, mm, dd);
                // The dialog itself is the button listener, so the positive button reports the
                // picked date through onDateSet; when dil is neither value, the dialog is not
                // shown.
                if(Splash.dil.equals("0")) {
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Seç", dialog);
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"İptal",dialog);
                    dialog.show();
                } else if(Splash.dil.equals("1")){
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Select", dialog);
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel",dialog);
                    dialog.show();
                }
            }
        });


        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only name and age are checked; gender and the date text are saved as they stand.
                if (!validateForm()) {

                    return;
                }

                pb.setVisibility(View.VISIBLE);
                // One tap saves once; the screen closes after saving.
                kaydet.setEnabled(false);

                mDatabase = FirebaseDatabase.getInstance().getReference("Kullanicilar");
                // Profile stored as one semicolon-joined string, name;age;gender;date, replacing
                // any earlier value for this uid.
                mDatabase.child(currentUser.getUid()).setValue(adinizEdt.getText().toString() + ";" +
                        yasEdt.getText().toString() + ";" +
                        cinsiyet + ";" +
                        tarihGoster.getText().toString());

                // Both delayed runnables are posted at the same moment with the same 2000 ms
                // delay; mDatabase is reassigned inside them after the profile write above has
                // used it.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mDatabase = FirebaseDatabase.getInstance().getReference("Ajandam");
                        // Sets this user's Ajandam node to an empty string, replacing whatever it
                        // held.
                        mDatabase.child(currentUser.getUid()).setValue("");

                    }

                },2000);


                final Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The two branches differ only in the satisfaction label stored in the
                        // first Kayit.
                        if(Splash.dil.equals("0")) {

                            vData = mRoot.child("Kayitlar/"+currentUser.getUid());
                            Kayit kayit = new Kayit();
                            kayit.setTarih(tarihGoster.getText().toString());
                            kayit.setNot("");
                            kayit.setMduzey("Memnuniyet Düzeyiniz : 10");

                            // push() adds the record under a new generated key, so earlier
                            // Kayitlar entries for this user are kept.
                            vData.push().setValue(kayit);

                            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                            startActivity(intent);
                            // finish removes this screen, so going back from MainActivity does not
                            // return to the form.
                            finish();

                        } else if(Splash.dil.equals("1")){

                            vData = mRoot.child("Kayitlar/"+currentUser.getUid());
                            Kayit kayit = new Kayit();
                            kayit.setTarih(tarihGoster.getText().toString());
                            kayit.setNot("");
                            kayit.setMduzey("Your Satisfaction Level : 10");

                            vData.push().setValue(kayit);

                            Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    }

                },2000);


            }
        });
    }

    /**
     * Checks every field before returning, so each empty one shows its error marker at once;
     * setError(null) clears a marker left by an earlier attempt.
     */
    private boolean validateForm() {
        boolean valid = true;

        String adiniz = adinizEdt.getText().toString();
        if (TextUtils.isEmpty(adiniz)) {
            adinizEdt.setError(" ! ");
            valid = false;
        } else {
            adinizEdt.setError(null);
        }

        String yas = yasEdt.getText().toString();
        if (TextUtils.isEmpty(yas)) {
            yasEdt.setError(" ! ");
            valid = false;
        } else {
            yasEdt.setError(null);
        }



        return valid;
    }


    /**
     * Back is swallowed so the user cannot leave this screen before the profile is saved.
     */
    @Override
    public void onBackPressed() {
        return;
    }
}
