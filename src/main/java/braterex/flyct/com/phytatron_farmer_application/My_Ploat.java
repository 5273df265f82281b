/*
 * Lists the current farmer's plots. onCreate takes the farmer id from the local SQLite table, then
 * My_Plot_List posts that id through the shared Volley queue behind a blocking progress dialog.
 * The success listener fills ten parallel lists, one per plot field at the same index, and passes
 * them to TumchaPlotAdapter. The error listener only closes the dialog and logs the error.
 */
package braterex.flyct.com.phytatron_farmer_application;

import adapters.TumchaPlotAdapter;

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
 * Lists the plots of the farmer stored on this device; a tap on a plot opens MyPlotDetails.
 */
public class My_Ploat extends AppCompatActivity {

    SQLiteAdapter dbhandle;
    String fk_farmer_id;
    ProgressDialog pDialog;
    TextView txt_name;
    ImageView Img_Logo;
    ListView list;
    TumchaPlotAdapter tumchaPlotAdapter;

    /**
     * Ten parallel lists indexed by plot: index i in each list belongs to the same entry of
     * 'plot_list'.
     */
    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> plotName = new ArrayList<String>();
    ArrayList<String> no = new ArrayList<String>();
    ArrayList<String> varaiety = new ArrayList<String>();
    ArrayList<String> sinchan = new ArrayList<String>();
    ArrayList<String> matichaprakar = new ArrayList<String>();
    ArrayList<String> khodantar = new ArrayList<String>();
    ArrayList<String> date = new ArrayList<String>();
    ArrayList<String> Crop_Image = new ArrayList<String>();
    ArrayList<String> Crop_Name = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__ploat);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        // The up arrow is handled in onOptionsItemSelected, which finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        Img_Logo = (ImageView) findViewById(R.id.imageView_appicon);
        Img_Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity above this screen instead of returning to it.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        dbhandle = new SQLiteAdapter(getApplication());
        // Every stored farmer is visited and the last one's id wins. With no stored farmer,
        // fk_farmer_id stays null and is sent that way.
        dbhandle.openToRead();
        ArrayList<Farmer> userlist = dbhandle.retrieveAllFarmer();
        for (int i = 0; i < userlist.size(); i++) {
            fk_farmer_id = userlist.get(i).getFarmer_Id();
        }
        // The database is closed before the request, since only the id is needed afterwards.
        dbhandle.close();

        list = (ListView) findViewById(R.id.list);
        My_Plot_List();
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

    private void My_Plot_List() {
        pDialog = new ProgressDialog(My_Ploat.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // All ten lists are replaced before the request, so rows from an earlier answer are not
        // mixed in.
        Id = new ArrayList<String>();
        plotName = new ArrayList<String>();
        no = new ArrayList<String>();
        varaiety = new ArrayList<String>();
        sinchan = new ArrayList<String>();
        matichaprakar = new ArrayList<String>();
        khodantar = new ArrayList<String>();
        date = new ArrayList<String>();
        Crop_Image = new ArrayList<String>();
        Crop_Name = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        // The parameter name is 'fk_farmar_id', spelled this way in the request.
        params.put("fk_farmar_id", fk_farmer_id);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.MyPlot, params,
                createRequestSuccessListenerMyPlot(), createRequestErrorListenerMyPlot());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerMyPlot() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no adapter is set and the list stays empty.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerMyPlot() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // Each entry of 'plot_list' must carry all ten keys read below.
                    JSONArray data1 = response.getJSONArray("plot_list");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Id1 = jobj.getString("fp_id");
                        String plotName1 = jobj.getString("fp_name");
                        String no1 = jobj.getString("fp_no_of_plant");
                        String varaiety1 = jobj.getString("ban_name");
                        String sinchan1 = jobj.getString("sinchan_type");
                        String matichaprakar1 = jobj.getString("landt_name");
                        String khodantar1 = jobj.getString("pd_name");
                        String date1 = jobj.getString("fp_lagvad_date");
                        String Crop_Image1 = jobj.getString("crop_img");
                        String Crop_Name1 = jobj.getString("crop_name");

                        // Adds happen only after all ten reads succeed. An entry missing a key
                        // therefore throws before any list grows, and the lists never differ in
                        // length.
                        Id.add(Id1);
                        plotName.add(plotName1);
                        no.add(no1);
                        varaiety.add(varaiety1);
                        sinchan.add(sinchan1);
                        matichaprakar.add(matichaprakar1);
                        khodantar.add(khodantar1);
                        date.add(date1);
                        Crop_Image.add(Crop_Image1);
                        Crop_Name.add(Crop_Name1);
                    }
                } catch (Exception e) {
                    // The first bad entry ends the loop and earlier entries are kept. With three
                    // entries where the second lacks 'crop_img', only the first plot is listed.
                    System.out.println("Error in http connection " + e.toString());
                }

                // The adapter is built even after a parse failure, so the screen shows the plots
                // read so far, or none.
                tumchaPlotAdapter = new TumchaPlotAdapter(My_Ploat.this, Id, plotName, no, varaiety, sinchan,
                        matichaprakar, khodantar, date, Crop_Image, Crop_Name);
                list.setAdapter(tumchaPlotAdapter);
            }
        };
    }
}
