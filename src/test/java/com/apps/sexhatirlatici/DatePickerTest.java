/*
 * Checks that three forms write a picked date as dd-MM-yyyy, with the day and month zero-padded.
 * pick opens a form and taps its picture to open the date dialog. It then sets a date on the
 * newest dialog, presses OK and reads back the field that shows the date.
 */
package com.apps.sexhatirlatici;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.apps.sexhatirlatici.activity.AyarlarActivity;
import com.apps.sexhatirlatici.activity.KayitDuzenle;
import com.apps.sexhatirlatici.login.SignUp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The date pickers of the profile, the settings and the record form write dd-MM-yyyy. */
public class DatePickerTest extends Screens {

    private static String pick(Class<? extends Activity> screen, int shown, int year, int month, int day) {
        Activity form = start(screen);
        click(form, R.id.img);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month 2 is March and is shown as "03".
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        return text(form, shown);
    }

    @Test
    public void dayAndMonthAreZeroPadded() {
        signIn();
        // Day 5 and month index 2 both need a leading zero.
        assertEquals("05-03-2018", pick(SignUp.class, R.id.text_tarih, 2018, 2, 5));
        assertEquals("05-03-2018", pick(AyarlarActivity.class, R.id.text_tarih, 2018, 2, 5));
        assertEquals("05-03-2018", pick(KayitDuzenle.class, R.id.editText, 2018, 2, 5));
        // Month index 10 gives 11 and day 15 is already two digits, so such values pass through
        // unpadded.
        assertEquals("15-11-2019", pick(KayitDuzenle.class, R.id.editText, 2019, 10, 15));
    }
}
