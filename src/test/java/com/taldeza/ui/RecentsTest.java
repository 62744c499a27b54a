package com.taldeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.cloudtalk.R;
import com.vx.utils.AppPrefs;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecentsTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    /**
     * Both fields are set by selectRecents and hold the page fragment and its list for the helpers
     * below.
     */
    private Fragment recents;
    private ListView list;

    @Before
    public void startServer() throws Exception {
        Home.callLogHit = true;
    }

    /** Opens Home with that login and selects the recents page. */
    private AppPrefs selectRecents(String password) throws Exception {
        AppPrefs prefs = TestSupport.storeLogin("demo", password);
        Robolectric.buildActivity(Home.class).setup();
        // Waits until Home has written a non-empty "Registration" value before taking the page and
        // its list.
        TestSupport.idleUntil(() -> !prefs.getString("Registration").isEmpty());
        recents = ((FragmentPagerAdapter) Home.viewPager.getAdapter()).getItem(1);
        list = (ListView) recents.getView().findViewById(R.id.recents_listview);
        Home.viewPager.setCurrentItem(1);
        return prefs;
    }

    /**
     * Calling getView with no view to reuse builds each row anew. Date headers and calls share one
     * numbering, so with six rows, positions 0 and 3 are headers and 1, 2 and 5 are calls.
     */
    private String text(int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void search(String text) throws Exception {
        ((TextView) recents.getView().findViewById(R.id.search_calllogs)).setText(text);
    }

    @Test
    public void theRecentsPageListsTheLastWeeksCallsUnderTheirDates() throws Exception {
        AppPrefs prefs = selectRecents("demo123");
        // Yesterday's header comes first, and after one more step of two days, the header at
        // position 3 is for three days back, both in dd-MM-yyyy.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertFalse(Home.callLogHit);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()), text(0, R.id.tv_list_header));
        assertEquals("+15551234567", text(1, R.id.textView_number));
        assertEquals("01 : 01", text(1, R.id.textView_duration));
        assertEquals("06:40 PM", text(1, R.id.textView_cost));
        assertEquals("+919876543210", text(2, R.id.textView_number));
        day.add(Calendar.DAY_OF_MONTH, -2);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()), text(3, R.id.tv_list_header));
        assertEquals("+447700900123", text(5, R.id.textView_number));

        // After a call the host delivers a result: the log is fetched again 3.5 s later.
        list.setAdapter(null);
        Home.callLogHit = true;
        recents.onActivityResult(1, Activity.RESULT_OK, null);
        // After the result, 3.4 s of main-looper time leaves callLogHit true, and 0.2 s more
        // starts the refetch, so the delay lies between 3.4 s and 3.6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertTrue(Home.callLogHit);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertFalse(Home.callLogHit);

        // A page view made anew still hears the refetch; a call of over an hour keeps its hours.
        FragmentManager fragments = recents.getParentFragmentManager();
        fragments.beginTransaction().detach(recents).commitNow();
        fragments.beginTransaction().attach(recents).commitNow();
        // Detaching and attaching gives the page a new view. Switching to another account means a
        // two-row answer, one header and one call, proves a refetch rather than old rows.
        prefs.putString("login_username", "alice");
        prefs.putString("login_password", "alice1");
        Home.callLogHit = true;
        Home.viewPager.setCurrentItem(0);
        Home.viewPager.setCurrentItem(1);
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("62 : 05", text(1, R.id.textView_duration));
    }

    @Test
    public void searchFiltersByNumberAndCancelShowsAllAgain() throws Exception {
        selectRecents("demo123");
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // Filtering by "4477" leaves a header and the one matching call. The cancel view shows
        // while the filter is active; pressing it restores all six rows and hides it.
        search("4477");
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("+447700900123", text(1, R.id.textView_number));
        View cancel = recents.getView().findViewById(R.id.tv_search_cancle);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void unregisteredAccountsAndEmptyLogsSaySo() throws Exception {
        // An empty password gives a "Please Register" toast and no fetch, so callLogHit stays
        // true.
        AppPrefs prefs = selectRecents("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Register", ShadowToast.getTextOfLatestToast());
        assertTrue(Home.callLogHit);

        prefs.putString("Registration", "Registered");
        prefs.putString("login_password", "wrong-password");
        Home.viewPager.setCurrentItem(0);
        Home.viewPager.setCurrentItem(1);
        TextView empty = (TextView) recents.getView().findViewById(R.id.norecents_found_tv);
        TestSupport.idleUntil(() -> "No call logs found".equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(null, list.getAdapter());
    }
}
