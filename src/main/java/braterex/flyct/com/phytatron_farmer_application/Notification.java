/*
 * Shows a list of notifications fetched from the server. onCreate sets up the toolbar and title,
 * copies the stored farmer rows to keep the last farmer id, then calls Notification_List.
 * Notification_List shows a blocking progress dialog and queues a POST on the shared Volley queue.
 * The success listener parses the alert array into four parallel lists and binds them to the
 * ListView through Notification_Adapter, while the error listener only dismisses the dialog and
 * logs. Both listeners read pDialog, so Notification_List must create the dialog before the
 * request is queued.
 */
package braterex.flyct.com.phytatron_farmer_application;

import adapters.Notification_Adapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class Notification extends AppCompatActivity {

    SQLiteAdapter dbhandle;
    TextView txt_name;
    ProgressDialog pDialog;
    ListView list;
    String fk_farmer_id;
    Notification_Adapter notification_adapter;
    /**
     * Four parallel lists: index i in each holds the id, date, description and image of the same
     * notification, so they must always grow together.
     */
    ArrayList<String> Notification_Id_List = new ArrayList<String>();
    ArrayList<String> Notification_Date_List = new ArrayList<String>();
    ArrayList<String> Notification_Description_List = new ArrayList<String>();
    ArrayList<String> Notification_Image_List = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name=(TextView)findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        // The database is opened for reading only long enough to copy the farmer rows, and is
        // closed below before any network work starts.
        dbhandle=new SQLiteAdapter(getApplication());
        dbhandle.openToRead();
        ArrayList<Farmer> userlist= dbhandle.retrieveAllFarmer();
        // Each pass overwrites fk_farmer_id, so it ends holding the last row's id: rows A then B
        // leave B, and with no rows it stays null.
        for(int i=0;i<userlist.size();i++)
        {

            fk_farmer_id=userlist.get(i).getFarmer_Id();
            System.out.println("######Login====="+fk_farmer_id);
        }
        dbhandle.close();

        list=(ListView)findViewById(R.id.list);
        Notification_List();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home is the toolbar up arrow and closes the screen; every item, handled or not, still
        // goes on to the superclass, whose result is returned.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void Notification_List() {

        // The dialog is not cancelable, so the user cannot dismiss it; only one of the two
        // listeners below closes it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();


        // Each call starts from new, empty lists, so a repeated call never appends to rows from an
        // earlier response.
        Notification_Id_List = new ArrayList<String>();
        Notification_Date_List = new ArrayList<String>();
        Notification_Description_List = new ArrayList<String>();
        Notification_Image_List = new ArrayList<String>();

        Notification_Id_List.clear();
        Notification_Date_List.clear();
        Notification_Description_List.clear();
        Notification_Image_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        config.CustomRequest jsObjRequest = new config.CustomRequest(
                Request.Method.POST, "https://farm-services.example/web_services_phytotron/farmer_notification.php", params,
                createRequestSuccessListenerNotification_List(),
                createRequestErrorListenerNotification_List());
        // The request runs asynchronously, and exactly one of the listeners below is called back
        // later on the main thread.
        requestQueue.add(jsObjRequest);
    }


    private Response.ErrorListener createRequestErrorListenerNotification_List()
    {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                // Nothing is bound to the list here, so after a failure the ListView keeps what it
                // showed before, which is empty on first load.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                android.util.Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerNotification_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // A missing alert key throws straight into the catch and leaves all four lists
                    // empty.
                    JSONArray data1 = response.getJSONArray("alert");

                    System.out.print("##PlotInfo==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        // All four fields are read before any list is touched, so if one key is
                        // missing the whole element is skipped and the lists stay the same length.
                        String  Notification_Id = jobj.getString("ca_id");
                        String  Notification_Date = jobj.getString("ca_date");
                        String  Notification_Description = jobj.getString("ca_desc");
                        String Notification_Image=jobj.getString("ca_img");

                        Notification_Id_List.add(Notification_Id);
                        Notification_Date_List.add(Notification_Date);
                        Notification_Description_List.add(Notification_Description);
                        Notification_Image_List.add(Notification_Image);

                    }
                } catch (Exception e) {
                    // Parse errors end the loop but keep earlier rows: with three elements and the
                    // third lacking ca_img, two rows are still shown after this toast.
                    System.out.println("Error in http connection " + e.toString());
                    Toast.makeText(Notification.this, "Please Try Again...!!!", Toast.LENGTH_SHORT).show();

                }

                // This runs after success and after a parse failure alike, so the adapter is
                // always replaced, possibly with empty lists.
                notification_adapter = new Notification_Adapter(Notification.this, Notification_Id_List, Notification_Date_List, Notification_Description_List,Notification_Image_List);
                list.setAdapter(notification_adapter);
            }
        };
    }
}
