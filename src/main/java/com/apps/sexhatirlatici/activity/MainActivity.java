/*
 * Shows the app's home menu: five cards that each lead to another screen, one randomly drawn
 * compliment, and labels that switch to English when Splash.dil is "1". onCreate sets up the
 * window and Crashlytics reporting. It then calls createView, which binds the views and fills in
 * the texts, before suitUp attaches the click handlers, so every field suitUp touches is already
 * assigned. The language code comes from the static field Splash.dil, which Splash sets before
 * opening this screen; with "0" the layout's Turkish labels stay and a Turkish compliment is
 * shown. Back sends the user to the device home screen instead of closing the menu.
 */
package com.apps.sexhatirlatici.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.sexhatirlatici.R;
import com.crashlytics.android.Crashlytics;

import es.dmoral.toasty.Toasty;

import io.fabric.sdk.android.Fabric;

import java.util.Random;

import lal.adhish.gifprogressbar.GifView;

public class MainActivity extends AppCompatActivity {
    /**
     * The five menu cards; suitUp gives each its own click listener, and all are assigned in
     * createView.
     */
    private CardView forum;
    private CardView kayit;
    private CardView degerlendirme;
    private CardView ajanda;
    private CardView ayarlar;
    /**
     * Menu labels. Only the English branch of createView rewrites them; otherwise they keep the
     * text from activity_main.
     */
    private TextView txt, txt1, txt2, txt3, txt4, txt5;
    /**
     * Receives the compliment drawn once for each createView call.
     */
    private TextView tavsiye;
    /**
     * Bound to R.id.textView but used as an image; its background becomes the English logo when
     * dil is "1".
     */
    private ImageView logo;

    /**
     * Turkish compliments. The index drawn from this array is also used on tavsiyelerCeviri, so
     * both arrays must keep the same length and order, with entry i of one being the translation
     * of entry i of the other.
     */
    private String[] tavsiyeler = {"Bu dünyayı sevgi kurtaracak yıkılmaktan. ",
            "Papatyalar bana seni hatırlatıyor. Seviyor, sevmiyor…",
            "Bugün kalan ömrümüzün ilk günü.",
            "Yanındayken çok şey anlatmak istiyorum ama sadece susuyorum.",
            "Şairlere rüşvet verirdim sana şiir yazsınlar diye. ",
            "Küçük dünyamın büyük umutlarısın. ",
            "Karanlık gecemin güneşi gibisin. ",
            "Bugün güneş gibi parlıyorsun. ",
            "Sen olmayı seçtiğin kişisin. ",
            "Kabullenebildiğin kadar özgürsün. ",
            "Kusurlarınla daha güzelsin. ",
            "Bana kendimi iyi hissettiriyorsun. ",
            "Bana aydınlık günlerimi hatırlatıyorsun. ",
            "Gözbebeklerinde kendimi görmek beni heyecanlandırıyor. ",
            "Bir gülüşün var, kelebek görse ömrü uzar. ",
            "Yağmur damlalarının bile böyle güzel elleri yoktur. ",
            "Seni tanıyana kadar kaybetme korkusunu bilmezdim. ",
            "Seni görünce iyi biri olmak istiyorum. ",
            "Seninle olmak, kendimi en iyi ifade etme şeklim. ",
            "Hayatta bazen mucizeler olur; senin gibi.",
            "Seni gördüğümde gökyüzüne kadar zıplamak istiyorum.",
            "Küçük bir çocuk gibi gülüyorsun. ",
            "Seninle konuşmak bana iyi geliyor. ",
            "Birlikte zaman geçirmekten hoşlanıyorum. ",
            "Seninle birlikteyken mutlu oluyorum. ",
            "Bu kıyafet sana çok yakışıyor. ",
            "Kar tanesi gibisin, farklı ve mükemmel. ",
            "Senin yanındayken kendimi özel hissediyorum. ",
            "Sen çevrendeki herkes için bir hediyesin. ",
            "Hayatımda sen olduğun için minnettarım",
            "Kalbin yüzünden bile güzel. ",
            "Yağmurlu, karanlık bir günde çıkan güneş gibisin. ",
            "İçimde daha iyi bir insan olma arzusu uyandırıyorsun. ",
            "Sen etrafımdayken dünya daha renkli bir hal alıyor. ",
            "Gerçek olduğuna inanmak için ara sıra sana sarılmam gerekiyor. ",
            "Kendin olduğun için teşekkür ederim. ",
            "Senden her zaman bir şeyler öğreniyorum. ",
            "Birlikte vakit geçirilebilecek en muhteşem insansın. ",
            "Seni her gördüğümde çok şanslı olduğumu hissediyorum. ",
            "Senin yanında, yalnız olduğum zamanki kadar rahatım. ",
            "Sabahları ilk görmek istediğim şey sensin. ",
            "Seninle yaşlanmak için sabırsızlanıyorum. ",
            "Keşke hep senin kadar sakin olabilsem. ",
            "Benim için yuva senin olduğun yerdir. ",
            "Sadece senin yanında gerçekten kendim olabiliyorum. ",
            "Sen gülümsediğinde dünyam duruyor. ",
            "Eğer sen yanımda olacaksan her şeyi yaparım, her yere giderim. ",
            "Konuşurken sesin, bana en güzel şarkıdan daha güzel geliyor. ",
            "Espri anlayışına ve kendini çok ciddiye almamana bayılıyorum. ",
            "İçinde bulunduğun her topluluğa hayat getiriyorsun. ",
            "Sen benim başıma gelen en güzel şeysin. ",
            "Seni kıskanıyorum; keşke senin kadar özgüvenim olsa. ",
            "Sen benim hayatımsın, sensiz bir an bile düşünemiyorum. ",
            "Dünyanın en güzel sabahları, seninle uyandığım sabahlar oluyor.",
            "Teninin kokusu, bahar yağmurlarına benziyor. ",
            "Hayata ilişkin bakış açına bayılıyorum. ",
            "Keşke senin kadar anlayışlı olabilsem. ",
            "Seni gördüğüm zaman balonlar uçurmak istiyorum. ",
            "Seni gördüğüm zaman, kimsesizler mezarlığındakilere mezar çiçekleri oluyorum.",
            "Seni gördüğüm zaman, savaş çocuklarına sıcacık kardeş bir vatan oluyorum. ",
            "Seni gördüğüm zaman, yıllarımdan geriye bir sek sek başlıyor, çocuklaşıyorum.",
            "Seni gördüğüm zaman, kendim olup özgürleşiyorum.",
            "Seni gördüğüm zaman, gökyüzüne kadar zıplamak geliyor içimden.",
            "Seni sevdikçe büyüyorum. ",
            "Seni gördüğüm zaman, ayakkabısız çocukların ayaklarına çorap oluyorum.",
            "Seni gördüğüm zaman, bütün kafes kuşlarına özgürlük istiyorum.",
            "Seni gördüğüm zaman, bayram günü gelen misafir sevinci yaşıyorum."};

    /**
     * English versions, matched to tavsiyeler by index. If this array were shorter, drawing a high
     * index in English mode would throw ArrayIndexOutOfBoundsException.
     */
    private String[] tavsiyelerCeviri = {"Love will save the World from collapsing.",
            "Daisies remind me you. You love me, you love me not.",
            "Today is the first day of rest of our lives.",
            "When I am with you, I have so much to tell you; yet I remain silent.",
            "I would bribe poets, to write poems for you. ",
            "You are big hopes to my little world.",
            "You are like a sun to my dark night.",
            "You are shining like a sun today.",
            "You are the person you chose to be.",
            "You are as free as you can accept the life.",
            "You are better with your faults.",
            "You make me feel good.",
            "You remind me by bright days. ",
            "Seeing myself in your pupils excites me. ",
            "You have such smile, that can extent a butterfly’s life when sees it.",
            "Even the raindrops don’t have such beautiful hands.",
            "Until you, I wouldn’t know fear of losing.",
            "When I see you, I wantto be a goodperson.",
            "Being with you is my best self expression.",
            "Sometimes there are miracles in the life; like you.",
            "When I seeyou, I want to jump to the sky.",
            "You smile like a little child.",
            "Talking with you feels me better.",
            "I love spending my time with you.",
            "When I am withyou, I feel happy.",
            "This outfit suits you very well.",
            "You are like a snowflake; unique and perfect.",
            "When I am near you, I feel special.",
            "You are a gift for anyone around you.",
            "I am grateful as you are in my life.",
            "Your heart is more beautiful than even your face.",
            "You are like a rising sun in a gloomy, rainy day.",
            "You make me want to be a better person.",
            "When you are around of me, the world is more colorful.",
            "To believe you are real, I need to hug you sometimes.",
            "Thank you for being yourself.",
            "I always learn somethings from you.",
            "You are that person with utmost grace to spend time with.",
            "Whenever I seeyou, I feel lucky.",
            "I am as relaxed as I’m alone, while with you.",
            "You are the first  thing I want to see in the mornings.",
            "I can’t wait to get older with you.",
            "I wish I could be as calm as you.",
            "You are home and hearth to me. ",
            "I can be myself only while with you. ",
            "When you smile, my world halts. ",
            "If you are with me, I will do everything and I will go everywhere.",
            "While you are speaking, your voice is more beautiful than the best song.",
            "I adore your sense of homour and not taking yourself too serious. ",
            "You bring life to every community you are in.",
            "You are the best thing ever happened to me.",
            "I envy you; I wish I would have as much self-confidence as you.",
            "You are my life, I can’t think a moment without you.",
            "The world’s best mornings are when I wake up withy ou in the mornings.",
            "The smell of you skins is like spring rains.",
            "I love you view of life.",
            "I wish I would be as tactful as you.",
            "When I see you, I want to fly balloons.",
            "When I see you, I am grave flowers to potter’s field.",
            "When I see you, I become a motherland to the children of war.",
            "When I seeyou, hopscotch starts from the past years and I behave childishly.",
            "When I see you, I become myself and I become free.",
            "When I see you, I feel like jumping to the sky.",
            "When I love you, I grow.",
            "When I see you, I become socks to the children withour shoes.",
            "When I see you, I want freedom for all the cage birds.",
            "When I see you, I feel like hosting a beloved guest during holiday."};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // MultiDex.install loads the secondary dex files on platforms that lack native multidex
        // support.
        MultiDex.install(this);
        // The translucent status bar is requested only on API 21 and above, which lets the layout
        // draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Crashlytics is started each time this screen is created, with its debug output enabled.
        Fabric.with(new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)           // Enables Crashlytics debugger
                .build());

        // The order matters: suitUp dereferences the card fields that createView assigns, so it
        // must come second.
        try {
            createView();
            suitUp();
        } catch (Exception e) {
            // Any exception from binding views or listeners starts a new MainActivity through the
            // application context; this instance is not finished and stays beneath the new one.
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainIntent);
        }

    }

    /**
     * Looks up every view by id, picks the compliment, and for English rewrites the labels and the
     * logo. An id missing from activity_main leaves its field null, and the first call on it
     * throws, which the catch in onCreate handles.
     */
    private void createView() {
        logo = findViewById(R.id.textView);
        kayit = findViewById(R.id.kayit);
        degerlendirme = findViewById(R.id.degerlendirmeler);
        ajanda = findViewById(R.id.ajandam);
        ayarlar = findViewById(R.id.ayarlar);
        forum = findViewById(R.id.forum);
        tavsiye = findViewById(R.id.textView4);

        txt = findViewById(R.id.textView2);
        txt1 = findViewById(R.id.textView3);
        txt2 = findViewById(R.id.textView3a);
        txt3 = findViewById(R.id.textView3b);
        txt4 = findViewById(R.id.textView3c);
        txt5 = findViewById(R.id.textView3d);

        // A new Random is created on each call, so every creation of the screen, rotation
        // included, can show a different compliment. For example, with 67 entries nextInt returns
        // a value from 0 to 66.
        Random rand = new Random();
        // Any index of the compliments can be drawn, the last one included.
        int random = rand.nextInt(tavsiyeler.length);
        // DİLE BAĞLI OLARAK TAVSİYE BELİRLENİR
        if (Splash.dil.equals("0")) {
            // Turkish: only the compliment is set and the labels keep the layout text. A code
            // other than "0" or "1" matches neither branch, so the compliment view keeps its
            // layout text as well.
            tavsiye.setText(tavsiyeler[random]);
        } else if (Splash.dil.equals("1")) {
            // English: the same index is read from tavsiyelerCeviri, so the line shown is the
            // translation of the one the Turkish branch would have shown.
            tavsiye.setText(tavsiyelerCeviri[random]);
            // txt is the heading above the compliment; txt1 to txt5 label the record, review,
            // calendar, settings and forum cards.
            txt.setText("This aphorism does the job");
            txt1.setText("My records");
            txt2.setText("My Review");
            txt3.setText("My Calendar");
            txt4.setText("Settings");
            txt5.setText("Forum (Coming Soon)");
            // Swaps the logo image for its English version; the Turkish logo is whatever the
            // layout sets.
            logo.setBackgroundResource(R.drawable.logo_ing);
        }

        // The animated background is set in both languages, after the language-dependent texts.
        GifView arkaplan = findViewById(R.id.progressBar);
        arkaplan.setImageResource(R.drawable.gifstwo);
    }


    /**
     * Gives each card a click action. Four cards open their own screen through an explicit Intent,
     * and the forum card only shows a warning toast. Because it uses the card fields, it must run
     * after createView.
     */
    private void suitUp() {
        kayit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every target screen is started with the application context, so this menu stays
                // on the back stack beneath it.
                startActivity(new Intent(getApplicationContext(), KayitActivity.class));
            }
        });
        degerlendirme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Degerlendirmelerim.class));
            }
        });
        ajanda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AjandamActivity.class));
            }
        });
        ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), AyarlarActivity.class));
            }
        });
        forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forum text follows the current language. The final true argument to
                // Toasty.warning shows the icon, and with a code other than "0" or "1" a tap shows
                // nothing.
                if (Splash.dil.equals("0")) {
                    Toasty.warning(getApplicationContext(), "Forum çok yakında hizmete girecektir.", Toast.LENGTH_SHORT, true).show();
                } else if (Splash.dil.equals("1")) {
                    Toasty.warning(getApplicationContext(), "This section will be available soon.", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

    }

    /**
     * Overrides the default back behaviour: instead of finishing this screen, it brings the
     * launcher home screen forward, so the app moves to the background with this menu still alive.
     */
    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK lets the launcher open in its own task rather than on top of this
        // app's stack.
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
