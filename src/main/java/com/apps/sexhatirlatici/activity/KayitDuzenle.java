/*
 * Creates a new dated note with a satisfaction range, or edits one passed in through intent
 * extras, and writes it under Kayitlar/<uid> in Firebase Realtime Database. createView binds the
 * views, fills the spinner from puan and sets status to "0" (edit, when extras exist) or "1"
 * (create). suitUp then attaches the date picker and save handlers, which read that state, so it
 * runs after createView. The fields puans, status, posx and dataArray carry values from setup to
 * save, and onItemSelected keeps puans in step with the spinner. Visible text switches between
 * Turkish and English on Splash.dil.
 */
package com.apps.sexhatirlatici.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.sexhatirlatici.R;
import com.apps.sexhatirlatici.model.Kayit;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Registers itself as the spinner's selection listener, so every level change lands in puans
 * through onItemSelected.
 */
public class KayitDuzenle extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    private ProgressBar progressBar;
    private ImageView logo;
    private ImageView img;
    private TextView dateText;
    private Spinner levelSpinner;
    private EditText noteEdit;
    private TextView titles;
    private Button kaydet;
    private TextView txt;
    private TextView txt2;
    private TextView txt3;
    /**
     * status "0" routes a save to the edit path and "1" to the create path; month and dayOfMonth
     * hold the zero-padded values from the last picked date.
     */
    private String month,dayOfMonth,status="0";
    /**
     * mRoot is the database root, taken when the activity is constructed; vData is pointed at
     * Kayitlar/uid just before each push.
     */
    private DatabaseReference vData,mRoot = FirebaseDatabase.getInstance().getReference();
    private String tarih,mduzey,not,puans,uid;
    /**
     * puan lists the six ranges in spinner order, so a spinner position is an index into it;
     * dataArray is filled only in edit mode.
     */
    private String[] dataArray,puan =  {"0-1","2-3","4-5","6-7","8-9","10"};
    /**
     * Stays 0 in create mode, where it is never read.
     */
    int posx=0;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kayit_duzenle);
        MultiDex.install(this);
        // The translucent status bar is requested only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Fabric.with(new Fabric.Builder(KayitDuzenle.this)
                .kits(new Crashlytics())
                .debuggable(true)  // Enables Crashlytics debugger
                .build());
        // createView must come first: suitUp's handlers use the bound views, status and uid.
        createView();
        suitUp();
    }
    private void createView() {
        titles = (TextView) findViewById(R.id.titles);
        txt = (TextView) findViewById(R.id.textView5);
        txt2 = (TextView) findViewById(R.id.textView5a);
        txt3 = (TextView) findViewById(R.id.textView5b);
        dateText = (TextView) findViewById(R.id.editText);
        levelSpinner = (Spinner) findViewById(R.id.editText2);
        levelSpinner.setOnItemSelectedListener(this);
        noteEdit = (EditText) findViewById(R.id.editText3);
        kaydet = (Button) findViewById(R.id.kaydet);
        img = (ImageView) findViewById(R.id.img);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.GONE);
        // Backed by puan, so position i shows and selects puan[i].
        ArrayAdapter adaptör = new ArrayAdapter(KayitDuzenle.this, android.R.layout.simple_spinner_item, puan);
        adaptör.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levelSpinner.setAdapter(adaptör);
        Bundle extras = getIntent().getExtras();
        // The presence of any extras decides edit mode; a launch with no extras is create mode.
        if (extras != null) {
            // posx is the card's list position; its key in dataArray is at posx + 1, after the
            // empty element that the leading ";" of KayitActivity.dataKayit gives.
            posx = getIntent().getExtras().getInt("send_id");
            tarih = getIntent().getExtras().getString("send_tarih");
            mduzey= getIntent().getExtras().getString("send_mduzey");
            not = getIntent().getExtras().getString("send_not");
            dateText.setText(tarih);
            // puans starts as the passed level's range, and the spinner is set to it, so an edit
            // that never touches the spinner keeps the level.
            puans=mduzey.substring(mduzey.lastIndexOf(" ")+1);
            // indexOf finds the range only on an exact match with a puan entry, e.g. "4-5" gives
            // position 2.
            levelSpinner.setSelection(Arrays.asList(puan).indexOf(puans));
            noteEdit.setText(not);
            // Only the English texts are set here; for any other dil the layout's texts are left
            // as they are.
            if(Splash.dil.equals("1")){
                titles.setText("Edit Record");
                txt.setText("Enter your date");
                txt2.setText("Your Satisfaction Level");
                txt3.setText("Notes");
                kaydet.setText("Save");
            }

            // Each element after the first, empty one is a child key under Kayitlar/uid, and
            // posx + 1 picks the one being edited; the order has to match the list that sent
            // send_id.
            dataArray = KayitActivity.dataKayit.split(";");
            // Selects the delayed edit path in the save handler.
            status="0";
            Log.d("TAG","createView: "+ KayitActivity.dataKayit+"#"+posx);
        }
        else if(extras==null){
            // The default date is dd-MM-yyyy, as a date chosen in the picker is written.
            long date = System.currentTimeMillis();
            Date date1 = new Date(date);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String dateString = sdf.format(date1);
            dateText.setText(dateString);
            // The Turkish texts are set unconditionally, then replaced when dil is "1"; the "0"
            // branch sets the same Turkish values again.
            titles.setText("Kayıt Oluştur");
            kaydet.setText("Oluştur");
            status="1";
            if(Splash.dil.equals("1")){
                titles.setText("Create Record");
                txt.setText("Enter your date");
                txt2.setText("Your Satisfaction Level");
                txt3.setText("Notes");
                kaydet.setText("Save");
                status="1";
            }else if(Splash.dil.equals("0")){
                titles.setText("Kayıt Oluştur");
                kaydet.setText("Oluştur");
                status="1";
            }
        }
        mAuth = FirebaseAuth.getInstance();
        // Both modes need this uid for the Kayitlar/uid path, so a signed-in user is expected when
        // the screen opens.
        uid = mAuth.getCurrentUser().getUid();
    }
    private void suitUp(){
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at today's date, not at the date already shown in dateText.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePicker = new DatePickerDialog(KayitDuzenle.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int pyear, int monthOfYear, int pdayOfMonth) {
                        // monthOfYear is zero-based, hence +1. Example: day 5, monthOfYear 2, year
                        // Y gives "05" and "03", written as "05-03-Y".
                        KayitDuzenle.this.month=String.valueOf(monthOfYear+1);
                        KayitDuzenle.this.dayOfMonth= String.valueOf(pdayOfMonth);

                        // pad month and day to two digits
                        if(monthOfYear+1<10){
                            KayitDuzenle.this.month="0"+String.valueOf(monthOfYear+1);
                        }
                        if(pdayOfMonth<10){
                            KayitDuzenle.this.dayOfMonth ="0"+String.valueOf(pdayOfMonth);
                        }
                        dateText.setText(KayitDuzenle.this.dayOfMonth+"-"+KayitDuzenle.this.month+"-"+pyear);
                    }
                }, year, month, dayOfMonth);
                // The dialog is shown only when dil is "0" or "1"; any other value shows nothing.
                if(Splash.dil.equals("0")){
                    // The dialog itself is passed as the button listener, so its positive button
                    // delivers the chosen date to onDateSet.
                    datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, "Seç", datePicker);
                    datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, "İptal", datePicker);
                    datePicker.show();
                }else if (Splash.dil.equals("1")){
                    datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, "Select", datePicker);
                    datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", datePicker);
                    datePicker.show();
                }
            }
        });
        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One tap saves once; the screen closes after saving.
                kaydet.setEnabled(false);
                // An edit pushes a new child and then deletes the old one, so the edited record
                // ends up under a new push key rather than keeping its old key.
                if(status.equals("0")){
                    progressBar.setVisibility(View.VISIBLE);
                    // The old record's reference is fixed at tap time. Example: posx 0 reads
                    // dataArray[1], the first key after the empty leading element.
                    final DatabaseReference eskiKayit = mRoot.child("Kayitlar/" + uid + "/" + dataArray[posx + 1]);
                    // The new record is written 2000 ms after the tap, and the progress bar stays
                    // visible meanwhile. If the activity is finished in that window, the runnable
                    // still runs against it.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // Fields are read from the views when the runnable runs, so
                                // changes made during the 2000 ms are what gets saved.
                                vData = mRoot.child("Kayitlar/" + uid);
                                Kayit kayit = new Kayit();
                                kayit.setTarih(dateText.getText().toString());
                                kayit.setNot(noteEdit.getText().toString());
                                // The stored level is a prefixed label in the app's language, not
                                // the bare range, as in create mode.
                                kayit.setMduzey((Splash.dil.equals("1") ? "Your Satisfaction Level : " : "Mennuniyet Düzeyin : ")+puans);
                                // Neither the push nor the removal below is awaited, so the toast
                                // and screen close follow right after the calls are issued.
                                vData.push().setValue(kayit);
                                // Called only after the new record's push, so the old key is
                                // removed after the replacement is queued.
                                eskiKayit.removeValue();
                                if (Splash.dil.equals("0")) {
                                    // The white text colour is set just for this toast, and reset
                                    // right after show so later toasts use the defaults.
                                    Toasty.Config.getInstance().setTextColor(Color.WHITE).apply();
                                    Toasty.custom(KayitDuzenle.this, "Kayıt Düzenlendi", getResources().getDrawable(R.drawable.ic_check_white_48dp), Color.parseColor("#f15151"), Toast.LENGTH_LONG, true, true).show();
                                    Toasty.Config.reset();
                                    // Closes the editor once the success toast is shown.
                                    onBackPressed();
                                } else if (Splash.dil.equals("1")) {
                                    Toasty.Config.getInstance().setTextColor(Color.WHITE).apply();
                                    Toasty.custom(KayitDuzenle.this, "Registered", getResources().getDrawable(R.drawable.ic_check_white_48dp), Color.parseColor("#f15151"), Toast.LENGTH_LONG, true, true).show();
                                    Toasty.Config.reset();
                                    onBackPressed();
                                }
                            }catch (Exception ex){
                                onBackPressed();
                            }
                        }
                    }, 2000);
                }
                else if(status.equals("1")){
                    // Create mode saves immediately, with no delay and nothing removed; the stored
                    // level gets the label prefix for the current language.
                    if(Splash.dil.equals("0")){
                        try{
                            progressBar.setVisibility(View.VISIBLE);
                            vData = mRoot.child("Kayitlar/" + uid);
                            Kayit kayit = new Kayit();
                            kayit.setTarih(dateText.getText().toString());
                            kayit.setNot(noteEdit.getText().toString());
                            // The same prefixed form as in edit mode, so reading back with
                            // lastIndexOf(" ") recovers the range.
                            kayit.setMduzey("Mennuniyet Düzeyin : "+puans);
                            // push() generates a new unique key for the record.
                            vData.push().setValue(kayit);
                            Toasty.Config.getInstance().setTextColor(Color.WHITE).apply();
                            Toasty.custom(KayitDuzenle.this,"Kayıt Eklendi ", getResources().getDrawable(R.drawable.ic_check_white_48dp), Color.parseColor("#f15151"), Toast.LENGTH_LONG, true, true).show();
                            Toasty.Config.reset();
                            onBackPressed();
                        }catch (Exception ex){
                            onBackPressed();
                        }
                    }else if(Splash.dil.equals("1")){
                        try{
                            progressBar.setVisibility(View.VISIBLE);
                            vData = mRoot.child("Kayitlar/" + uid);
                            Kayit kayit = new Kayit();
                            kayit.setTarih(dateText.getText().toString());
                            kayit.setNot(noteEdit.getText().toString());
                            // The English label prefix; the range after the last space matches the
                            // spinner entry.
                            kayit.setMduzey("Your Satisfaction Level : "+puans);
                            vData.push().setValue(kayit);
                            Toasty.Config.getInstance().setTextColor(Color.WHITE).apply();
                            Toasty.custom(KayitDuzenle.this,"Registration Added", getResources().getDrawable(R.drawable.ic_check_white_48dp), Color.parseColor("#f15151"), Toast.LENGTH_LONG, true, true).show();
                            Toasty.Config.reset();
                            onBackPressed();
                        }catch (Exception ex){
                            onBackPressed();
                        }
                    }
                }
            }
        });
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Fires on user picks and also after the setSelection in createView, so puans always
        // mirrors the shown position.
        puans=puan[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With no selection, puans falls back to the lowest range, "0-1", puan's first entry.
        puans="0-1";
    }
}
