/*
 * Shows questions and answers loaded from the server when the screen opens. onCreate sets up the
 * toolbar, the logo shortcut to MainActivity and the ListView, then calls Faq_List. Faq_List shows
 * a blocking progress dialog and posts a request with no parameters through the shared Volley
 * queue. The success listener fills four parallel lists from the JSON and hands them to
 * Faq_Adapter; the error listener only closes the dialog and logs the error.
 */
package braterex.flyct.com.phytatron_farmer_application;

import adapters.Faq_Adapter;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Frequently asked questions, fetched from the server when the screen is created.
 */
public class Farmer_Faq extends AppCompatActivity {

    ProgressDialog pDialog;
    TextView txt_name;
    ImageView Img_Logo;
    ListView list;
    Faq_Adapter faq_adapter;

    ArrayList<String> Question_Id_List = new ArrayList<String>();
    ArrayList<String> Question_Name_List = new ArrayList<String>();
    ArrayList<String> Answer_Name_List = new ArrayList<String>();
    ArrayList<String> Faq_Url_List = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer__faq);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // The up arrow shown here is handled in onOptionsItemSelected, which finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        Img_Logo = (ImageView) findViewById(R.id.imageView_appicon);
        Img_Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity on top of the back stack; this screen stays below it.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        list = (ListView) findViewById(R.id.list);
        Faq_List();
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

    private void Faq_List() {
        pDialog = new ProgressDialog(Farmer_Faq.this);
        pDialog.setMessage("Please wait...");
        // The dialog cannot be cancelled, so the user waits until one of the two listeners
        // dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        // The lists are replaced before each request, so a repeated call does not append to rows
        // from an earlier answer.
        Question_Id_List = new ArrayList<String>();
        Question_Name_List = new ArrayList<String>();
        Answer_Name_List = new ArrayList<String>();
        Faq_Url_List = new ArrayList<String>();

        // The request carries an empty parameter map.
        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.Farmer_Faq, params,
                createRequestSuccessListenerFaq(), createRequestErrorListenerFaq());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerFaq() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the list without an adapter, so the screen shows no
                // rows.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerFaq() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // Expects an object with a 'faq_list' array whose entries each hold 'faq_id',
                    // 'faq_question', 'faq_answer' and 'faq_url'.
                    JSONArray data1 = response.getJSONArray("faq_list");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Question_Id = jobj.getString("faq_id");
                        String Question_Name = jobj.getString("faq_question");
                        String Answer_Name = jobj.getString("faq_answer");
                        String Faq_Url = jobj.getString("faq_url");

                        // All four values are read before any is added. An entry missing a key
                        // therefore throws before it touches the lists, the four lists always keep
                        // the same length, and index i describes one question.
                        Question_Id_List.add(Question_Id);
                        Question_Name_List.add(Question_Name);
                        Answer_Name_List.add(Answer_Name);
                        Faq_Url_List.add(Faq_Url);
                    }
                } catch (Exception e) {
                    // Parsing stops at the first bad entry; the entries read before it are kept
                    // and still shown below.
                    System.out.println("Error in http connection " + e.toString());
                }

                // This runs even after a parse failure, so the adapter gets whatever was
                // collected, possibly nothing.
                faq_adapter = new Faq_Adapter(Farmer_Faq.this, Question_Id_List, Question_Name_List, Answer_Name_List, Faq_Url_List);
                list.setAdapter(faq_adapter);
            }
        };
    }
}
