/*
 * Checks the start path with Robolectric. On first launch LoginActivity shows its form; once a
 * login flag is stored, it finishes and starts Home; and Home builds its four pages with both
 * balance views in place. Because the preferences persist between the two launches in the same
 * test, storing the flag in between is what changes the second launch.
 */
package com.taldeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentPagerAdapter;

import com.app.cloudtalk.R;
import com.vx.ui.recents.RecentsFragment;
import com.vx.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheFormThenGoesStraightToHomeOnceLoggedIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.btn_login));
        assertTrue(!login.isFinishing());

        // Only islogin is set; settingslogin keeps its default of false, so the skip condition
        // holds.
        new AppPrefs(RuntimeEnvironment.getApplication()).putBoolean("islogin", true);
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());

        // Home is started from the captured intent, just as LoginActivity's redirect would start
        // it.
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        // Running the posted main-thread work lets the pager attach its fragments, so their views
        // get inflated.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) Home.viewPager.getAdapter();
        assertEquals(4, pages.getCount());
        assertTrue(pages.getItem(0) instanceof DialpadFragment);
        assertTrue(pages.getItem(1) instanceof RecentsFragment);
        assertTrue(pages.getItem(2) instanceof RatesFragment);
        assertTrue(pages.getItem(3) instanceof SettingsFragment);
        // These views exist only after each fragment's onCreateView has run, so offscreen pages
        // must have been created too.
        assertNotNull(home.dialpadFragment.balanceView);
        assertNotNull(home.balancePanel.balanceView);
    }
}
