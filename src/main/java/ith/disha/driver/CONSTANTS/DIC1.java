/*
 * Sends one error report for each sendData call, as a form POST to the Exception_Log endpoint
 * whose base URL comes from the apiurllink string resource. The response and any error are only
 * printed, so a report that fails is not sent again beyond Volley's own retry.
 */
package ith.disha.driver.CONSTANTS;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ith.disha.driver.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a caught exception to the server's Exception_Log: its text, where it came from, the
 * stored driver code and the phone's model.
 */
public class DIC1 {
    Context context;
    String exceptionText, where;

    public DIC1(Context context, String exceptionText, String where) {
        // Keeps the application context, so a pending request does not hold on to the activity
        // that made the report.
        this.context = context.getApplicationContext();
        this.exceptionText = exceptionText;
        this.where = where;
    }

    public void sendData() {
        SharedPreferences preferences = context.getSharedPreferences("8", Context.MODE_PRIVATE);
        // Read when sendData runs, not at construction. With no driver stored, it is sent as an
        // empty string.
        final String driverCode = preferences.getString("Driver_Code", "");
        StringRequest strRequest = new StringRequest(Request.Method.POST, context.getString(R.string.apiurllink) + "Exception_Log", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Exception_Log==" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.toString() + "==Exception_Log");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ExceptionText", exceptionText);
                params.put("PageName", where);
                params.put("Driver_Code", driverCode);
                params.put("ModelNo", Build.MODEL);
                params.put("api_key", context.getString(R.string.apikey));
                return params;
            }
        };
        // Each attempt times out after 30 s.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Builds a new request queue for every report rather than sharing one.
        Volley.newRequestQueue(context).add(strRequest);
    }
}
