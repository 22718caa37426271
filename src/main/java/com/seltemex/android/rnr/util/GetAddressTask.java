package com.seltemex.android.rnr.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.seltemex.android.rnr.util.api.UserActions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An AsyncTask that calls getFromLocation() in the background and, once an address
 * is found, reports the device location and details through UserActions.
 */
public class GetAddressTask extends AsyncTask<Location, Void, String> {


    // Store the context passed to the task.
    public GetAddressTask(Context context) {
        // Leaves remarks null, so onPostExecute takes the login-authentication path.
        super();

        // Set a Context for the background task
        this.context = context;
    }

    private Address deviceDetails;
    private Context context;
    /**
     * Non-empty remarks make onPostExecute report an authentication failure carrying email and
     * pass instead of a login.
     */
    public GetAddressTask(Context context, String remarks, String email, String pass) {
        super();

        // Set a Context for the background task
        this.context = context;
        this.remarks = remarks;
        this.email = email;
        this.pass = pass;
    }

    /**
     * Get a geocoding service instance, pass latitude and longitude to it, keep the first
     * address found and return its country name to the UI thread.
     */
    @Override
    protected String doInBackground(Location... params) {
        /*
         * Get a new geocoding service instance, set for localized addresses.
         */
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        // Get the current location from the input parameter list
        Location location = params[0];

        // Create a list to contain the result address
        List <Address> addresses = null;

        // Try to get an address for the current location. Catch IO or network problems.
        try {

            /*
             * Call the synchronous getFromLocation() method with the latitude and
             * longitude of the current location.  Return at most 1 address.
             */
            if(geocoder != null && location != null) {
                // execute() must be given at least one Location and only the first is used. A null
                // location skips geocoding and ends in "Unable to find location".
                addresses = geocoder.getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1
                );
            }
        } catch (IOException ioException) {
            // Catch network or other I/O problems
            Log.e("LocationSampleActivity", "IO Exception in getFromLocation()");
            Log.e("Instapat", "error", ioException);
            // Error results are only text. deviceDetails stays null, so onPostExecute sends
            // nothing.
            return "IO Exception trying to get address";

        } catch (IllegalArgumentException iae) {
            // Catch invalid latitude or longitude values
            Log.e("LocationSampleActivity", "Illegal arguments " + Double.toString(location.getLatitude()) + " , " + Double.toString(location.getLongitude()) + " passed to address service");
            Log.e("Instapat", "error", iae);
            return "Illegal arguments " + Double.toString(location.getLatitude()) + " , " + Double.toString(location.getLongitude()) + " passed to address service";
        }

        // If the reverse geocode returned an address
        if (addresses != null && addresses.size() > 0) {

            // Get the first address
            Address address = addresses.get(0);
            // deviceDetails is written on the background thread and read in onPostExecute.
            // AsyncTask makes this write visible on the UI thread. It is set only when an address
            // was found.
            deviceDetails = address;
            // Use the country name as the result
            String addressText = address.getCountryName();

            return addressText;
        } else {
            return "Unable to find location";
        }
    }

    private String remarks;
    private String email;
    private String pass;
    @Override
    protected void onPostExecute(String addressText){
        // This runs on the UI thread and posts only when geocoding produced an address. The
        // returned text is not used here.
        if(deviceDetails != null) {
            JSONObject params = new JSONObject();
            try {

                WifiManager wm = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
                String ipAddress = "N/A";
                // With Wi-Fi off, "ip" is sent as "N/A".
                if(wm.isWifiEnabled()) {
                    int ip = wm.getConnectionInfo().getIpAddress();
                    ipAddress = String.format("%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
                }
                params.put("ip", ipAddress);
                if(deviceDetails.getMaxAddressLineIndex() >= 0)
                    params.put("address", deviceDetails.getAddressLine(0));
                params.put("countryName", deviceDetails.getCountryName());
                params.put("countryCode", deviceDetails.getCountryCode());
                params.put("regionName", deviceDetails.getAdminArea());
                params.put("city", deviceDetails.getLocality());

                String userAgent = "N/A";
                params.put("browser", userAgent);
                params.put("os", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " Android " + android.os.Build.VERSION.RELEASE);
                JSONObject postData = new JSONObject();
                // The server receives the details as one JSON string under "name", not as a nested
                // object.
                postData.put("name", params.toString());
                if(TextUtils.isEmpty(remarks)) {
                    UserActions ua = new UserActions();
                    ua.loginUserAuthentication(context, postData);
                } else {
                    params.put("remarks", remarks);
                    // The details are serialized again so the string includes remarks, replacing
                    // the value put above.
                    postData.put("name", params.toString());
                    UserActions ua = new UserActions();
                    ua.logAuthenticationFailure(context, postData, email, pass);
                }


            } catch (JSONException e) {
                Log.e("Instapat", "error", e);
            }
        }

    }
}
