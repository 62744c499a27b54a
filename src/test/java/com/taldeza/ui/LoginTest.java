package com.taldeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.cloudtalk.R;
import com.vx.utils.AppPrefs;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "+15550001111";
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    /**
     * Fills the four fields of a new LoginActivity and presses login. It returns the intent that
     * was started, or null when none was, as happens with an empty brand pin.
     */
    private Intent submitLogin(String user, String password, String pin, String phone) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_login_brandpin)).setText(pin);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        return shadowOf(login).getNextStartedActivity();
    }

    /** Opens the code screen from the login form and waits until the service has sent a code. */
    private OTPValidation openCodeScreen() throws Exception {
        Intent next = submitLogin("demo", "demo123", "4321", PHONE);
        assertEquals(OTPValidation.class.getName(), next.getComponent().getClassName());
        OTPValidation validation = Robolectric.buildActivity(OTPValidation.class, next).setup().get();
        TestSupport.idleUntil(() -> ("OTP sent to " + PHONE).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.stub.codeSentTo(PHONE));
        return validation;
    }

    private void verify(OTPValidation validation, String code) {
        validation.otpInput.setText(code);
        validation.findViewById(R.id.btn_otp_verify).performClick();
    }

    @Test
    public void theCodeTheServerSentLogsInAndOpensHome() throws Exception {
        OTPValidation validation = openCodeScreen();
        verify(validation, server.stub.codeSentTo(PHONE));
        // Success finishes the code screen and starts Home with FLAG_ACTIVITY_CLEAR_TASK set,
        // which drops the login screens from the task.
        TestSupport.idleUntil(validation::isFinishing);

        Intent home = shadowOf(validation).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Prefs must hold the four typed values and the four URLs from the string resources, with
        // "islogin" true and "settingslogin" false.
        AppPrefs prefs = new AppPrefs(validation);
        assertTrue(prefs.getBoolean("islogin"));
        assertFalse(prefs.getBoolean("settingslogin"));
        assertEquals("demo", prefs.getString("login_username"));
        assertEquals("demo123", prefs.getString("login_password"));
        assertEquals("4321", prefs.getString("login_brandpin"));
        assertEquals(PHONE, prefs.getString("login_phone"));
        assertEquals(validation.getString(R.string.BalanceUrl), prefs.getString("BalanceUrl"));
        assertEquals(validation.getString(R.string.onl_rec), prefs.getString("onl_rec"));
        assertEquals(validation.getString(R.string.voc_rec), prefs.getString("voc_rec"));
        assertEquals(validation.getString(R.string.WebCdrUrl), prefs.getString("WebCdrUrl"));
    }

    @Test
    public void emptyFieldsAndWrongCodesAreRefused() throws Exception {
        assertEquals(null, submitLogin("demo", "demo123", "", PHONE));
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());

        OTPValidation validation = openCodeScreen();
        // An empty code is refused at once with a toast, with no reply to wait for.
        verify(validation, "");
        assertEquals("Please enter OTP", ShadowToast.getTextOfLatestToast());

        verify(validation, "not-the-code");
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_title) != null);
        Dialog invalid = ShadowDialog.getLatestDialog();
        assertEquals("Invalid OTP", ((TextView) invalid.findViewById(R.id.tv_alert_title)).getText().toString());
        assertEquals("not-the-code", OTPValidation.otpValue);
        invalid.findViewById(R.id.btn_alert_ok).performClick();
        assertEquals("", OTPValidation.otpValue);
        assertFalse(invalid.isShowing());
        assertFalse(new AppPrefs(validation).getBoolean("islogin"));
    }

    @Test
    public void resendWaitsForTheTimerAndTheScreenHandlesTapsAndTouches() throws Exception {
        OTPValidation validation = openCodeScreen();
        assertFalse(validation.resendButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(validation.resendButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(validation.resendButton.isEnabled());
        String firstCode = server.stub.codeSentTo(PHONE);
        validation.resendButton.performClick();
        assertFalse(validation.resendButton.isEnabled());
        TestSupport.idleUntil(() -> !firstCode.equals(server.stub.codeSentTo(PHONE)));

        // With "123" in the field and the cursor at 0, a tap moves the cursor to the end, position
        // 3.
        validation.otpInput.setText("123");
        validation.otpInput.setSelection(0);
        validation.otpInput.performClick();
        assertEquals(3, validation.otpInput.getSelectionStart());

        InputMethodManager imm = (InputMethodManager) validation.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(validation.otpInput, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // A down event at (10, 10) on the root view, with down time and event time both set to
        // now, must hide the soft keyboard that was shown just before.
        long now = SystemClock.uptimeMillis();
        validation.findViewById(R.id.otp_root).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
