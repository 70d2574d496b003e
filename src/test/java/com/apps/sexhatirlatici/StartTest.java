/*
 * Tests how the splash screen chooses the next screen. After a delay of between 4400 and 4500 ms
 * it opens the opening flow on a new install. A user signed in with login saved gets home in the
 * saved language instead. Without a network it only warns.
 */
package com.apps.sexhatirlatici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.apps.sexhatirlatici.activity.MainActivity;
import com.apps.sexhatirlatici.activity.Splash;
import com.apps.sexhatirlatici.login.OpeningActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the splash screen picks the first screen after its delay. */
public class StartTest extends Screens {

    @Test
    public void aNewInstallOpensTheLoginFlowAfterTheDelay() {
        Splash splash = start(Splash.class);
        idle(4400);
        // Nothing has started at 4400 ms; the opening screen has at 4500 ms.
        assertNull(started());
        idle(100);
        assertEquals(OpeningActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSignedInUserWithEnglishSavedOpensHomeInEnglish() {
        signIn();
        // commit() writes the preferences at once, before the splash reads them.
        prefs().edit().putString("dil", "1").putBoolean("login", true).commit();
        start(Splash.class);
        idle(4500);
        MainActivity home = (MainActivity) next();
        // freshStart set dil to "0", so the "1" here came from the saved preference.
        assertEquals("1", Splash.dil);
        assertEquals("My records", text(home, R.id.textView3));
    }

    @Test
    public void withoutANetworkItWarnsAndStays() {
        signIn();
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash sees no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        Splash splash = start(Splash.class);
        idle(5000);
        assertEquals("İnternetinizde bir problem var!", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // No screen starts, and the splash keeps running even after 5 s.
        assertFalse(splash.isFinishing());
    }
}
