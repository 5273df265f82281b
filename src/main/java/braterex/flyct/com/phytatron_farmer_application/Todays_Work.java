/*
 * Shows the product schedule for one plot. onCreate reads the plot, variety, date, crop name and
 * plot id from the launching Intent, fills the header text views, then calls Todays_Work_List.
 * That method shows a blocking progress dialog and posts the plot id through the shared Volley
 * queue. The success listener dismisses the dialog, copies each entry of the "z_sinchan_type"
 * array into five parallel lists and binds them to a Crop_Shedule_Adapter. The error listener only
 * dismisses the dialog and logs.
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

public class Todays_Work extends AppCompatActivity {

    /**
     * Filled from Intent extras in onCreate; Ploat_Id must be set before Todays_Work_List builds
     * the request.
     */
    String plotName, varaiety,date,Crop_Name,Ploat_Id;

    TextView Txt_Vwarayati,Txt_Platname,Txt_Cropname,Txt_Date;

    ListView Crop_List;
    Crop_Shedule_Adapter crop_shedule_adapter;

    /**
     * Five parallel lists: index i in each list holds one field of the same schedule entry, so
     * they are always appended together.
     */
    ArrayList<String> Crop_Name_List = new ArrayList<String>();
    ArrayList<String> Crop_Image_List = new ArrayList<String>();
    ArrayList<String> Crop_Month_List = new ArrayList<String>();
    ArrayList<String> Crop_Date_List = new ArrayList<String>();
    ArrayList<String> Crop_Uses_List = new ArrayList<String>();

    /**
     * Created in Todays_Work_List and dismissed by whichever listener runs, success or error.
     */
    ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays__work);
        Toolbar toolbar = (Toolbar)findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView Txt_Phyto_Farmer = (TextView) findViewById(R.id.txt_name);
        Txt_Phyto_Farmer.setText("Phyto-Farm");

        Crop_List =(ListView)findViewById(R.id.Crop_List);

        Intent i=getIntent();
        plotName=i.getStringExtra("plotName");
        varaiety=i.getStringExtra("varaiety");
        date=i.getStringExtra("date");
        Crop_Name=i.getStringExtra("cropname");

        Ploat_Id=i.getStringExtra("Ploat_Id");

        Txt_Date=(TextView) findViewById(R.id.Txt_Date);
        Txt_Vwarayati=(TextView) findViewById(R.id.Txt_Vwarayati);
        Txt_Platname=(TextView) findViewById(R.id.Txt_Platname);
        Txt_Cropname=(TextView) findViewById(R.id.Txt_Cropname);

        // Each extra is parsed as HTML, then concatenated with "" to make a plain String, so
        // entities are decoded and tags removed but no styling is kept.
        Txt_Date.setText(""+Html.fromHtml(date));
        Txt_Vwarayati.setText(""+Html.fromHtml(varaiety));
        Txt_Platname.setText(""+Html.fromHtml(plotName));
        Txt_Cropname.setText(""+ Html.fromHtml(Crop_Name));

        // Runs after Ploat_Id is read, because the request parameters use it.
        Todays_Work_List();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes this screen and returns to the previous activity.
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    private void Todays_Work_List() {

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot close it; only the listeners dismiss it.
        pDialog.setCancelable(false);
        pDialog.show();

        // Fresh lists on each call, so a repeated load does not append onto earlier rows.
        Crop_Name_List= new ArrayList<String>();
        Crop_Image_List= new ArrayList<String>();
        Crop_Month_List= new ArrayList<String>();
        Crop_Date_List= new ArrayList<String>();
        Crop_Uses_List= new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        // The language id is fixed to "2"; fk_plot_id ties the schedule to the plot passed in.
        params.put("fk_lang_id", "2");
        params.put("fk_plot_id", Ploat_Id);
        System.out.println("####fk_farmer_id===" +Ploat_Id);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // The form params and both listeners go into config.CustomRequest; the parsed JSONObject
        // reaches the success listener, and failures reach the error listener.
        config.CustomRequest jsObjRequest = new config.CustomRequest(Request.Method.POST,
                "https://api.example/web_services_banayan/product_schedule_by_id.php?", params,
                createRequestSuccessListenerTodays_Work_List(), createRequestErrorListenerTodays_Work_List());
        requestQueue.add(jsObjRequest);

    }
    private Response.ErrorListener createRequestErrorListenerTodays_Work_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerTodays_Work_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing())
                    pDialog.dismiss();

                try {
                    // Expects a top-level "z_sinchan_type" array; each object must carry all five
                    // keys, since getString throws when one is missing.
                    JSONArray data1 = response.getJSONArray("z_sinchan_type");
                    System.out.print("##PlotInfo==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Name = jobj.getString("product_name");
                        String Image = jobj.getString("product_img");
                        String Month = jobj.getString("ps_month");
                        String Date= jobj.getString("ps_date_schedule");
                        String Uses = jobj.getString("ps_how_to_use");


                        Crop_Name_List.add(Name);
                        Crop_Image_List.add(Image);
                        Crop_Month_List.add(Month);
                        Crop_Date_List.add(Date);
                        Crop_Uses_List.add(Uses);

                    }

                } catch (Exception e) {
                    // On a missing key or bad JSON the loop stops early; rows already added stay,
                    // so the list shows a partial schedule, or an empty one when the array itself
                    // is absent.
                    System.out.println("Error in http connection " + e.toString());
                }

                // The adapter is built even after an exception, so the ListView gets an adapter
                // whenever a response arrives.
                crop_shedule_adapter = new Crop_Shedule_Adapter(Todays_Work.this, Crop_Name_List, Crop_Image_List, Crop_Month_List, Crop_Date_List, Crop_Uses_List);
                Crop_List.setAdapter(crop_shedule_adapter);


            }
        };
    }
}
