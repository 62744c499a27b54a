/*
 * Runs Home and RechargeActivity with the TestSupport.Server rule and checks three things: a
 * registered account shows its balance on the dialpad and settings pages; a voucher raises the
 * balance once and is refused the second time; and a refused balance leaves both views hidden and
 * empty, while malformed voucher codes are stopped by toasts. Each test first stores a login, then
 * builds Home, which starts registration and the balance flow. The asynchronous results are
 * awaited with TestSupport.idleUntil before anything is asserted.
 */
package com.taldeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.cloudtalk.R;
import com.vx.utils.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    /**
     * JUnit builds a fresh rule instance for every test method.
     */
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Waits on the dialpad text first, then checks the settings page, so both views must end up
     * holding the same value.
     */
    private static Home openHomeWithBalance(String balance) throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TestSupport.idleUntil(() -> balance.equals(home.dialpadFragment.balanceView.getText().toString()));
        assertEquals(View.VISIBLE, home.dialpadFragment.balanceView.getVisibility());
        assertEquals(View.VISIBLE, home.balancePanel.balanceView.getVisibility());
        assertEquals(balance, home.balancePanel.balanceView.getText().toString());
        return home;
    }

    private static RechargeActivity openRecharge(Home home) {
        home.findViewById(R.id.btn_home_recharge).performClick();
        // The click only records the start request; the recharge screen is then built by hand from
        // the captured intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
    }

    private static String submitVoucher(RechargeActivity recharge, String code) throws Exception {
        recharge.voucherInput.setText(code);
        // Counts the dialogs already shown, so the wait below can tell new ones from old ones.
        int dialogs = ShadowDialog.getShownDialogs().size();
        recharge.findViewById(R.id.proceed_submit_button).performClick();
        // Waits for at least two new dialogs, then reads the title of the most recent one as the
        // result.
        TestSupport.idleUntil(() -> ShadowDialog.getShownDialogs().size() > dialogs + 1);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_title);
        return message.getText().toString();
    }

    @Test
    public void registeringShowsTheBalanceOnBothPages() throws Exception {
        // With these credentials the expected balance is $12.50.
        AppPrefs prefs = TestSupport.storeLogin("demo", "demo123");
        openHomeWithBalance("$12.50");
        // This value is stored by Home.sendRegisterRequest.
        assertEquals("Registered", prefs.getString("Registration"));
    }

    @Test
    public void aVoucherRaisesTheBalanceOnce() throws Exception {
        TestSupport.storeLogin("demo", "demo123");
        Home home = openHomeWithBalance("$12.50");
        RechargeActivity recharge = openRecharge(home);

        // The voucher takes the balance from 12.50 to 22.50, and a successful submit clears the
        // input.
        assertEquals("Voucher applied, new balance 22.50", submitVoucher(recharge, "VOUCHER10"));
        assertEquals("", recharge.voucherInput.getText().toString());
        // The new balance reaches the dialpad asynchronously, hence the wait before the settings
        // page is checked.
        TestSupport.idleUntil(() -> "$22.50".equals(home.dialpadFragment.balanceView.getText().toString()));
        assertEquals("$22.50", home.balancePanel.balanceView.getText().toString());

        // Submitting the same code again is refused, and unlike a success, the code stays in the
        // input.
        assertEquals("Invalid or used voucher", submitVoucher(recharge, "VOUCHER10"));
        assertEquals("VOUCHER10", recharge.voucherInput.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_ok).performClick();
        // The result dialog's OK button by itself closes it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The back control finishes the recharge screen.
        recharge.findViewById(R.id.ll_recharge_back).performClick();
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void refusedBalancesAndBadVouchersShowNothingOrTheirToast() throws Exception {
        // A password that gets refused, plus a stale stored balance, to check that the stale value
        // is cleared.
        AppPrefs prefs = TestSupport.storeLogin("demo", "wrong-password");
        prefs.putString("BalanceValue", "stale");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // An empty stored balance marks the refused reply; idling once more flushes the view
        // updates that follow it.
        TestSupport.idleUntil(() -> prefs.getString("BalanceValue").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, home.dialpadFragment.balanceView.getVisibility());
        assertEquals(View.INVISIBLE, home.balancePanel.balanceView.getVisibility());
        assertEquals("", home.balancePanel.balanceView.getText().toString());

        RechargeActivity recharge = openRecharge(home);
        // Each pair is a code and the toast it should raise: an empty code, one containing a
        // space, and one nineteen characters long.
        String[][] refused = {{"", "Please enter voucher code"}, {"VOUCHER 5", "Please enter valid voucher code"},
                {"VOUCHER5VOUCHER5VOU", "Please enter valid voucher code"}};
        for (String[] codeAndToast : refused) {
            recharge.voucherInput.setText(codeAndToast[0]);
            recharge.findViewById(R.id.proceed_submit_button).performClick();
            assertEquals(codeAndToast[1], ShadowToast.getTextOfLatestToast());
        }
        // With registration marked as failed, even a well-formed code stops at a "Please Register"
        // toast.
        prefs.putString("Registration", "Not Registered");
        recharge.voucherInput.setText("VOUCHER5");
        recharge.findViewById(R.id.proceed_submit_button).performClick();
        assertEquals("Please Register", ShadowToast.getTextOfLatestToast());
    }
}
