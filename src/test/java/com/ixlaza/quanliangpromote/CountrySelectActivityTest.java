/*
 * Checks the country picker. A letter header row precedes each group, and touching a letter in the
 * side index scrolls its group to the top. While the letter is held, it also shows in a centred
 * overlay. Tapping a country finishes with RESULT_OK and returns its name and dialing code.
 */
package com.ixlaza.quanliangpromote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.quanliangpromote.view.activity.CountrySelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CountrySelectActivityTest extends AppTestBase {

    /**
     * Dispatches one touch event of the given action at (1,1) straight to the view. It then idles
     * 100 ms so the scroll and overlay updates can run.
     */
    private static void touch(TextView view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        idleFor(100);
    }

    @Test
    public void lettersScrollCountriesAndPickReturnsCountry() {
        CountrySelectActivity activity = Robolectric.buildActivity(CountrySelectActivity.class).setup().get();
        idleFor(100);
        RecyclerView countries = activity.findViewById(R.id.country_key_recycler);
        RecyclerView letters = activity.findViewById(R.id.letter_key_recycler);
        assertEquals("A", ((TextView) countries.getChildAt(0)).getText().toString());
        assertEquals("阿根廷    +54", ((TextView) countries.getChildAt(1)).getText().toString());
        // The last index letter's group is not at the top before the touch, so seeing its header
        // there afterwards proves the list scrolled.
        TextView last = (TextView) letters.getChildAt(letters.getChildCount() - 1);
        String letter = last.getText().toString();
        LinearLayoutManager layout = (LinearLayoutManager) countries.getLayoutManager();
        assertEquals(0, layout.findFirstVisibleItemPosition());

        touch(last, MotionEvent.ACTION_DOWN);
        assertEquals(letter, ((TextView) layout.findViewByPosition(layout.findFirstVisibleItemPosition())).getText().toString());
        ViewGroup.LayoutParams overlay = activity.findViewById(R.id.rl_center_letter).getLayoutParams();
        // The overlay is widened to MATCH_PARENT while the letter is held and shrinks back to
        // WRAP_CONTENT on release.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.width);
        assertEquals(letter, text(activity, R.id.center_letter));
        touch(last, MotionEvent.ACTION_UP);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, overlay.width);

        // The row just after the letter header is the first country of that group.
        TextView country = (TextView) layout.findViewByPosition(layout.findFirstVisibleItemPosition() + 1);
        country.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The row text is the name, four spaces, then the code, so joining the two result extras
        // the same way must reproduce it.
        assertEquals(country.getText().toString(), shadowOf(activity).getResultIntent().getStringExtra("name") + "    "
                + shadowOf(activity).getResultIntent().getStringExtra("code"));
    }
}
