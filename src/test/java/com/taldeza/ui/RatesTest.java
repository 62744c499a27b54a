package com.taldeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.app.cloudtalk.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatesTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Before
    public void startServer() throws Exception {
        TestSupport.storeLogin("demo", "demo123");
    }

    private static RatesFragment openRatesPage() {
        Home.viewPager.setCurrentItem(2);
        return (RatesFragment) ((FragmentPagerAdapter) Home.viewPager.getAdapter()).getItem(2);
    }

    /**
     * Counts the dialogs already shown, waits for at least two more, and takes the newest as the
     * answer. For example, with 3 shown before, it waits until 5 or more are shown. OK must then
     * close the answer and clear the number field.
     */
    private static String askRate(RatesFragment rates, String number) throws Exception {
        rates.mobileNumberInput.setText(number);
        int dialogs = ShadowDialog.getShownDialogs().size();
        rates.rootView.findViewById(R.id.btn_proceed).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getShownDialogs().size() > dialogs + 1);
        Dialog answer = ShadowDialog.getLatestDialog();
        String message = ((TextView) answer.findViewById(R.id.tv_alert_title)).getText().toString();
        answer.findViewById(R.id.btn_alert_ok).performClick();
        assertFalse(answer.isShowing());
        assertEquals("", rates.mobileNumberInput.getText().toString());
        return message;
    }

    @Test
    public void aPickedCountryAndNumberGiveTheLongestPrefixRate() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        RatesFragment rates = openRatesPage();
        assertEquals("(US)+1", rates.countryText.getText().toString());

        // The country row starts the zone picker for a result. Item 3, "India", returns
        // "India(+91)" in the "zone" extra, and handing that result back to Home makes the page
        // show "(IN)+91".
        rates.countryLayout.performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        Activity zones = Robolectric.buildActivity(ZoneSelectActivityForRates.class, request.intent).setup().get();
        ListView list = (ListView) zones.findViewById(R.id.lv_zones);
        assertEquals("India", list.getAdapter().getItem(3));
        list.performItemClick(null, 3, 3);
        Intent picked = shadowOf(zones).getResultIntent();
        assertEquals("India(+91)", picked.getStringExtra("zone"));
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals("(IN)+91", rates.countryText.getText().toString());

        // The typed 9876543210 is asked for as 919876543210.
        assertEquals("For 919876543210 rate is 0.05", askRate(rates, "9876543210"));
    }

    @Test
    public void simCountryUnknownPrefixEmptyNumberAndNoNetwork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        Robolectric.buildActivity(Home.class).setup();
        RatesFragment rates = openRatesPage();
        assertEquals("(FR)+33", rates.countryText.getText().toString());
        assertEquals("No rate found for 33123456", askRate(rates, "123456"));

        // An empty number is refused with a toast.
        rates.mobileNumberInput.setText("");
        rates.rootView.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());

        // With no active network, the page shows an alert with this message.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rates.mobileNumberInput.setText("123456");
        rates.rootView.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Please make sure your Network Connection is ON ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
