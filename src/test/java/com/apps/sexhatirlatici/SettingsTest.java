/*
 * Tests the settings form and the language screen. A profile stored at Kullanicilar/uid as
 * name;age;gender;date fills the form when it opens. Saving writes the edited string back, empties
 * the agenda, adds a first record with the profile's date and opens home. The language screen
 * saves the chosen language and opens home in it.
 */
package com.apps.sexhatirlatici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.apps.sexhatirlatici.activity.AyarlarActivity;
import com.apps.sexhatirlatici.activity.DilActivity;
import com.apps.sexhatirlatici.activity.MainActivity;
import com.apps.sexhatirlatici.activity.Splash;

import org.junit.Test;

import java.util.Map;

/** Jobs 9 and 10: the settings form, and changing the language. */
public class SettingsTest extends Screens {

    @Test
    public void theStoredProfileFillsTheFormAndSavingWritesTheEdits() {
        String uid = signIn();
        write("Kullanicilar/" + uid, "Ayşe;30;Kadın;05-03-2018");
        AyarlarActivity settings = start(AyarlarActivity.class);
        idle(0);
        assertEquals("Ayşe", text(settings, R.id.isim_edt));
        assertEquals("30", text(settings, R.id.editText4));
        assertEquals("05-03-2018", text(settings, R.id.text_tarih));
        // The stored gender Kadın shows as the white-rectangle background on its button.
        assertEquals(R.drawable.rectangle_white,
                shadowOf(settings.findViewById(R.id.kadin).getBackground()).getCreatedFromResId());

        click(settings, R.id.dil);
        // opened() takes the language screen's intent off the queue, so next() below gets the home
        // screen that saving started.
        assertEquals(DilActivity.class.getName(), opened().getComponent().getClassName());

        type(settings, R.id.isim_edt, "Ayşe Yılmaz");
        click(settings, R.id.erkek);
        click(settings, R.id.button2);
        // The tap makes the gender Erkek, while the age and date keep their loaded values.
        assertEquals("Ayşe Yılmaz;30;Erkek;05-03-2018", read("Kullanicilar/" + uid));
        idle(2000);
        assertEquals("", read("Ajandam/" + uid));
        assertEquals(Map.of("tarih", "05-03-2018", "not", "", "mduzey", "Memnuniyet Düzeyiniz : 10"),
                ((Map<?, ?>) read("Kayitlar/" + uid)).values().iterator().next());
        assertTrue(next() instanceof MainActivity);

        write("Kullanicilar/" + uid, "Ali;25;Erkek;01-01-2018");
        idle(0);
        // After saving, a new profile written to the database no longer reaches the form.
        assertEquals("the closed screen follows no more", "Ayşe Yılmaz", text(settings, R.id.isim_edt));
    }

    @Test
    public void aFlagSavesTheLanguageAndOpensHomeInIt() {
        DilActivity language = start(DilActivity.class);
        click(language, R.id.england);
        assertEquals("1", Splash.dil);
        assertEquals("1", prefs().getString("dil", null));
        // 1500 ms of looper time let the screen open home, whose label is now in English.
        idle(1500);
        assertEquals("My records", text(next(), R.id.textView3));
    }
}
