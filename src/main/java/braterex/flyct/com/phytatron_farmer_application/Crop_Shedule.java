/*
 * Shows the product schedule for one plot. onCreate reads the plot's name, variety, date, crop
 * name and id from the launching Intent and shows the first four in header text views. It then
 * calls Crop_Shedule_List, which posts the plot id with a fixed language id behind a blocking
 * progress dialog. Either listener dismisses the dialog. On success, each row of the
 * "z_sinchan_type" array is split into five parallel lists for Crop_Shedule_Adapter.
 */
package braterex.flyct.com.phytatron_farmer_application;

import adapters.Crop_Shedule_Adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Crop_Shedule extends AppCompatActivity {

    ListView Crop_List;
    TextView Txt_Date,Txt_Vwarayati,Txt_Platname,Txt_Cropname;
    /**
     * Filled from Intent extras in onCreate; an extra whose key is missing or spelled differently
     * by the sender reads as null.
     */
    String plotName, varaiety, date,Crop_Name,Ploat_Id;
    ProgressDialog pDialog;
    Crop_Shedule_Adapter crop_shedule_adapter;

    /**
     * Five parallel lists: index i in each list holds one field of the i-th schedule row. They
     * must stay equal in length, and their order matches the adapter constructor's arguments.
     */
    ArrayList<String> Crop_Name_List = new ArrayList<String>();
    ArrayList<String> Crop_Image_List = new ArrayList<String>();
    ArrayList<String> Crop_Month_List = new ArrayList<String>();
    ArrayList<String> Crop_Date_List = new ArrayList<String>();
    ArrayList<String> Crop_Uses_List = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop__shedule);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        Crop_List = (ListView) findViewById(R.id.Crop_List);

        Intent i = getIntent();
        plotName = i.getStringExtra("plotName");
        varaiety = i.getStringExtra("varaiety");
        date = i.getStringExtra("date");
        Crop_Name = i.getStringExtra("cropname");
        Ploat_Id = i.getStringExtra("Ploat_Id");
        Txt_Date = (TextView) findViewById(R.id.Txt_Date);
        Txt_Vwarayati = (TextView) findViewById(R.id.Txt_Vwarayati);
        Txt_Platname = (TextView)findViewById(R.id.Txt_Platname);
        Txt_Cropname = (TextView)findViewById(R.id.Txt_Cropname);

        // Concatenating with "" turns the parsed Spanned into plain text. Entities are decoded, so
        // "&amp;" shows as "&", and any styling markup is dropped.
        Txt_Date.setText("" + Html.fromHtml(date));
        Txt_Vwarayati.setText("" + Html.fromHtml(varaiety));
        Txt_Platname.setText(""+Html.fromHtml(plotName));
        Txt_Cropname.setText(""+Html.fromHtml(Crop_Name));

        // Called after Ploat_Id is read from the Intent, because the request parameters use it.
        Crop_Shedule_List();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void Crop_Shedule_List() {
        pDialog = new ProgressDialog(Crop_Shedule.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Fresh lists on each call, so rows from an earlier response are not carried over.
        Crop_Name_List = new ArrayList<String>();
        Crop_Image_List = new ArrayList<String>();
        Crop_Month_List = new ArrayList<String>();
        Crop_Date_List = new ArrayList<String>();
        Crop_Uses_List = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();

        // Sent as a fixed value on every request, alongside the plot id taken from the Intent.
        params.put("fk_lang_id", "2");
        params.put("plot_id", Ploat_Id);
        System.out.println("####fk_farmer_id===" + Ploat_Id);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        config.CustomRequest jsObjRequest = new config.CustomRequest(Request.Method.POST, "https://api.example/web_services_banayan/product_schedule.php?", params, createRequestSuccessListenerCrop_Shedule_List(), createRequestErrorListenerCrop_Shedule_List());

        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCrop_Shedule_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Checked first because the dialog may already have been dismissed.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A failed request is only logged and no adapter is set, so the schedule list
                // stays empty.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCrop_Shedule_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                try {

                    // A missing or non-array key throws here and goes to the catch block with
                    // nothing added.
                    JSONArray data1 = response.getJSONArray("z_sinchan_type");
                    System.out.print("##PlotInfo=="+data1);

                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);

                        // All five reads come before any add, so a row missing one key adds
                        // nothing and the lists keep equal lengths. Earlier rows are kept and
                        // later rows are skipped.
                        String Name = jobj.getString("product_name");
                        String Image = jobj.getString("product_img");
                        String Month = jobj.getString("ps_month");
                        String Date = jobj.getString("ps_date_schedule");
                        String Uses = jobj.getString("ps_how_to_use");


                        Crop_Name_List.add(Name);
                        Crop_Image_List.add(Image);
                        Crop_Month_List.add(Month);
                        Crop_Date_List.add(Date);
                        Crop_Uses_List.add(Uses);


                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }


                // Runs even after a parse exception, so the list shows only the rows parsed before
                // the failure.
                crop_shedule_adapter = new Crop_Shedule_Adapter(Crop_Shedule.this,Crop_Name_List, Crop_Image_List,Crop_Month_List,Crop_Date_List,Crop_Uses_List);
                Crop_List.setAdapter(crop_shedule_adapter);



            }
        };
    }
}
