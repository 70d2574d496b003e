/*
 * Tests the agenda calendar. Each test signs in, writes an agenda string of scores and times to
 * the database, opens the calendar screen and lets it load, then taps day cells by touch
 * coordinates and checks the note and mascot shown. calendarOf, day and tap share one rule: score
 * i lands on day i + 1 of the current month, so a test's index into its scores is also the day it
 * taps. The mascot is read back as the drawable resource its background was created from.
 */
package com.apps.sexhatirlatici;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.apps.sexhatirlatici.activity.AjandamActivity;
import com.apps.sexhatirlatici.activity.Splash;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;

import java.util.Calendar;

/** Job 8: the calendar of scores, with a note and a mascot for each band. */
public class CalendarTest extends Screens {

    /** Noon on the given day of this month, which the calendar shows first. */
    private static Calendar day(int dayOfMonth) {
        // Taking the current instant and changing only the day and hour keeps this month and year;
        // noon keeps the time well inside the chosen day.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        day.set(Calendar.HOUR_OF_DAY, 12);
        return day;
    }

    /** Opens the calendar on an agenda of the given scores, on days 1, 2, 3, … of this month. */
    private static AjandamActivity calendarOf(int... scores) {
        String uid = signIn();
        StringBuilder agenda = new StringBuilder();
        for (int i = 0; i < scores.length; i++) {
            // Each score adds "#score#millis", so scores 80 and 25 give "#80#<noon of day
            // 1>#25#<noon of day 2>".
            agenda.append('#').append(scores[i]).append('#').append(day(i + 1).getTimeInMillis());
        }
        write("Ajandam/" + uid, agenda.toString());
        AjandamActivity calendar = start(AjandamActivity.class);
        // Three seconds of looper time let the screen take in the agenda before the caller looks
        // at its events.
        idle(3000);
        return calendar;
    }

    /** Taps the given day's cell, in weeks that start on Monday under a row of day names. */
    private static void tap(Activity screen, int dayOfMonth) {
        CompactCalendarView calendar = screen.findViewById(R.id.compactcalendar_view);
        // Draws the view once onto an offscreen bitmap at its own size, as a shown view would have
        // been drawn, before its day height is read and the touch is sent.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = day(1);
        // The column of the 1st in a Monday-first week, plus the days after it. If the 1st is a
        // Wednesday, (4 - 2 + 7) % 7 = 2, so day 1 is cell 2 and day 10 is cell 11; a Sunday 1st
        // gives (1 - 2 + 7) % 7 = 6.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7 + dayOfMonth - 1;
        int width = calendar.getWidth() / 7;
        int height = calendar.getHeightPerDay();
        float x = cell % 7 * width + width / 2;
        // Aims at the cell's centre. The row number gets 1 added to skip the row of day names, so
        // cell 11 is column 4 of the second row of days, at y = 2.5 heights.
        float y = (cell / 7 + 1) * height + height / 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, make up the tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int mascot(Activity screen) {
        // Compares drawables by the resource id that Robolectric records when it creates them,
        // since the view holds only the drawable.
        return shadowOf(screen.findViewById(R.id.maskot).getBackground()).getCreatedFromResId();
    }

    @Test
    public void scoresBecomeEventsAndATappedDayShowsItsNoteAndMascot() {
        AjandamActivity calendar = calendarOf(80, 25);
        CompactCalendarView view = calendar.findViewById(R.id.compactcalendar_view);
        // One event on each scored day shows that each "#score#time" pair became one calendar
        // event.
        assertEquals(1, view.getEvents(day(1).getTime()).size());
        assertEquals(1, view.getEvents(day(2).getTime()).size());

        // Scores 80 and 25 fall in different bands, so both the note and the mascot must change
        // between the two taps.
        tap(calendar, 1);
        assertEquals("Şartlar uygun, daha fazla beklememelisin", text(calendar, R.id.yorum));
        assertEquals(R.drawable.happy, mascot(calendar));
        tap(calendar, 2);
        assertEquals("Kendine zaman ayırmalı, biraz dinlenmelisin", text(calendar, R.id.yorum));
        assertEquals(R.drawable.sad, mascot(calendar));
        tap(calendar, 3);
        // Day 3 has no score, so the no-record note shows; the mascot isn't checked here.
        assertEquals("Bugüne ait kaydın yok", text(calendar, R.id.yorum));
    }

    @Test
    public void bandsAndMascotsChangeAtTheirEdges() {
        // Splash.dil "1" switches the notes to English; freshStart sets it back to "0" before each
        // test.
        Splash.dil = "1";
        // The scores sit on both sides of 30, 40, 70 and 90. The note differs at each of these
        // edges, while the mascot changes only at 40 and 70.
        int[] scores = {29, 30, 39, 40, 69, 70, 89, 90};
        String[] notes = {"You should spare your time for you and you should have a rest.",
                "Don’t push your luck, you should learn to wait and be patient.",
                "Don’t push your luck, you should learn to wait and be patient.",
                "You’ve begun pulling yourself together, now you should focus on your goal.",
                "You are getting closer to your goal. Care for the details.",
                "You're good enough, you have to think about moving",
                "All the conditions are suitable, you shouldn’t wait anymore.",
                "Stop thinking, just be happy."};
        int[] mascots = {R.drawable.sad, R.drawable.sad, R.drawable.sad, R.drawable.thinking,
                R.drawable.thinking, R.drawable.happy, R.drawable.happy, R.drawable.happy};
        AjandamActivity calendar = calendarOf(scores);
        for (int i = 0; i < scores.length; i++) {
            tap(calendar, i + 1);
            assertEquals("score " + scores[i], notes[i], text(calendar, R.id.yorum));
            assertEquals("score " + scores[i], mascots[i], mascot(calendar));
        }
    }

    @Test
    public void withNoAgendaTheCalendarOpensEmpty() {
        // Signs in but writes no agenda, so the screen opens on an empty database path.
        signIn();
        AjandamActivity calendar = start(AjandamActivity.class);
        idle(3000);
        // The title shows that the screen finished opening without an agenda.
        assertEquals("Ajandam", text(calendar, R.id.tool_title));
        tap(calendar, 1);
        assertEquals("Bugüne ait kaydın yok", text(calendar, R.id.yorum));
    }
}
