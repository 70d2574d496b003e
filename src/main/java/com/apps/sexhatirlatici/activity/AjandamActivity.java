/*
 * Shows the signed-in user's saved scores as events on a month calendar and, when a day is tapped,
 * the matching advice with a mood image. onCreate sets up the window and crash reporting, then
 * loadData reads the user's Ajandam node once and splits it on '#' into root. A post delayed by
 * 3000 ms then runs createView, which turns each score/timestamp pair in root into a calendar
 * event. The event's text is picked from not or notCeviri by score range, depending on Splash.dil.
 * The day-click listener reads that text back and maps it to a sad, thinking or happy mascot, and
 * onDestroy drops any post still waiting.
 */
package com.apps.sexhatirlatici.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.sexhatirlatici.R;
import com.crashlytics.android.Crashlytics;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AjandamActivity extends AppCompatActivity {
    private TextView tarih, yorum, baslik;
    private String temps, notX, durum;
    /**
     * not (Turkish) and notCeviri (English) are parallel lists: the same index carries the same
     * advice, and createView picks the index from a score, lowest range first. root starts empty,
     * so createView adds no events when nothing was loaded.
     */
    private String[] root = {},not = {"Kendine zaman ayırmalı, biraz dinlenmelisin",
            "Şansını zorlama, beklemeyi ve sabretmeyi bilmelisin",
            "Kendini toparlamaya başladın, hedefe odaklanmalısın",
            "Doğru yolda ilerliyorsun, kararlı olmalısın",
            "Hedefe yaklaşıyorsun, detaylara dikkat etmelisin",
            "Yeterince iyisin, harekete geçmeyi düşünmelisin",
            "Şartlar uygun, daha fazla beklememelisin",
            "Düşünmeyi bırak ve mutlu ol"},
            notCeviri = {"You should spare your time for you and you should have a rest.",
                    "Don’t push your luck, you should learn to wait and be patient.",
                    "You’ve begun pulling yourself together, now you should focus on your goal.",
                    "You are going ahead on the proper way, you should be determined.",
                    "You are getting closer to your goal. Care for the details.",
                    "You're good enough, you have to think about moving",
                    "All the conditions are suitable, you shouldn’t wait anymore.",
                    "Stop thinking, just be happy."};
    private FirebaseAuth mAuth;
    private DatabaseReference vData,mDatabase,mRoot=FirebaseDatabase.getInstance().getReference();
    private String uid;
    private ImageView maskot,logo;
    private CompactCalendarView compactCalendarView;
    /**
     * Created along with the activity on the main thread, so the runnables posted to it run there
     * and may update views.
     */
    private Handler handler = new Handler();
    /**
     * Formats the header with the default locale as a short month name, " - " and the four-digit
     * year.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajandam);
        MultiDex.install(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Fabric.with(new Fabric.Builder(AjandamActivity.this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build());
        // loadData must come after setContentView, because it looks up views from that layout.
        loadData();
    }

    private  void loadData(){
        yorum = (TextView)findViewById(R.id.yorum);
        tarih = (TextView)findViewById(R.id.tarih);
        baslik = (TextView)findViewById(R.id.tool_title);
        maskot = (ImageView)findViewById(R.id.maskot);
        logo = (ImageView)findViewById(R.id.imageView3);

        // Only English ("1") changes the first texts and the logo here; createView sets the prompt
        // and title again later for both "0" and "1".
        if(Splash.dil.equals("1")){
            yorum.setText("Click on any date to see details");
            baslik.setText("My Calendar");
            logo.setBackgroundResource(R.drawable.logo_ing);
        }

        mAuth=FirebaseAuth.getInstance();
        // getCurrentUser() returns null when nobody is signed in, so this screen needs a signed-in
        // user before it opens.
        uid= mAuth.getCurrentUser().getUid();
        mDatabase= FirebaseDatabase.getInstance().getReference("Ajandam");
        // This is a one-shot read, so later changes to the node do not redraw the calendar.
        mDatabase.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // A missing node gives a null value, which throws here and shows the warning
                    // toast; root then stays empty.
                    temps = dataSnapshot.getValue().toString();
                    // Gives root[0] followed by alternating score and millisecond-timestamp
                    // strings, which is the layout createView reads.
                    root = temps.split("#");
                }catch (Exception e){
                    Toasty.warning(getApplicationContext(), "Veriler Yüklenemedi!", Toast.LENGTH_SHORT, true).show();
                }
                // The calendar is built 3000 ms after the data has arrived.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createView();
                    }
                }, 3000);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toasty.warning(getApplicationContext(), "Veriler Yüklenemedi!", Toast.LENGTH_SHORT, true).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the delayed createView post, so it cannot run against the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void createView(){
        compactCalendarView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        // After the first element, root holds score/timestamp pairs
        int p=0,q;
        if(Splash.dil.equals("0")){
            yorum.setText("Yorum İçin, Kayıtlı Olan Günlerinden Birini Seç");
            baslik.setText("Ajandam");
            // p rises by one on each pass, so pass w reads its score from root[2w-1] and its
            // timestamp from root[2w] (= root[q]); passes where q is past the end do nothing.
            // Example: root = [r0, "55", t1, "82", t2] has length 5, so w=1 reads 55 and gives
            // not[3] at t1, w=2 reads 82 and gives not[6] at t2, and w=3 and w=4 are skipped.
            for(int w=1;w<root.length;w++){
                q = 2*w;
                if(q < root.length) {
                    // Scores fall into ten-wide ranges: below 30 gives index 0, 30 to 39 gives 1,
                    // and so on up to 80 to 89, which gives 6; 90 or more gives 7.
                    if(Integer.parseInt(root[2*p+1])<30){
                        notX = not[0];
                        durum = "0";
                        p++;
                    }else if(Integer.parseInt(root[2*p+1])>=30 && Integer.parseInt(root[2*p+1])<40){
                        notX = not[1];
                        durum = "0";
                        p++;
                    }else if(Integer.parseInt(root[2*p+1])>=40 && Integer.parseInt(root[2*p+1])<50){
                        notX = not[2];
                        durum = "1";
                        p++;
                    }else if(Integer.parseInt(root[2*p+1])>=50 && Integer.parseInt(root[2*p+1])<60){
                        notX = not[3];
                        durum = "1";
                        p++;
                    }else if(Integer.parseInt(root[2*p+1])>=60 && Integer.parseInt(root[2*p+1])<70){
                        notX = not[4];
                        durum = "1";
                        p++;
                    }else if(Integer.parseInt(root[2*p+1])>=70 && Integer.parseInt(root[2*p+1])<80){
                        notX = not[5];
                        durum = "2";
                        p++;
                    }else if(Integer.parseInt(root[2*p+1])>=80 && Integer.parseInt(root[2*p+1])<90){
                        notX = not[6];
                        durum = "2";
                        p++;
                    }else{
                        notX = not[7];
                        durum = "2";
                        p++;
                    }

                    // Every event gets the same colour. Its time is the stored millisecond
                    // timestamp, and its data is the chosen advice text, which onDayClick later
                    // compares against the arrays.
                    Event ev1 = new Event(Color.parseColor("#02B6AA"), Long.parseLong(root[q]), notX );
                    compactCalendarView.addEvent(ev1);

                }
            }
        }else{
            // With any other value of Splash.dil, no events are added and the prompt and title
            // stay as they were.
            if(Splash.dil.equals("1")){
                yorum.setText("To See Comments, Select One Of The Saved Days");
                baslik.setText("My Calendar");
                // The same pairing and score ranges as the Turkish loop, using the English list.
                for(int w=1;w<root.length;w++){
                    q = 2*w;
                    if(q < root.length) {
                        if(Integer.parseInt(root[2*p+1])<30){
                            notX = notCeviri[0];
                            durum = "0";
                            p++;
                        }else if(Integer.parseInt(root[2*p+1])>=30 && Integer.parseInt(root[2*p+1])<40){
                            notX = notCeviri[1];
                            durum = "0";
                            p++;
                        }else if(Integer.parseInt(root[2*p+1])>=40 && Integer.parseInt(root[2*p+1])<50){
                            notX = notCeviri[2];
                            durum = "1";
                            p++;
                        }else if(Integer.parseInt(root[2*p+1])>=50 && Integer.parseInt(root[2*p+1])<60){
                            notX = notCeviri[3];
                            durum = "1";
                            p++;
                        }else if(Integer.parseInt(root[2*p+1])>=60 && Integer.parseInt(root[2*p+1])<70){
                            notX = notCeviri[4];
                            durum = "1";
                            p++;
                        }else if(Integer.parseInt(root[2*p+1])>=70 && Integer.parseInt(root[2*p+1])<80){
                            notX = notCeviri[5];
                            durum = "2";
                            p++;
                        }else if(Integer.parseInt(root[2*p+1])>=80 && Integer.parseInt(root[2*p+1])<90){
                            notX = notCeviri[6];
                            durum = "2";
                            p++;
                        }else{
                            notX = notCeviri[7];
                            durum = "2";
                            p++;
                        }

                        Event ev1 = new Event(Color.parseColor("#02B6AA"), Long.parseLong(root[q]), notX );
                        compactCalendarView.addEvent(ev1);

                    }
                }
            }
        }

        // The listener is attached only after the events are added, so taps before the 3000 ms
        // delay ends reach no handler here.
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                try {
                    List<Event> events = compactCalendarView.getEvents(dateClicked);
                    // The header shows the month and year of the tapped day.
                    tarih.setText(dateFormatForMonth.format(dateClicked));
                    // When a day holds several events, only the first one's advice is shown.
                    yorum.setText(events.get(0).getData().toString());
                    if(Splash.dil.equals("0")) {
                        // The mascot follows the advice index: 0 or 1 gives sad, 2 to 4 gives
                        // thinking, and 5 to 7 gives happy. Text that matches no entry of the
                        // current language's list leaves the mascot unchanged.
                        if(!events.get(0).getData().toString().equals(not[0]) && !events.get(0).getData().toString().equals(not[1])) {
                            if (events.get(0).getData().toString().equals(not[2]) ||
                                    events.get(0).getData().toString().equals(not[3]) || events.get(0).getData().toString().equals(not[4])) {
                                maskot.setBackgroundResource(R.drawable.thinking);
                            }else if(events.get(0).getData().toString().equals(not[5]) ||
                                    events.get(0).getData().toString().equals(not[6]) || events.get(0).getData().toString().equals(not[7])){
                                maskot.setBackgroundResource(R.drawable.happy);
                            }
                        } else {
                            maskot.setBackgroundResource(R.drawable.sad);
                        }
                    }else if(Splash.dil.equals("1")){
                        if(!events.get(0).getData().toString().equals(notCeviri[0]) && !events.get(0).getData().toString().equals(notCeviri[1])) {
                            if (events.get(0).getData().toString().equals(notCeviri[2]) ||
                                    events.get(0).getData().toString().equals(notCeviri[3]) || events.get(0).getData().toString().equals(notCeviri[4])) {
                                maskot.setBackgroundResource(R.drawable.thinking);
                            }else if(events.get(0).getData().toString().equals(notCeviri[5]) ||
                                    events.get(0).getData().toString().equals(notCeviri[6]) || events.get(0).getData().toString().equals(notCeviri[7])){
                                maskot.setBackgroundResource(R.drawable.happy);
                            }
                        } else {
                            maskot.setBackgroundResource(R.drawable.sad);
                        }
                    }
                }catch(Exception e){
                    if(Splash.dil.equals("0")) {
                        maskot.setBackgroundResource(R.drawable.sad);
                        yorum.setText("Bugüne ait kaydın yok");
                    }else if(Splash.dil.equals("1")){
                        maskot.setBackgroundResource(R.drawable.sad);
                        yorum.setText("No record today");
                    }
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Scrolling updates only the header; the advice text and mascot keep their last
                // values.
                tarih.setText(dateFormatForMonth.format(firstDayOfNewMonth));
            }

        });
    }
}
