/*
 * Tests the daily evaluation. Ten answers are summed at 10 for yes, 5 for partly and 0 for no. The
 * total is stored under the day's date and appended to the agenda, and the day is marked as done.
 * A second opening on the same day is refused. Dates key the database as yyyy-MM-dd.
 */
package com.apps.sexhatirlatici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.apps.sexhatirlatici.activity.Degerlendirmelerim;
import com.apps.sexhatirlatici.activity.Splash;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Job 7: the daily evaluation, scored Yes 10, Partly 5, No 0, once a day. */
public class EvaluationTest extends Screens {

    /**
     * The day key under which the test reads the stored paths.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** Taps one button a question (a tap after the tenth counts for nothing), then lets the saving run. */
    private static void answer(Degerlendirmelerim evaluation, int... buttons) {
        for (int button : buttons) {
            click(evaluation, button);
        }
        idle(2000);
    }

    @Test
    public void tenAnswersAreScoredStoredAndTakenOnceADay() {
        String uid = signIn();
        write("Ajandam/" + uid, "#50#1000");
        Degerlendirmelerim evaluation = start(Degerlendirmelerim.class);
        idle(2000);
        assertEquals("1/10", text(evaluation, R.id.sorusayisi));
        // Eleven taps. The first ten hold seven yes, two partly and one no, so 7 × 10 + 2 × 5 =
        // 80; the eleventh adds nothing.
        answer(evaluation, R.id.evet, R.id.evet, R.id.kismen, R.id.evet, R.id.hayir,
                R.id.evet, R.id.evet, R.id.kismen, R.id.evet, R.id.evet, R.id.evet);

        Map<?, ?> scores = (Map<?, ?>) read("Degerlendirmeler/" + uid + "/" + today);
        // The day's node holds one pushed child, so its first value is the stored evaluation.
        assertEquals("80", ((Map<?, ?>) scores.values().iterator().next()).get("puanlar"));
        // The new "#80#time" pair is appended after the agenda written above rather than replacing
        // it.
        assertTrue(((String) read("Ajandam/" + uid)).matches("#50#1000#80#\\d+"));
        // "1" under the date and the uid is the day's done mark.
        assertEquals("1", read("GunlukDegerlendirme/" + today + "/" + uid));
        assertTrue(evaluation.isFinishing());

        Degerlendirmelerim again = start(Degerlendirmelerim.class);
        idle(2000);
        // A second opening on the same day shows this toast and finishes, leaving the question
        // empty.
        assertEquals("Bugünlük Değerlendirme Sorularını Cevaplandırdınız \uD83E\uDD17",
                ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertEquals("", text(again, R.id.soru));
    }

    @Test
    public void englishAnswersAreScoredAlike() {
        Splash.dil = "1";
        String uid = signIn();
        write("Ajandam/" + uid, "");
        Degerlendirmelerim evaluation = start(Degerlendirmelerim.class);
        idle(2000);
        assertEquals("I woke up relaxed and well slept.", text(evaluation, R.id.soru));
        // One yes and two partly give 10 + 2 × 5 = 20, and the empty agenda becomes just
        // "#20#time".
        answer(evaluation, R.id.hayir, R.id.kismen, R.id.evet, R.id.hayir, R.id.hayir,
                R.id.hayir, R.id.kismen, R.id.hayir, R.id.hayir, R.id.hayir);
        assertTrue(((String) read("Ajandam/" + uid)).matches("#20#\\d+"));
    }
}
