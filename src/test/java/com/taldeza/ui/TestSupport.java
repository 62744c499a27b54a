package com.taldeza.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.app.cloudtalk.R;
import com.vx.utils.AppPrefs;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import webservice.WebServiceStub;

/** Starts the web service stand-in on the templates' port, waits on the main looper, stores a login. */
public final class TestSupport {

    public static WebServiceStub startServer() throws IOException {
        return WebServiceStub.start(8765, Paths.get("stubs/webservice-data.txt"));
    }

    /** A fresh stand-in with the data file's state for each test. */
    public static class Server extends ExternalResource {
        public WebServiceStub stub;

        @Override
        protected void before() throws IOException {
            stub = startServer();
        }

        @Override
        protected void after() {
            // stop(0) closes the server without waiting for open exchanges, which frees port 8765
            // for the next test.
            stub.stop();
        }
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Leaves the prefs as LoginActivity and OTPValidation leave them after a login. */
    public static AppPrefs storeLogin(String user, String password) {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs prefs = new AppPrefs(context);
        prefs.putBoolean("islogin", true);
        prefs.putString("login_username", user);
        prefs.putString("login_password", password);
        prefs.putString("login_brandpin", "4321");
        // Stored without the "+" that LoginTest types.
        prefs.putString("login_phone", "15550001111");
        prefs.putString("BalanceUrl", context.getString(R.string.BalanceUrl));
        prefs.putString("onl_rec", context.getString(R.string.onl_rec));
        prefs.putString("voc_rec", context.getString(R.string.voc_rec));
        prefs.putString("WebCdrUrl", context.getString(R.string.WebCdrUrl));
        return prefs;
    }
}
