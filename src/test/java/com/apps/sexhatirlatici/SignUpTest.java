/*
 * Tests the profile form. With a name and an age it writes name;age;gender;date to
 * Kullanicilar/uid, empties the agenda, adds one record with the profile's date and opens home. If
 * either field is empty, it marks that field with an error and writes and starts nothing.
 */
package com.apps.sexhatirlatici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.apps.sexhatirlatici.activity.MainActivity;
import com.apps.sexhatirlatici.login.SignUp;

import org.junit.Test;

import java.util.Map;

/** Job 3: the profile form saves the profile, empties the agenda and adds a first record. */
public class SignUpTest extends Screens {

    @Test
    public void savingWritesTheProfileAndAFirstRecordThenOpensHome() {
        String uid = signIn();
        SignUp signUp = start(SignUp.class);
        type(signUp, R.id.isim_edt, "Ali Veli");
        type(signUp, R.id.editText4, "25");
        click(signUp, R.id.kadin);
        click(signUp, R.id.button2);
        // Saving is tapped twice, yet the checks below find one record and one started screen, so
        // the second tap adds nothing.
        click(signUp, R.id.button2);
        // No date was picked, so the profile holds 01-01-2018.
        assertEquals("Ali Veli;25;Kadın;01-01-2018", read("Kullanicilar/" + uid));

        idle(2000);
        assertEquals("", read("Ajandam/" + uid));
        Map<?, ?> records = (Map<?, ?>) read("Kayitlar/" + uid);
        assertEquals(1, records.size());
        assertEquals(Map.of("tarih", "01-01-2018", "not", "", "mduzey", "Memnuniyet Düzeyiniz : 10"),
                records.values().iterator().next());
        assertTrue(next() instanceof MainActivity);
        // Home was the only screen started.
        assertNull(started());
    }

    @Test
    public void anEmptyNameOrAgeIsMarkedAndNothingIsSaved() {
        String uid = signIn();
        SignUp signUp = start(SignUp.class);
        EditText name = signUp.findViewById(R.id.isim_edt);
        EditText age = signUp.findViewById(R.id.editText4);
        name.setText("Ali");
        click(signUp, R.id.button2);
        assertNull(name.getError());
        // Only the empty field gets an error: the age here, the name on the second try.
        assertNotNull(age.getError());

        name.setText("");
        age.setText("25");
        click(signUp, R.id.button2);
        assertNotNull(name.getError());
        assertNull(age.getError());

        idle(2000);
        // Even after 2 s nothing is stored under either path and no screen has started.
        assertNull(read("Kullanicilar/" + uid));
        assertNull(read("Kayitlar/" + uid));
        assertNull(started());
    }
}
