package com.taldeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.cloudtalk.R;
import com.vx.utils.AppPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeControlsTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private AppPrefs prefs;
    private ActivityController<Home> controller;
    private Home home;

    /**
     * The login goes into prefs before setup(), which takes Home through create, start and resume,
     * so Home sees a logged-in state from its first lifecycle call.
     */
    @Before
    public void openHome() throws Exception {
        prefs = TestSupport.storeLogin("demo", "demo123");
        controller = Robolectric.buildActivity(Home.class).setup();
        home = controller.get();
    }

    /**
     * A missing id gives null from findViewById and fails the test with a NullPointerException.
     */
    private void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private Dialog sendFeedback(float rating, String text) {
        click(home.getWindow().getDecorView(), R.id.btn_home_feedback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_feedback)).setRating(rating);
        ((EditText) dialog.findViewById(R.id.et_feedback)).setText(text);
        click(dialog.getWindow().getDecorView(), R.id.btn_feedback_submit);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressBarDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * After a logout, "islogin" must be false, all four login keys must read as empty strings, and
     * Home must be finishing. The next activity started from the given activity must also be a
     * working login form.
     */
    private void assertLoggedOutFrom(Activity activity) {
        assertFalse(prefs.getBoolean("islogin"));
        for (String key : new String[] {"login_username", "login_password", "login_brandpin", "login_phone"}) {
            assertEquals("", prefs.getString(key));
        }
        assertTrue(home.isFinishing());
        assertShowsLoginForm(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds LoginActivity from the very intent Home sent, then checks that the form stays open
     * with its login button shown.
     */
    private static void assertShowsLoginForm(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void feedbackIsSentWithTheRatingAccountAndDeviceDetails() throws Exception {
        // With rating 4 and the login from storeLogin, the record starts with the rating, the
        // brand pin and the username ("4|4321|demo|"). The text " Clear calls " comes back trimmed
        // as "Clear calls" near the record's end.
        Dialog progress = sendFeedback(4, " Clear calls ");
        TestSupport.idleUntil(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        String record = server.stub.feedbackRecords().get(0);
        assertTrue(record, record.startsWith("4|4321|demo|"));
        assertTrue(record, record.endsWith("|1.0|Clear calls|Home"));

        click(home.getWindow().getDecorView(), R.id.btn_home_feedback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.btn_feedback_cancel);
        assertFalse(dialog.isShowing());
        assertEquals(1, server.stub.feedbackRecords().size());
    }

    @Test
    public void logoutClearsTheLoginAndOpensTheForm() {
        // Cancel closes the logout dialog, sets the static Home.logoutDialog back to null and
        // leaves the login in place. Only a second try, confirmed with OK, logs out.
        click(home.getWindow().getDecorView(), R.id.btn_home_logout);
        Dialog dialog = Home.logoutDialog;
        click(dialog.getWindow().getDecorView(), R.id.btn_dialog_cancel);
        assertFalse(dialog.isShowing());
        assertNull(Home.logoutDialog);
        assertTrue(prefs.getBoolean("islogin"));

        click(home.getWindow().getDecorView(), R.id.btn_home_logout);
        click(Home.logoutDialog.getWindow().getDecorView(), R.id.btn_dialog_ok);
        assertLoggedOutFrom(home);
    }

    @Test
    public void backAsksBeforeExiting() {
        // Back does not finish Home at once: it opens exitDialog, and cancel closes it and nulls
        // the field. Only OK on a second dialog finishes Home.
        home.onBackPressed();
        Dialog dialog = home.exitDialog;
        click(dialog.getWindow().getDecorView(), R.id.btn_dialog_cancel);
        assertFalse(dialog.isShowing());
        assertNull(home.exitDialog);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        click(home.exitDialog.getWindow().getDecorView(), R.id.btn_dialog_ok);
        assertTrue(home.isFinishing());
    }

    @Test
    public void loginOpensTheFormAlthoughSomeoneIsLoggedIn() {
        // The login button opens the form even while "islogin" is true, and sets "settingslogin"
        // to true.
        click(home.getWindow().getDecorView(), R.id.btn_home_login);
        assertTrue(prefs.getBoolean("settingslogin"));
        assertShowsLoginForm(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Searches every broadcast the application has sent so far, not only the last one. Once the
     * update broadcast has gone out, this stays true for the rest of the test.
     */
    private static boolean webCdrUpdateSent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> (Home.actionPrefix + ".WEBCDRUPDATE").equals(intent.getAction()));
    }

    @Test
    public void pagesReachOnTabChangedAndMissedNotificationsShowPageTwo() {
        // With callLogHit false, moving to page 1 and back sends no update. With it true, page 3
        // sends none either, and only page 1 then sends the ".WEBCDRUPDATE" broadcast.
        Home.callLogHit = false;
        Home.viewPager.setCurrentItem(1);
        Home.viewPager.setCurrentItem(0);
        Home.callLogHit = true;
        Home.viewPager.setCurrentItem(3);
        assertFalse(webCdrUpdateSent());
        Home.viewPager.setCurrentItem(1);
        assertTrue(webCdrUpdateSent());

        Home.viewPager.setCurrentItem(0);
        // A missed-message flag set before resume moves the pager to page 2 and resets the flag to
        // false. The idle lets work posted to the main looper run before the check.
        prefs.putBoolean("NotificationMsgMissed", true);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Home.viewPager.getCurrentItem());
        assertFalse(prefs.getBoolean("NotificationMsgMissed"));

        // A new intent alone, with the flag already false, also brings up page 2.
        Home.viewPager.setCurrentItem(0);
        controller.newIntent(new Intent(home, Home.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Home.viewPager.getCurrentItem());
    }

    @Test
    public void theSettingsPageShowsTheAccountAndTogglesThePassword() throws Exception {
        View page = home.balancePanel.getView();
        assertEquals("demo", ((TextView) page.findViewById(R.id.tv_settings_username)).getText().toString());
        TestSupport.idleUntil(() -> "$12.50".equals(home.balancePanel.balanceView.getText().toString()));

        // The password dialog shows the stored password masked. Checking the toggle unmasks it and
        // swaps in the hide icon; unchecking masks it again and restores the show icon.
        click(page, R.id.btn_settings_password);
        EditText input = SettingsFragment.passwordInput;
        assertEquals("demo123", input.getText().toString());
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        SettingsFragment.passwordToggle.setChecked(true);
        assertFalse(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_password_hide,
                shadowOf(SettingsFragment.passwordToggle.getButtonDrawable()).getCreatedFromResId());
        SettingsFragment.passwordToggle.setChecked(false);
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_password_show,
                shadowOf(SettingsFragment.passwordToggle.getButtonDrawable()).getCreatedFromResId());
        // Both the OK button and the close text dismiss the dialog, and after OK the test also
        // checks that balancePanel.openDialog is null.
        Dialog dialog = home.balancePanel.openDialog;
        click(dialog.getWindow().getDecorView(), R.id.btn_password_ok);
        assertFalse(dialog.isShowing());
        assertNull(home.balancePanel.openDialog);

        click(page, R.id.btn_settings_password);
        dialog = home.balancePanel.openDialog;
        click(dialog.getWindow().getDecorView(), R.id.tv_password_close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSettingsLogoutAsksThenLogsOut() {
        View page = home.balancePanel.getView();
        // Cancel and close are each tried on a fresh dialog. Neither may log out, which the
        // "islogin" check after the loop confirms.
        for (int dismiss : new int[] {R.id.btn_dialog_cancel, R.id.tv_dialog_close}) {
            click(page, R.id.btn_settings_logout);
            Dialog dialog = home.balancePanel.openDialog;
            click(dialog.getWindow().getDecorView(), dismiss);
            assertFalse(dialog.isShowing());
            assertNull(home.balancePanel.openDialog);
        }
        assertTrue(prefs.getBoolean("islogin"));

        click(page, R.id.btn_settings_logout);
        click(home.balancePanel.openDialog.getWindow().getDecorView(), R.id.btn_dialog_ok);
        assertLoggedOutFrom(home);
    }

    @Test
    public void feedbackWithoutTheServerSaysSo() throws Exception {
        server.stub.stop();
        Dialog progress = sendFeedback(3, "Hello");
        TestSupport.idleUntil(() -> "Unable to send feedback".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }
}
