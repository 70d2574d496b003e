/*
 * Tests the home screen. The shown compliment comes from the activity's private tavsiyeler array,
 * read by reflection. Each card starts its own screen, the forum card only shows a toast, and back
 * goes to the launcher. opened() takes each started intent off the queue, so each check in the
 * loop sees only the intent of its own tap.
 */
package com.apps.sexhatirlatici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.apps.sexhatirlatici.activity.AjandamActivity;
import com.apps.sexhatirlatici.activity.AyarlarActivity;
import com.apps.sexhatirlatici.activity.Degerlendirmelerim;
import com.apps.sexhatirlatici.activity.KayitActivity;
import com.apps.sexhatirlatici.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Job 4: the home screen shows a compliment and opens the other screens. */
public class HomeTest extends Screens {

    @Test
    public void showsAComplimentAndEachCardOpensItsScreen() {
        MainActivity home = start(MainActivity.class);
        String[] compliments = ReflectionHelpers.getField(home, "tavsiyeler");
        assertTrue(Arrays.asList(compliments).contains(text(home, R.id.textView4)));

        int[] cards = {R.id.kayit, R.id.degerlendirmeler, R.id.ajandam, R.id.ayarlar};
        Class<?>[] screens = {KayitActivity.class, Degerlendirmelerim.class, AjandamActivity.class, AyarlarActivity.class};
        // cards[i] must start screens[i], so the two arrays have to stay in the same order.
        for (int i = 0; i < cards.length; i++) {
            click(home, cards[i]);
            assertEquals(screens[i].getName(), opened().getComponent().getClassName());
        }
        click(home, R.id.forum);
        assertEquals("Forum çok yakında hizmete girecektir.", ShadowToast.getTextOfLatestToast());

        home.onBackPressed();
        // Back starts an intent in the home category, the one a launcher answers.
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void everyComplimentCanBeDrawn() {
        MainActivity home = start(MainActivity.class);
        Set<String> shown = new HashSet<>();
        // createView is called 3000 times by reflection and each text shown is gathered. The two
        // sets must be equal, so every compliment is drawn at least once and no other text
        // appears; the count relies on random draws covering the whole array.
        for (int i = 0; i < 3000; i++) {
            ReflectionHelpers.callInstanceMethod(home, "createView");
            shown.add(text(home, R.id.textView4));
        }
        String[] compliments = ReflectionHelpers.getField(home, "tavsiyeler");
        assertEquals(new HashSet<>(Arrays.asList(compliments)), shown);
    }
}
