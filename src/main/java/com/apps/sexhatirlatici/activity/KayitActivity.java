/*
 * Lists the signed-in user's entries stored under Kayitlar/<uid> and offers a button that opens
 * KayitDuzenle to add one. Each child delivered by the child listener is turned into a Kayit,
 * appended to the list that KayitAdapter displays, and its key is added to the static dataKayit.
 * dataKayit is cleared with the list, when the listener is attached.
 */
package com.apps.sexhatirlatici.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.sexhatirlatici.R;
import com.apps.sexhatirlatici.adapter.KayitAdapter;
import com.apps.sexhatirlatici.model.Kayit;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KayitActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private Button ekle;
    private TextView baslik,aciklama;
    private ImageView logo;
    /**
     * Static ";"-separated list of the child keys seen by the listener. For example, keys k1 and
     * k2 give ";k1;k2". It is reset to "" with the list in loadData().
     */
    public static String dataKayit="";

    /**
     * The adapter holds the same list instance as the field below, so adding to list and calling
     * notifyDataSetChanged() is enough to show new rows.
     */
    private KayitAdapter recyclerAdapter;
    private List<Kayit> list =new ArrayList<>();

    private DatabaseReference vData;
    private ChildEventListener kayitListener;
    private FirebaseAuth mAuth;
    private DatabaseReference mRoot = FirebaseDatabase.getInstance().getReference();
    private String uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kayit);
        MultiDex.install(this);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        Fabric.with(new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build());

        // createView() must run before loadData() so the adapter and RecyclerView exist when the
        // first child callback arrives.
        createView();

        loadData();

        suitUp();


    }

    private void createView(){

        logo=(ImageView)findViewById(R.id.imageView3);
        baslik=(TextView)findViewById(R.id.title_tool);
        aciklama=(TextView)findViewById(R.id.aciklama);
        ekle=(Button)findViewById(R.id.ekle);

        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        recyclerAdapter=new KayitAdapter(getApplicationContext(),list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        if(Splash.dil.equals("0")){
            baslik.setText("Kayıtlarım");
            aciklama.setText("Buradan,\nYeni Sex Kaydınızı\nOluşturabilirsiniz");
            ekle.setText("+ Yeni Kayıt Ekle");

        }else if(Splash.dil.equals("1")){
            baslik.setText("My Records");
            aciklama.setText("You can create\nNew sex entries here.");
            ekle.setText("+ Add New Entry");
            // Only the English branch swaps the logo drawable; Turkish keeps the layout's default.
            logo.setBackgroundResource(R.drawable.logo_ing);

        }
    }

    private void loadData(){

        mAuth = FirebaseAuth.getInstance();
        uid = mAuth.getCurrentUser().getUid();
        vData = mRoot.child("Kayitlar/"+uid);
        // The list and its keys are cleared before the listener is attached, because every
        // existing child is delivered again through onChildAdded.
        list.clear();
        dataKayit="";

        // onChildAdded fires once for each existing child and then once for each new one; a removed
        // child leaves the list. Changes and moves are not reflected in the list.
        kayitListener = vData.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                try{
                    // Each snapshot is mapped onto Kayit's fields. If mapping or any later step in
                    // this block throws, only a warning toast is shown and that child is skipped.
                    Kayit data = dataSnapshot.getValue(Kayit.class);
                    list.add(data);
                    recyclerAdapter.notifyDataSetChanged();
                    // Rows are appended at the end, yet the view scrolls back to the first
                    // position after each one.
                    recyclerView.smoothScrollToPosition(0);
                    dataKayit+=";"+dataSnapshot.getKey();

                }catch (Exception e){
                    Toasty.warning(KayitActivity.this.getApplicationContext(),"Veriler Yüklenemedi!" ,Toast.LENGTH_SHORT,true).show();

                }

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // An edited record's old card and key go, so each card keeps naming its record.
                list.remove(Arrays.asList(dataKayit.split(";")).indexOf(dataSnapshot.getKey()) - 1);
                dataKayit = dataKayit.replace(";" + dataSnapshot.getKey(), "");
                recyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toasty.warning(KayitActivity.this.getApplicationContext(),"Veriler Yüklenemedi!" ,Toast.LENGTH_SHORT,true).show();
            }
        });


    }
    @Override
    protected void onDestroy() {
        // A closed list stops adding keys to dataKayit, which the next list fills.
        vData.removeEventListener(kayitListener);
        super.onDestroy();
    }

    private void suitUp(){

        // KayitDuzenle is opened without extras, so it starts with nothing passed in through the
        // Intent.
        ekle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),KayitDuzenle.class);
                startActivity(intent);
            }
        });

    }
}
