/*
 * Runs a ten-question daily self-evaluation for the signed-in user and stores the score. control()
 * reads the user's flag for today under GunlukDegerlendirme. A flag of "1" shows a warning and
 * leaves; "0" or no readable value leads to createView(). createView() loads the user's Ajandam
 * string and then starts suitUp(). suitUp() steps through the questions one button click at a time
 * and, after the last one, writes the total three ways. These steps share sayac, temp, puanlar,
 * temps, uid, dateTime and the mDatabase reference, which is re-pointed between steps.
 */
package com.apps.sexhatirlatici.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.sexhatirlatici.R;
import com.apps.sexhatirlatici.model.Degerlendirme;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Degerlendirmelerim extends AppCompatActivity {

    private TextView baslik;
    private TextView soru,aciklama,sorusayisi;
    private Button hayir,evet,kismen;
    private ImageView logo;
    private ProgressBar pb;

    /**
     * vData is the per-day list of score records under Degerlendirmeler. mDatabase points first at
     * the daily flag node, then at Ajandam from createView() onward, and is re-pointed to the flag
     * node just before the final write.
     */
    private DatabaseReference vData,mDatabase;

    /**
     * temps holds the user's whole Ajandam value as read, so the new score can be appended to it.
     * root holds the same string split on "#".
     */
    private String[] root;
    private String temps="",uid,puanText,dateTime;
    /**
     * Turkish question texts, indexed by sayac. sorularCeviri must keep the same length and order
     * so both languages ask the same question at each step.
     */
    private String[] sorular ={
            "Sabah dinlenmiş ve uykumu almış olarak kalktım",
            "Güzel bir kahvaltı yaptım",
            "Gün başlarken mutlu ve enerjik hissediyorum",
            "Gün boyunca kendimi güçlü ve dinamik hissetim",
            "Çevremdeki insanlarla güzel paylaşımlarda bulundum",
            "Maddi bir sorunla karşılamadım",
            "Gün boyunca yaptıklarımın verimli olduğunu hissediyorum",
            "Benim için eğlenceli bir gün oldu",
            "Stresten uzak bir gün yaşadım",
            "Günün sonunda kendimi mutlu edecek etlinlikler yaptım"
    };
    private String[] sorularCeviri={
            "I woke up relaxed and well slept.",
            "I had a good breakfast",
            "I feel happy and energetic as the day begins.",
            "I felt strong and dynamic myself all the day.",
            "I shared good things with other people.",
            "I did not have any monetary problem",
            "I’ve felt efficient with my performance today.",
            "It was a funny day for me.",
            "I have a stress-free day.",
            "I did activities which made me happy at the end of the day."

    };
    /**
     * One score per question, kept as the strings "10", "5" or "0" and parsed with
     * Integer.parseInt at the end. After ten clicks every slot has been overwritten, so the
     * initial values never reach the sum.
     */
    private String[] puanlar={"00","0","0","0","0","0","0","0","0","0"};
    /**
     * sayac is the zero-based index of the current question and also the puanlar slot to fill.
     * temp always equals sayac+1 and is the number shown; for example, sayac 2 displays "3/10".
     */
    int sayac=0,temp=1;
    int puanTotal=0;

    private String controlTemp;
    private FirebaseAuth mAuth;
    private DatabaseReference mRoot = FirebaseDatabase.getInstance().getReference();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degerlendirmelerim);
        MultiDex.install(this);

        // The translucent status bar flag is applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        Fabric.with(new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build());
        control();

    }



    private  void control(){
        logo=(ImageView)findViewById(R.id.logoimg);
        if(Splash.dil.equals("1")){
            logo.setBackgroundResource(R.drawable.logo_ing);
        }
        soru=(TextView)findViewById(R.id.soru);
        soru.setText("");

        // The key is the local calendar day in yyyy-MM-dd form, so there is one flag per user per
        // day. The same dateTime is later used in the Degerlendirmeler path.
        long unixCode = System.currentTimeMillis();
        Date date = new Date(unixCode);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateTime = dateFormat.format(date);

        mAuth = FirebaseAuth.getInstance();
        uid = mAuth.getCurrentUser().getUid();
        mDatabase = FirebaseDatabase.getInstance().getReference("GunlukDegerlendirme/"+dateTime);
        // The listener delivers the current value once. "0" opens the questionnaire, while "1"
        // warns that today's questions are answered and closes the screen in the active language.
        mDatabase.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    controlTemp = dataSnapshot.getValue().toString();
                    if(controlTemp.equals("0")){
                        createView();
                    }else if(controlTemp.equals("1")){
                        if(Splash.dil.equals("0")){
                            Toasty.warning(Degerlendirmelerim.this.getApplicationContext(),"Bugünlük Değerlendirme Sorularını Cevaplandırdınız \uD83E\uDD17" ,Toast.LENGTH_SHORT,true).show();
                            onBackPressed();
                        }else if(Splash.dil.equals("1")){
                            Toasty.warning(Degerlendirmelerim.this.getApplicationContext(),"You've Answered the Evaluation Questions Today \uD83E\uDD17" ,Toast.LENGTH_SHORT,true).show();
                            onBackPressed();
                        }

                    }

                }catch (Exception e){
                    createView();
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toasty.warning(Degerlendirmelerim.this.getApplicationContext(),"Veriler Yüklenemedi!" ,Toast.LENGTH_SHORT,true).show();
            }
        });

    }

    private void createView(){
        // The progress bar stays hidden while questions are shown and is made visible again when
        // suitUp() starts saving.
        pb=(ProgressBar)findViewById(R.id.progressBar3);
        pb.setVisibility(View.GONE);

        sorusayisi=(TextView)findViewById(R.id.sorusayisi);
        aciklama=(TextView)findViewById(R.id.aciklama);
        baslik=(TextView)findViewById(R.id.title_tool);
        evet=(Button)findViewById(R.id.evet);
        kismen=(Button)findViewById(R.id.kismen);
        hayir=(Button)findViewById(R.id.hayir);

        if(Splash.dil.equals("0")){
            evet.setText("Evet");
            kismen.setText("Kısmen");
            hayir.setText("Hayır");

            aciklama.setText("Değerlendirme\nSorularını\nCevaplayabilirsin");
            baslik.setText("Değerlendirmelerim");
        }else if(Splash.dil.equals("1")){
            evet.setText("Yes");
            kismen.setText("PARTIALLY");
            hayir.setText("No");

            aciklama.setText("You can\nChoose your\nEvalution answers.");
            baslik.setText("My Review");
        }



        long unixCode = System.currentTimeMillis();
        Date date = new Date(unixCode);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateTime = dateFormat.format(date);

        mAuth = FirebaseAuth.getInstance();
        uid = mAuth.getCurrentUser().getUid();

        // From here on, mDatabase refers to Ajandam. The second delayed task in suitUp() writes
        // the extended string through this reference.
        mDatabase = FirebaseDatabase.getInstance().getReference("Ajandam");

        mDatabase.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // If the node is empty, a warning is shown and temps stays "", the empty
                    // agenda.
                    temps = dataSnapshot.getValue().toString();
                    root = temps.split("#");

                } catch (Exception e) {
                    Toasty.warning(Degerlendirmelerim.this.getApplicationContext(),"Veriler Yüklenemedi!" ,Toast.LENGTH_SHORT,true).show();
                }

                // The first question appears 2 seconds after the Ajandam value is read, so the
                // score is appended to what is stored.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        suitUp();
                    }
                }, 2000);

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toasty.warning(Degerlendirmelerim.this.getApplicationContext(),"Veriler Yüklenemedi!" ,Toast.LENGTH_SHORT,true).show();
            }
        });

    }
    private void suitUp(){
        // Each call shows question sayac and rebinds all three buttons. A click stores that
        // question's score, advances sayac and temp, and calls suitUp() again. The call made after
        // the tenth answer, with sayac at 10, takes the saving branch.
        if(sayac<10){
            if(Splash.dil.equals("0")){
                soru.setText(sorular[sayac]);
                sorusayisi.setText(temp+"/10");
                evet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The buttons score Yes as 10, Partially as 5 and No as 0. The English
                        // branch below uses the same values.
                        puanlar[sayac]="10";
                        sayac++;
                        temp++;
                        suitUp();
                    }
                });
                kismen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                puanlar[sayac]="5";
                sayac++;
                temp++;
                suitUp();
            }
        });
                hayir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                puanlar[sayac]="0";
                sayac++;
                temp++;
                suitUp();
            }
        });
            }else if(Splash.dil.equals("1")){
                soru.setText(sorularCeviri[sayac]);
                sorusayisi.setText(temp+"/10");
                evet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        puanlar[sayac]="10";
                        sayac++;
                        temp++;
                        suitUp();
                    }
                });
                kismen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        puanlar[sayac]="5";
                        sayac++;
                        temp++;
                        suitUp();
                    }
                });
                hayir.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        puanlar[sayac]="0";
                        sayac++;
                        temp++;
                        suitUp();
                    }
                });

            }

        }else{
            // The answers are in; further taps count for nothing.
            evet.setEnabled(false);
            kismen.setEnabled(false);
            hayir.setEnabled(false);

            // For example, 7 Yes, 2 Partially and 1 No give 70+10+0 = 80, so the total runs from 0
            // to 100 in steps of 5. puanText is refreshed on every pass and ends as the full sum.
            for(int i=0;i<puanlar.length;i++){
                puanTotal+=Integer.parseInt(puanlar[i]);
                puanText=String.valueOf(puanTotal);
            }
            pb.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            // All three tasks use the same 2000 ms delay on one Handler, so they run in the order
            // posted. The Ajandam write therefore happens before the third task re-points
            // mDatabase.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    long unixCode = System.currentTimeMillis();
                    // push() creates a new child on every save, so the same day can hold several
                    // records.
                    vData = mRoot.child("Degerlendirmeler/"+uid+"/"+dateTime);
                    Degerlendirme mData = new Degerlendirme();
                    mData.setPuanlar(puanText);
                    mData.setTarih(String.valueOf(unixCode));
                    vData.push().setValue(mData);


                }
            }, 2000);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    long unixCode = System.currentTimeMillis();
                    // Appends "#total#millis" to the string read earlier. For example, a stored
                    // "a#b" with a total of 80 becomes "a#b#80#" followed by the current time in
                    // milliseconds.
                    mDatabase.child(uid).setValue(temps+"#"+puanText+"#"+unixCode);

                }
            }, 2000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // mDatabase is re-pointed here because it still refers to Ajandam. Setting
                    // today's flag to "1" makes control() send the user away if the screen is
                    // reopened the same day.
                    mDatabase = FirebaseDatabase.getInstance().getReference("GunlukDegerlendirme/"+dateTime);
                    mDatabase.child(uid).setValue("1");

                    onBackPressed();

                }
            }, 2000);


        }



    }


}
