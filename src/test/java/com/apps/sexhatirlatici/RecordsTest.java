/*
 * Tests the records list and its form. Records are pushed straight to Kayitlar/uid as Kayit beans,
 * the list screen shows them as cards, and edits go through a tapped card into KayitDuzenle. Two
 * tests drive the list's lifecycle by hand, across adding a record or recreating the screen. They
 * then check that tapping a card still edits the record it shows.
 */
package com.apps.sexhatirlatici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.apps.sexhatirlatici.activity.KayitActivity;
import com.apps.sexhatirlatici.activity.KayitDuzenle;
import com.apps.sexhatirlatici.model.Kayit;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Jobs 5 and 6: the list of records, and adding and editing a record. */
public class RecordsTest extends Screens {

    /**
     * Set by each test from signIn before any helper runs; add, notes and stored build their paths
     * from it.
     */
    private String uid;

    private void add(String... notes) {
        for (String not : notes) {
            Kayit kayit = new Kayit();
            // Every added record gets the same date and level, so tests tell records apart only by
            // their notes.
            kayit.setTarih("01-02-2019");
            kayit.setNot(not);
            kayit.setMduzey("Mennuniyet Düzeyin : 10");
            // push() gives each record its own key under the user; these keys sort in push order,
            // which the order of notes() relies on.
            FirebaseDatabase.getInstance().getReference("Kayitlar/" + uid).push().setValue(kayit);
        }
    }

    /** The notes of the stored records, in the order they were pushed. */
    private List<String> notes() {
        return stored("not");
    }

    /** One field of each stored record, in the order they were pushed. */
    private List<String> stored(String field) {
        List<String> values = new ArrayList<>();
        for (Object record : ((Map<?, ?>) read("Kayitlar/" + uid)).values()) {
            values.add((String) ((Map<?, ?>) record).get(field));
        }
        return values;
    }

    /** The list's cards, laid out as the screen shows them. */
    private static RecyclerView cards(Activity list) {
        RecyclerView cards = list.findViewById(R.id.recyclerview);
        // A RecyclerView creates its child views only while it is laid out, so it is measured and
        // laid out at a fixed 1080 × 1920 before its children are read.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        return cards;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Taps card i, changes the note in the form that opens and saves it; the edit lands 2 s later. */
    private static void edit(Activity list, int i, String note) {
        // Card i is the i-th laid-out child, and next() opens the form that the tap started.
        cards(list).getChildAt(i).performClick();
        KayitDuzenle form = (KayitDuzenle) next();
        type(form, R.id.editText3, note);
        click(form, R.id.kaydet);
    }

    @Test
    public void recordsShowAsCardsAndTheButtonOpensTheFormToAdd() {
        uid = signIn();
        add("ilk", "ikinci");
        KayitActivity list = start(KayitActivity.class);
        // Runs the pending looper work so the stored records reach the list before its cards are
        // read.
        idle(0);
        RecyclerView cards = cards(list);
        assertEquals(2, cards.getChildCount());
        assertEquals("01-02-2019", text(cards.getChildAt(0), R.id.tarih));
        assertEquals("ilk", text(cards.getChildAt(0), R.id.not));
        assertEquals("Mennuniyet Düzeyin : 10", text(cards.getChildAt(0), R.id.memn));
        assertEquals("ikinci", text(cards.getChildAt(1), R.id.not));

        click(list, R.id.ekle);
        KayitDuzenle form = (KayitDuzenle) next();
        assertEquals("Kayıt Oluştur", Screens.text(form, R.id.titles));
    }

    @Test
    public void creatingPushesARecordWithTheDateLevelAndNote() {
        uid = signIn();
        KayitDuzenle form = start(KayitDuzenle.class);
        ((Spinner) form.findViewById(R.id.editText2)).setSelection(2);
        // Runs the spinner's posted selection callback, so item 2 is the chosen level when the
        // form saves; it is stored as "Mennuniyet Düzeyin : 4-5".
        idle(0);
        type(form, R.id.editText3, "güzel");
        click(form, R.id.kaydet);
        // No date was picked, so the record takes today's date in dd-MM-yyyy.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals(Map.of("tarih", today, "not", "güzel", "mduzey", "Mennuniyet Düzeyin : 4-5"),
                ((Map<?, ?>) read("Kayitlar/" + uid)).values().iterator().next());
        assertEquals("Kayıt Eklendi ", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void editingATappedCardReplacesThatRecordOnly() {
        uid = signIn();
        add("a", "b", "c");
        KayitActivity list = start(KayitActivity.class);
        idle(0);
        edit(list, 0, "a2");
        // Right after saving, nothing stored has changed yet.
        assertEquals(Arrays.asList("a", "b", "c"), notes());
        idle(2000);
        // After 2 s the old "a" is gone and "a2" sits last, under a key newer than the others,
        // while b and c keep theirs.
        assertEquals(Arrays.asList("b", "c", "a2"), notes());
        // The level was not touched in the form, so the edited record keeps "Mennuniyet Düzeyin :
        // 10".
        assertEquals("the untouched level stays", "Mennuniyet Düzeyin : 10", stored("mduzey").get(2));
        // Still three cards: the list drops the old card rather than showing both.
        assertEquals("the old card goes", 3, cards(list).getChildCount());
    }

    @Test
    public void afterAddingARecordTheCardsStillNameTheirRecords() {
        uid = signIn();
        add("a", "b");
        // Built by hand rather than with start(), so the test can pause, stop and restart the list
        // in the order Android uses when a form opens over it and then closes.
        ActivityController<KayitActivity> list =
                Robolectric.buildActivity(KayitActivity.class, new Intent(app(), KayitActivity.class)).setup();
        idle(0);
        click(list.get(), R.id.ekle);
        // Paused before the form starts and stopped after it, as when one activity covers another.
        list.pause();
        ActivityController<?> form = follow();
        list.stop();
        type(form.get(), R.id.editText3, "c");
        click(form.get(), R.id.kaydet);
        idle(0);
        form.pause();
        // Coming back: the form is paused, the list restarted and resumed, then the form stopped
        // and destroyed.
        list.restart().start().resume();
        form.stop().destroy();

        edit(list.get(), 0, "a2");
        idle(2000);
        // Card 0 still edits "a" after "c" was added, so the cards and the records they name stay
        // matched.
        assertEquals(Arrays.asList("b", "c", "a2"), notes());
    }

    @Test
    public void afterTheListIsRecreatedTheCardsStillNameTheirRecords() {
        uid = signIn();
        add("a", "b");
        ActivityController<KayitActivity> list =
                Robolectric.buildActivity(KayitActivity.class, new Intent(app(), KayitActivity.class)).setup();
        idle(0);
        // recreate() destroys and rebuilds the list; records added after it must reach the new
        // instance.
        list.recreate();
        add("c", "d");
        idle(0);
        // Card 3 is the fourth record, "d", so only it is replaced and "d2" ends up last.
        edit(list.get(), 3, "d2");
        idle(2000);
        assertEquals(Arrays.asList("a", "b", "c", "d2"), notes());
    }
}
