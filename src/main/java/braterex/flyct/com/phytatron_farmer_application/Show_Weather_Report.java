/*
 * Shows today's weather for the stored farmer's district. onCreate sets the toolbar and title,
 * writes the current date, reads the district from the farmer table, finds the five value
 * TextViews and then calls Weather_Report. Weather_Report shows a blocking progress dialog and
 * posts the district as city on the shared Volley queue. The success listener copies the readings
 * into fields and formats them into the TextViews, while the error listener only dismisses the
 * dialog and logs.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import database.Farmer;
import database.SQLiteAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Show_Weather_Report extends AppCompatActivity {

    SQLiteAdapter dbhandle;
    ProgressDialog pDialog;
    TextView Txt_Date, Txt_mintemp, Txt_maxtemp,Txt_Temp, Txt_humodity,  Txt_Presure;
    /**
     * Readings are kept as the raw strings from the response, and Place is filled from the
     * database before the request is built.
     */
    String Temprature, Max_Temprature, Min_Temprature, Humidity,  Pressure, Place;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__weather__report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        Txt_Date = (TextView) findViewById(R.id.Txt_Date);
        Calendar c = Calendar.getInstance();
        // The pattern gives day, month and four-digit year joined by " - " with a trailing space,
        // formatted in the device's default locale.
        SimpleDateFormat mdformat = new SimpleDateFormat("dd - MM - yyyy ");
        String strDate = "" + mdformat.format(c.getTime());
        Txt_Date.setText(strDate);

        dbhandle = new SQLiteAdapter(getApplication());
        dbhandle.openToRead();
        ArrayList<Farmer> userlist = dbhandle.retrieveAllFarmer();
        // Each pass overwrites Place, so the last farmer row's district wins; with no rows Place
        // stays null and is still put as the city value.
        for (int i = 0; i < userlist.size(); i++) {

            Place = userlist.get(i).getFarmer_District();
            System.out.println("####Place======" + Place);
        }
        dbhandle.close();


        Txt_Temp = (TextView) findViewById(R.id.Txt_Temp);
        Txt_mintemp = (TextView) findViewById(R.id.Txt_mintemp);
        Txt_maxtemp = (TextView) findViewById(R.id.Txt_maxtemp);
        Txt_humodity = (TextView) findViewById(R.id.Txt_humodity);
        Txt_Presure = (TextView) findViewById(R.id.Txt_Presure);


        // This is called only after the TextViews are assigned, because the response handler
        // writes to them.
        Weather_Report();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    //Current Weather Forecast Report
    private void Weather_Report() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        // city is the only parameter sent with the request.
        params.put("city", Place);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        config.CustomRequest jsObjRequest = new config.CustomRequest(
                Request.Method.POST, "https://farm-services.example/web_services_banayan/weather.php?", params,
                createRequestSuccessListenerWeather_Report(),
                createRequestErrorListenerWeather_Report());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerWeather_Report() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure the TextViews are left with their layout text.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                android.util.Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerWeather_Report() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {

                    // A missing weather key goes straight to the catch and leaves the fields
                    // unset.
                    JSONArray data1 = response.getJSONArray("weather");

                    System.out.print("##PlotInfo==" + data1);

                    // Every element overwrites the same fields, so with several entries only the
                    // last one is shown.
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        Temprature = jobj.getString("temp");
                        Max_Temprature = jobj.getString("maxtemp");
                        Min_Temprature = jobj.getString("mintemp");
                        Humidity = jobj.getString("humidity");
                        Pressure = jobj.getString("pressure");

                    }
                } catch (Exception e) {
                    // A failure partway through an element can leave a mix: fields read before the
                    // bad key hold new values, and the rest keep their old ones.
                    System.out.println("Error in http connection " + e.toString());
                    Toast.makeText(Show_Weather_Report.this, "Please Try Again...!!!", Toast.LENGTH_SHORT).show();

                }

                // This runs even after a parse failure, and a field never set prints as the word
                // null, e.g. ":  null %" for humidity. The units are appended here and are not
                // taken from the response.
                Txt_Temp.setText(Temprature + " C.");
                Txt_mintemp.setText(":  " + Min_Temprature + " C.");
                Txt_maxtemp.setText(":  " + Max_Temprature + " C.");
                Txt_humodity.setText(":  " + Humidity + " %");
                Txt_Presure.setText(":  " + Pressure +" hpa");

            }
        };
    }
}
