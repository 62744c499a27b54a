/*
 * Looks up call rates for a destination number entered by the user. On the first view creation it
 * guesses the caller's country from the network or SIM ISO code, falls back to string-resource
 * defaults, and fills the country label and dial code. It then wires the proceed, back and
 * country-selection listeners, each given this fragment. A zone chosen elsewhere comes back
 * through onActivityResult with request code 999 and replaces countryName and dialCode. proceed()
 * joins dialCode with the typed number, fills a rates URL template read from AppPrefs, shows a
 * progress dialog and enqueues the request with RatesResponseCallback as the receiver.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.cloudtalk.R;
import com.vx.utils.AppPrefs;
import com.vx.utils.AppUtils;
import com.vx.utils.FontUtils;

import app.core.base.common.network.ApiClient;
import app.core.base.common.network.ApiService;
import app.core.base.common.util.AppLogger;

import java.net.URLEncoder;
import java.util.Map;

public class RatesFragment extends Fragment {

    ProgressDialog progressDialog;
    EditText mobileNumberInput;
    AppUtils appUtils = new AppUtils();
    Handler handler = new Handler();
    AppPrefs prefs;
    int timeoutMs = 10000;
    LinearLayout backLayout;

    TextView countryText;
    RelativeLayout countryLayout;
    ImageView countryFlag;
    TextView arrowText;
    /**
     * Always "+" followed by digits once onCreateView has run, or just "+" when a country lookup
     * finds no match.
     */
    private String dialCode = "";
    /**
     * countryName holds the detected ISO code (or the default country string) after onCreateView,
     * but a zone name after onActivityResult; countryCodeDigits holds the dial digits without "+".
     */
    private String countryName = "", countryCodeDigits = "";
    private Button proceedButton;
    View rootView;
    Runnable hideRunnable;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The inflated view is cached, so a later onCreateView returns the same hierarchy and
        // skips country detection and listener wiring.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rates,container,false);

            countryFlag=(ImageView) rootView.findViewById(R.id.iv_signup_country);
            countryText = rootView.findViewById(R.id.tv_signup_select_country);
            countryLayout = rootView.findViewById(R.id.ll_select_country);
            mobileNumberInput=(EditText) rootView.findViewById(R.id.et_signup_mobile_number);
            arrowText = (TextView) rootView.findViewById(R.id.tv_signup_arrow_down);

            proceedButton = rootView.findViewById(R.id.btn_proceed);
            backLayout = (LinearLayout) rootView.findViewById(R.id.ll_rates_back);

            countryText.setSelected(true);

            Typeface font = FontUtils.getIconTypeface(getContext());
            prefs = new AppPrefs(getActivity());

            arrowText.setTypeface(font);
            arrowText.setText(getString(R.string.signup_arrow_down));

            TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

            String networkCode = "";

            String nwType = getNetworkType();

            try{
                // Wi-Fi uses the network's country ISO and mobile data uses the SIM's; with no
                // connection neither branch runs and countryCodeDigits stays "".
                if (nwType.equals(getString(R.string.signup_network_type_wifi))) { // WIFI is On
                    countryCodeDigits = manager.getNetworkCountryIso();
                }
                else if (nwType.equals(getString(R.string.signup_network_type_data))) { // Mobile Data is on
                    countryCodeDigits = manager.getSimCountryIso();
                }

                // Example: SIM ISO "gb" is upper-cased to "GB", looked up to "44", giving dialCode
                // "+44" and the label "(GB)+44".
                if (!countryCodeDigits.isEmpty()) { // got country code from sim or wifi
                    networkCode = countryCodeDigits;
                    System.out.println("ccccccccccccc====" + networkCode);
                    // getCountryCodeForIso returns "" for an ISO missing from the map, which
                    // leaves dialCode as just "+".
                    countryCodeDigits = getCountryCodeForIso(countryCodeDigits.toUpperCase());

                    dialCode = "+" + countryCodeDigits;
                    Log.i("ContentValues", "country code rates" + dialCode);
                    countryText.setText("(" + networkCode.toUpperCase() + ")" + dialCode);
                }

                else {
                    // Reached when offline or when the telephony ISO came back empty; the label
                    // uses the default country and its default dial code.
                    countryCodeDigits = getString(R.string.signup_default_country_code);
                    dialCode = "+" + countryCodeDigits;
                    countryText.setText("(" + getString(R.string.signup_default_country)+ ")"+dialCode );
                    networkCode = getString(R.string.signup_default_country);
                }

                countryName = networkCode;

            } catch (Throwable t) {
                countryCodeDigits = getString(R.string.signup_default_country_code);
                dialCode = "+" + countryCodeDigits;
                countryText.setText(getString(R.string.signup_default_country)+ "(" + dialCode + ")");
                countryName = getString(R.string.signup_default_country);
                t.printStackTrace();
            }

            proceedButton.setOnClickListener(new RatesSubmitClickListener(this));
            backLayout.setOnClickListener(new RatesCloseClickListener(this));
            countryLayout.setOnClickListener(new RatesZoneClickListener(this));
        }
        return rootView;
    }
    /**
     * Set by proceed() to the joined dial code and number with one leading "+" removed; this is
     * the value placed into the rates URL.
     */
    String normalizedNumber = "";
    /**
     * Function to find out whether WiFi or mobile data is connected.
     */
    private String getNetworkType() {

        // Returns one of three string resources, which onCreateView compares with equals to choose
        // the ISO source.
        String nwType;

        String noInternet = getString(R.string.signup_network_type_no_internet);
        try {
            ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo network_WiFi = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo network_MOBILE_DATA = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Wi-Fi is tested first, so when both are up the result is Wi-Fi; a network still
            // connecting also counts as connected.
            if (network_WiFi.isConnectedOrConnecting()) {
                nwType = getString(R.string.signup_network_type_wifi);
            } else if (network_MOBILE_DATA.isConnectedOrConnecting()) {
                nwType = getString(R.string.signup_network_type_data);
            } else {
                nwType = getString(R.string.signup_network_type_no_internet);
            }
        } catch (Exception e) {
            // Any exception while querying connectivity is treated as having no internet.
            e.printStackTrace();
            nwType = noInternet;
        }

        return nwType;
    }

    /**
     * Function to Proceed further to view rates by calling URL.
     */
    final void proceed() {
        // The dial code is always prefixed, so the empty check below tests the joined string, not
        // only the typed digits.
        String Num = dialCode + mobileNumberInput.getText().toString();
        if (Num.trim().length() == 0) {
            proceedButton.setEnabled(true);
            appUtils.showAlertDialog("Please enter the Destination number ", getContext());
        }
        else if (Num.contains(" ")) {

            // A space anywhere in the joined string, including one inside the typed number, is
            // rejected with the same prompt as empty input.
            proceedButton.setEnabled(true);
            appUtils.showAlertDialog("Please enter the Destination number ", getContext());
        }
        else if(AppLogger.isNetworkAvailable(getContext())) {

            // The URL template, username and password all come from AppPrefs under fixed keys.
            try {
                String ratesUrl = prefs.getString("onl_rec");
                String user = prefs.getString("login_username");
                String pwd = prefs.getString("login_password");

                if (Num.startsWith("+")) {
                    // Example: dialCode "+44" and input "12345" give Num "+4412345" and
                    // normalizedNumber "4412345".
                    normalizedNumber = Num.replaceFirst("\\+", "");
                } else {
                    normalizedNumber = Num;
                }

                // Username and password are URL-encoded before substitution, while the number is
                // only trimmed, since it holds no spaces at this point.
                ratesUrl = ratesUrl.replace("u1s1er", URLEncoder.encode(user, "UTF-8")).replace("d1s1t", normalizedNumber.trim()).replace("p1w1d", URLEncoder.encode(pwd, "UTF-8"));

                showProgress();
                ApiClient.getClient().create(ApiService.class).getRates(ratesUrl).enqueue(new RatesResponseCallback(this));

            } catch (Exception e) {
                // An exception here is printed and swallowed; if it happens before showProgress,
                // no dialog appears and no request is sent.
                e.printStackTrace();
            }
        }
        else{
            appUtils.showAlertDialog("Please make sure your Network Connection is ON ", getContext());
        }
        // The button is re-enabled on every path, including after the request is enqueued.
        proceedButton.setEnabled(true);
    }

    private String getCountryCodeForIso(String iso) {

        // Linear, case-insensitive scan of the static map owned by ZoneSelectActivityForRates; the
        // first matching key wins.
        for (Map.Entry<String, String> entry : ZoneSelectActivityForRates.countryCodeMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(iso)) {
                return entry.getValue();
            }
        }
        return "";
    }

    void showAlert(String msg){
        try{
            // The dialog is not cancelable, so it closes only through the OK button's
            // RatesDialogDismissListener.
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_singlebtn);
            ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(color);
            dialog.setCancelable(false);

            TextView alertTitle = (TextView) dialog.findViewById(R.id.tv_alert_title);
            Button alertButton = (Button) dialog.findViewById(R.id.btn_alert_ok);
            alertButton.setText("OK");
            alertTitle.setText(msg);

            alertButton.setOnClickListener(new RatesDialogDismissListener(this,dialog));

            dialog.show();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public void showProgress()
    {
        try{
            // Each call creates a new dialog and overwrites progressDialog, so dismissProgress
            // closes only the most recent one.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 999 is handled, and only when the result carries a "zone" extra.
        if (requestCode == 999) {
            if(data != null && data.getExtras().containsKey("zone")){
                // Everything from the first "(" onward is dropped, e.g. "Name(extra)" becomes
                // "Name"; lookups below trim the name before comparing.
                String zoneName = data.getStringExtra("zone").split("\\(")[0];
                countryName = zoneName;
                dialCode = getDialCode(zoneName);
                String countryShortCode = getCountryIso(countryName);
                // The label takes the form "(ISO)+digits"; with no ISO match it shows "()"
                // followed by the dial code.
                countryText.setText(zoneName != null && !zoneName.isEmpty() ? "("+countryShortCode.toUpperCase()+")"+dialCode : "Country");
                Log.i("ContentValues", "Country Code before"+dialCode);
                Log.i("ContentValues", "Country Code after"+dialCode.replaceAll("[^0-9]", ""));
            }

        }
    }

    /**
     * Each CountryCodes entry is split on commas, with field 0 as the ISO code, field 1 as the
     * dial digits and field 2 as the country name; returns "" when no name matches.
     */
    public String getCountryIso(String countryName) {

        String code = "";
        String[] array = getResources().getStringArray(
                R.array.CountryCodes);
        for (int i = 0; i < array.length; i++) {
            String[] fields = array[i].split(",");
            if (fields[2].trim().equalsIgnoreCase(countryName
                    .trim())) {
                code = fields[0];
                break;
            }
        }
        return code;

    }

    /**
     * Same scan as getCountryIso but returns field 1 with "+" prepended, so a miss yields "+"
     * alone.
     */
    public String getDialCode(String countryName) {

        String code = "";
        String[] array = getResources().getStringArray(
                R.array.CountryCodes);
        for (int i = 0; i < array.length; i++) {
            String[] fields = array[i].split(",");
            if (fields[2].trim().equalsIgnoreCase(countryName
                    .trim())) {
                code = fields[1];
                break;
            }
        }
        return "+"+code;

    }

    public void dismissProgress()
    {
        try{
            // The null check covers a call made before showProgress has ever run.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if(handler != null){
                handler.removeCallbacks(hideRunnable);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

}
