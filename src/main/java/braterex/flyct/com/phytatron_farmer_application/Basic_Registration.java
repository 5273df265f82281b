/*
 * Fetches and lists the notifications for the farmer saved on the device. onCreate reads the
 * farmer id from the local SQLite store and then calls Notification_List, which posts that id and
 * shows a blocking progress dialog. Either listener dismisses the dialog. On success, each row of
 * the "district_table" array is split into ten parallel lists that are handed to
 * Notification_Adapter1 for the ListView. fk_farmer_id must be set before Notification_List runs,
 * because the request parameters read it when they are built.
 */
package braterex.flyct.com.phytatron_farmer_application;

import adapters.Notification_Adapter1;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import database.Farmer;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Basic_Registration extends AppCompatActivity {

    SQLiteAdapter dbhandle;
    /**
     * Farmer id sent with the notification request; it stays null when the local farmer table has
     * no rows.
     */
    String fk_farmer_id;
    ProgressDialog pDialog;
    TextView txt_name;
    ListView list;
    Notification_Adapter1 notification_adapter;

    /**
     * Ten parallel lists: index i in each list holds one field of the i-th notification row. They
     * must stay the same length, and their order here matches the adapter constructor's arguments.
     */
    ArrayList<String> Notification_Id_List = new ArrayList<String>();
    ArrayList<String> Notification_Date_List = new ArrayList<String>();
    ArrayList<String> Ploat_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Ps_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Crop_Name_List = new ArrayList<String>();
    ArrayList<String> Ps_Month_List = new ArrayList<String>();
    ArrayList<String> Ps_Used_List = new ArrayList<String>();
    ArrayList<String> Ps_Dateschedule_List = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic__registration);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name=(TextView)findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        dbhandle = new SQLiteAdapter(getApplication());
        // The store is opened for reading before the query and closed right after the loop, so no
        // handle is held while the activity is open.
        dbhandle.openToRead();
        final ArrayList<Farmer> userlist = dbhandle.retrieveAllFarmer();
        // The last stored farmer wins
        for(int i=0;i<userlist.size();i++) {
            fk_farmer_id = userlist.get(i).getFarmer_Id();
            System.out.println("######Login====="+fk_farmer_id);
        }
        dbhandle.close();

        list = (ListView) findViewById(R.id.list);

        // Runs last, after the ListView is bound, because the success listener calls setAdapter on
        // list.
        Notification_List();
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

    private void Notification_List() {
        pDialog = new ProgressDialog(Basic_Registration.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Fresh list objects are created on each call, so an adapter built on an earlier call
        // keeps its own lists and is not appended to.
        Notification_Id_List = new ArrayList<String>();
        Notification_Date_List = new ArrayList<String>();
        Ploat_Id_List = new ArrayList<String>();
        Product_Name_List = new ArrayList<String>();
        Ps_Id_List = new ArrayList<String>();
        Product_Image_List = new ArrayList<String>();
        Crop_Name_List = new ArrayList<String>();
        Ps_Month_List = new ArrayList<String>();
        Ps_Used_List = new ArrayList<String>();
        Ps_Dateschedule_List = new ArrayList<String>();

        Notification_Id_List.clear();
        Notification_Date_List.clear();
        Ploat_Id_List.clear();
        Product_Name_List.clear();
        Ps_Id_List.clear();
        Product_Image_List.clear();
        Crop_Name_List.clear();
        Ps_Month_List.clear();
        Ps_Used_List.clear();
        Ps_Dateschedule_List.clear();


        Map<String, String> params = new HashMap<String, String>();

        // The key is the parameter name the request sends, so it must stay spelled exactly as
        // written.
        params.put("fk_farmar_id", fk_farmer_id);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        config.CustomRequest jsObjRequest = new config.CustomRequest(Request.Method.POST, "https://api.example/web_services_phytotron/notificationList.php?", params, createRequestSuccessListenerNotification_List(), createRequestErrorListenerNotification_List());

        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerNotification_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Checked first because the dialog may already have been dismissed.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // A failed request is only logged; no adapter is set, so the list stays empty.
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerNotification_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                try {

                    // getJSONArray throws if the key is missing or is not an array. That jumps to
                    // the catch block with nothing added.
                    JSONArray data1 = response.getJSONArray("district_table");
                    System.out.print("##PlotInfo=="+data1);

                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);

                        // getString throws on a missing key. All ten reads come before any add, so
                        // a bad row adds nothing and the lists stay equal in length. For example,
                        // if row 2 of 5 lacks "crop_name", rows 0 and 1 are kept and the remaining
                        // rows are skipped.
                        String Notification_Id = jobj.getString("noti_id");
                        String Notification_Date = jobj.getString("noti_date");
                        String Ploat_Id = jobj.getString("fk_plot_id");
                        String Ps_Id = jobj.getString("ps_id");
                        String Product_Name = jobj.getString("product_name");
                        String Product_Image = jobj.getString("product_img");
                        String Crop_Name = jobj.getString("crop_name");
                        String Ps_Month = jobj.getString("ps_month");
                        String Ps_Used = jobj.getString("ps_how_to_use");
                        String Ps_Dateschedule = jobj.getString("ps_date_schedule");



                        Notification_Id_List.add(Notification_Id);
                        Notification_Date_List.add(Notification_Date);
                        Ploat_Id_List.add(Ploat_Id);
                        Product_Name_List.add(Product_Name);
                        Ps_Id_List.add(Ps_Id);
                        Product_Image_List.add(Product_Image);
                        Crop_Name_List.add(Crop_Name);
                        Ps_Month_List.add(Ps_Month);
                        Ps_Used_List.add(Ps_Used);
                        Ps_Dateschedule_List.add(Ps_Dateschedule);


                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }


                // Runs even after a parse exception, so the list shows whatever rows were parsed
                // before the failure, or nothing.
                notification_adapter = new Notification_Adapter1(Basic_Registration.this, Notification_Id_List, Notification_Date_List, Ploat_Id_List, Product_Name_List,Ps_Id_List,Product_Image_List,Crop_Name_List,Ps_Month_List,Ps_Used_List,Ps_Dateschedule_List);
                list.setAdapter(notification_adapter);



            }
        };
    }
}
