package com.taldeza.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README's launcher: starts the web service stand-in, opens the launcher and prints its texts. */
@RunWith(RobolectricTestRunner.class)
public class ShowLauncher {

    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void show() {
        print(Robolectric.setupActivity(LoginActivity.class).getWindow().getDecorView());
    }

    /**
     * An empty TextView, such as an unfilled EditText, prints its hint in brackets. Children of a
     * hidden group also fail isShown, so nothing under that group prints.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
