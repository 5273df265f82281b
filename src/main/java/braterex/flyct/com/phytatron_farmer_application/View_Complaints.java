/*
 * Lists the questions the stored farmer has asked, each with its answer, image and date. onCreate
 * takes the farmer id from the local database, then Complaints_List posts that id to the
 * VIEW_COMPLAINTS endpoint behind a non-cancelable progress dialog. The success listener fills
 * four parallel lists from "question_list" and gives them to View_Complaints_Adapter. The error
 * listener only closes the dialog and logs, so the list stays empty. The logo opens MainActivity.
 */
package braterex.flyct.com.phytatron_farmer_application;

import adapters.View_Complaints_Adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import config.CustomRequest;
import config.ProjectConfig;
import database.Farmer;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The questions the farmer stored on this device has asked, with their answers.
 */
public class View_Complaints extends AppCompatActivity {

    SQLiteAdapter dbhandle;
    String fk_farmer_id;
    ProgressDialog pDialog;
    TextView txt_name;
    ImageView Img_Logo;
    ListView list;
    View_Complaints_Adapter view_complaints_adapter;

    /**
     * Parallel lists: index i of each one belongs to the same question, so they must always be
     * filled together and kept the same length.
     */
    ArrayList<String> Complaints_Question_List = new ArrayList<String>();
    ArrayList<String> Complaints_Answer_List = new ArrayList<String>();
    ArrayList<String> Complaints_Image_List = new ArrayList<String>();
    ArrayList<String> Complaints_Date_List = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__complaints);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        Img_Logo = (ImageView) findViewById(R.id.imageView_appicon);
        Img_Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        dbhandle = new SQLiteAdapter(getApplication());
        dbhandle.openToRead();
        ArrayList<Farmer> userlist = dbhandle.retrieveAllFarmer();
        // Each pass overwrites the id, so the last stored farmer wins; with no farmer stored the
        // id stays null and is sent that way.
        for (int i = 0; i < userlist.size(); i++) {
            fk_farmer_id = userlist.get(i).getFarmer_Id();
        }
        dbhandle.close();

        list = (ListView) findViewById(R.id.list);
        // Called only after fk_farmer_id is set and the list view is found, since the request and
        // its listener use both.
        Complaints_List();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void Complaints_List() {
        pDialog = new ProgressDialog(View_Complaints.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // New lists for each request, so a repeated call does not add rows on top of the previous
        // answer.
        Complaints_Question_List = new ArrayList<String>();
        Complaints_Answer_List = new ArrayList<String>();
        Complaints_Image_List = new ArrayList<String>();
        Complaints_Date_List = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        // The server reads the id under the key "fk_farmar_id", spelled exactly as written here.
        params.put("fk_farmar_id", fk_farmer_id);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.VIEW_COMPLAINTS, params,
                createRequestSuccessListenerComplaints(), createRequestErrorListenerComplaints());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerComplaints() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the dialog opened in Complaints_List; the list is left without an
                // adapter, so the screen shows no rows.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerComplaints() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // A missing "question_list" or a missing field in any row throws; the rows
                    // added before that point stay in the lists.
                    JSONArray data1 = response.getJSONArray("question_list");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Question = jobj.getString("fq_question");
                        String Answer = jobj.getString("fq_answer");
                        String Image = jobj.getString("fq_image");
                        String Date = jobj.getString("fq_date");

                        Complaints_Question_List.add(Question);
                        Complaints_Answer_List.add(Answer);
                        Complaints_Image_List.add(Image);
                        Complaints_Date_List.add(Date);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

                // Runs even after a parse failure, so a partial or empty answer still gets an
                // adapter, with however many rows were read.
                view_complaints_adapter = new View_Complaints_Adapter(View_Complaints.this, Complaints_Question_List,
                        Complaints_Answer_List, Complaints_Image_List, Complaints_Date_List);
                list.setAdapter(view_complaints_adapter);
            }
        };
    }
}
