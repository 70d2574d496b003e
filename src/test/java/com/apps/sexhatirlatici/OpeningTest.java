/*
 * Tests the first-run screen. The English flag sets the language in Splash.dil and in the default
 * preferences, marks login as true and shows the sign-in part. Tapping the sign-in text signs in
 * at once, but waits before greeting and opening the profile form.
 */
package com.apps.sexhatirlatici;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.apps.sexhatirlatici.activity.Splash;
import com.apps.sexhatirlatici.login.OpeningActivity;
import com.apps.sexhatirlatici.login.SignUp;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the first run picks a language and signs in. */
public class OpeningTest extends Screens {

    @Test
    public void theEnglishFlagIsSavedAndTheTextSignsInAndOpensSignUp() {
        OpeningActivity opening = start(OpeningActivity.class);
        click(opening, R.id.england);
        assertEquals("1", Splash.dil);
        assertEquals("1", prefs().getString("dil", null));
        assertTrue(prefs().getBoolean("login", false));
        assertEquals(View.VISIBLE, opening.findViewById(R.id.rlt1).getVisibility());

        click(opening, R.id.textView6);
        idle(1400);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        // At 1400 ms the user exists yet no screen has started; 100 ms later the greeting toast
        // and SignUp appear, so the wait ends between the two.
        assertNull(started());
        idle(100);
        assertEquals("Seks Hatırlatıcısına Hoşgeldiniz", ShadowToast.getTextOfLatestToast());
        assertTrue(next() instanceof SignUp);
    }
}
