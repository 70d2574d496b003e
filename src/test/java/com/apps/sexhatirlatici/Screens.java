package com.apps.sexhatirlatici;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.apps.sexhatirlatici.activity.Splash;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * What the screen tests share: a fresh start for each test (nobody signed in, Turkish), screens
 * opened as the app opens them, the main looper run on, and the database read back. Each test that
 * signs in gets a new uid, so none sees the data of another.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    @Before
    public void freshStart() {
        FirebaseAuth.getInstance().signOut();
        Splash.dil = "0";
    }

    static String signIn() {
        FirebaseAuth.getInstance().signInAnonymously();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** Opens a screen with the plain intent that the app starts it with. */
    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen)).setup().get();
    }

    /** The intent of the first screen that the app started and no test has taken yet, or null. */
    static Intent started() {
        return shadowOf(app()).peekNextStartedActivity();
    }

    /** Takes the intent that started() shows. */
    static Intent opened() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the screen that the app started, with the intent that it started it with. */
    static ActivityController<? extends Activity> follow() {
        Intent intent = opened();
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity next() {
        return follow().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the view; like a finger, it does nothing while the view is disabled. */
    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view.isEnabled()) {
            view.performClick();
        }
    }

    static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /** The value at path as a listener is told it: a String, a Map for a node, or null. */
    static Object read(String path) {
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle(0);
        return value[0];
    }
}
