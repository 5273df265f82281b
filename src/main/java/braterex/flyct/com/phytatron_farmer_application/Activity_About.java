/*
 * Fetches company details from a web service and shows them on a fixed set of TextViews and a logo
 * ImageView. onCreate binds every view first and then checks connectivity, and it starts the
 * request only when a connection is reported, so the views are bound before any listener runs.
 * makeJsonObjReqGetItem shows a modal progress dialog and queues a POST on the shared Volley queue
 * from AppController. Whichever listener Volley calls, success or error, closes that dialog. The
 * success listener reads the "company_details" array, writes each element's fields into the views
 * and starts the logo load through makeImageRequest.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import config.CustomRequest;

import database.SQLiteAdapter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import network.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the company details (address, contacts, links, vision, mission etc.)
 * fetched from the server.
 */
public class Activity_About extends ActionBarActivity {
    /**
     * Each view is bound in onCreate before a request can start. The success listener writes all
     * of them except txt_name.
     */
    TextView txt_name,txtcomp_name,txtcomp_addr,txt_phon, txtPurpose, txtvalues,txtemail, txt_tag, txt_about, txt_bank_name,
            txt_factory_addr,txt_facebook_link, txt_linkedin_link, txt_twitter_link, txt_godown_addr, txt_comp_head_office,
            txt_comp_vision, txt_comp_mission;
    ImageView Img_Logo,img;
    /**
     * These hold the values of the last array element parsed; url is the logo address handed to
     * makeImageRequest.
     */
    String comp_about,comp_name,url,comp_addr,comp_phone_no,comp_email, comp_fax_no;
    /**
     * Stays null until makeJsonObjReqGetItem runs, and that is the only path that attaches the
     * listeners that dismiss it.
     */
    private ProgressDialog pDialog;
    Toolbar toolbar;
    SQLiteAdapter dbhandle;
    String facebook_link, twitter_link, linkedin_link, godown_addr,comp_head_office, comp_vision, comp_mission,
            bank_name, factory_addr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Setting it as the support action bar with home-as-up enabled makes the Up arrow arrive
        // in onOptionsItemSelected as android.R.id.home.
        final Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_name = (TextView) findViewById(R.id.txt_name);
        // The heading text is fixed here and does not come from the server response.
        txt_name.setText("Phyto-Farm");
        dbhandle = new SQLiteAdapter(getApplicationContext());
        Img_Logo = (ImageView) findViewById(R.id.imageView_appicon);
        // The activity is not finished here, so Back from MainActivity returns to this screen.
        Img_Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(i);
            }
        });
        // img is the target of the server logo in makeImageRequest; Img_Logo only acts as a link
        // to MainActivity.
        img = (ImageView) findViewById(R.id.textView2);
        txtcomp_name = (TextView) findViewById(R.id.txtcomp_name);
        txtcomp_addr = (TextView) findViewById(R.id.txtcomp_addr);
        txt_phon = (TextView) findViewById(R.id.txt_phon);
        txtemail = (TextView) findViewById(R.id.txtemail);
        txt_tag = (TextView) findViewById(R.id.txt_tag);
        txt_about = (TextView) findViewById(R.id.txt_about);
        txt_bank_name = (TextView) findViewById(R.id.txt_bank_name);
        txt_factory_addr = (TextView) findViewById(R.id.txt_factory_addr);
        txt_facebook_link = (TextView) findViewById(R.id.txt_facebook_link);
        txt_linkedin_link = (TextView) findViewById(R.id.txt_linkedin_link);
        txt_twitter_link = (TextView) findViewById(R.id.txt_twitter_link);
        txt_godown_addr = (TextView) findViewById(R.id.txt_godown_addr);
        txt_comp_head_office = (TextView) findViewById(R.id.txt_comp_head_office);
        txt_comp_vision = (TextView) findViewById(R.id.txt_comp_vision);
        txt_comp_mission = (TextView) findViewById(R.id.txt_comp_mission);
        txtPurpose = (TextView) findViewById(R.id.txt_purpose);
        txtvalues = (TextView) findViewById(R.id.txtvalues);

            // The status string is compared with this exact text, so any other status counts as
            // connected. When offline, only a toast appears, the views keep their layout defaults,
            // and the request is not retried.
            if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
                Toast.makeText(getApplicationContext(),"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
            } else {
                makeJsonObjReqGetItem();
            }
    }

    /**
     * Returns as soon as the request is queued. Volley later delivers the result to one of the two
     * listeners on the main thread.
     */
    private void makeJsonObjReqGetItem() {
        pDialog = new ProgressDialog(Activity_About.this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss it by hand; only the listeners close it.
        pDialog.setCancelable(false);
        pDialog.show();

        // The map is left empty, so the POST carries no form fields.
        Map<String, String> params = new HashMap<String, String>();
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://farm-services.example/web_services/company_detail.php", params,
                createRequestSuccessListenerItem(), createRequestErrorListenerItem());

        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerItem() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure is only logged; the user sees no message, and the views keep
                // whatever they showed before.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
            }
        }
       ;
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerItem() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + response.toString());
                try {
                    // A missing or non-array "company_details", or any missing key read by
                    // getString below, throws JSONException. The catch then ends parsing, and
                    // views already filled by earlier elements keep their text.
                    JSONArray jsArr = response.getJSONArray("company_details");
                    // Every element writes the same views, so with two elements the second
                    // overwrites the first and the screen shows the last one.
                    for (int i = 0; i < jsArr.length(); i++) {
                        JSONObject obj = jsArr.getJSONObject(i);
                        comp_about = obj.getString("comp_about");
                        comp_name = obj.getString("comp_name");
                        url = obj.getString("comp_logo");
                        comp_addr = obj.getString("comp_addr");
                        comp_phone_no = obj.getString("comp_phone_no");
                        comp_email = obj.getString("comp_email");
                        comp_fax_no = obj.getString("comp_fax_no");
                        String comp_tagline = obj.getString("comp_tagline");
                        String bank_name = obj.getString("bank_name");
                        String factory_addr = obj.getString("factory_addr");
                        String facebook_link = obj.getString("facebook_link");
                        String linkedin_link = obj.getString("linkedin_link");
                        String twitter_link = obj.getString("twitter_link");
                        String godown_addr = obj.getString("godown_addr");
                        String comp_head_office = obj.getString("comp_head_office");
                        String comp_vision = obj.getString("comp_vision");
                        String comp_mission = obj.getString("comp_mission");
                        String comp_purpose = obj.getString("core_purpose");
                        String comp_values = obj.getString("core_values");


                        txtcomp_name.setText(comp_name);
                        txtcomp_addr.setText(comp_addr);
                        txt_phon.setText(comp_phone_no);
                        txtemail.setText(comp_email);
                        // Only the tagline is parsed as HTML, so markup such as bold tags renders;
                        // the other fields are shown as plain text.
                        txt_tag.setText(Html.fromHtml(comp_tagline));
                        txt_about.setText(comp_about);
                        txt_bank_name.setText(bank_name);
                        txt_factory_addr.setText(factory_addr);
                        txt_facebook_link.setText(facebook_link);
                        txt_linkedin_link.setText(linkedin_link);
                        txt_twitter_link.setText(twitter_link);
                        txt_godown_addr.setText(godown_addr);
                        txt_comp_head_office.setText(comp_head_office);
                        txt_comp_vision.setText(comp_vision);
                        txt_comp_mission.setText(comp_mission);
                        txtPurpose.setText(comp_purpose);
                        txtvalues.setText(comp_values);
                        // A load is started for each element, and each one rebinds img to the
                        // newest URL.
                        makeImageRequest(url, img);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("## e:" + e);
                }

            }
        };
    }

    private void makeImageRequest(String url, ImageView i) {
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        // Only spaces are encoded, so "logo 1.png" becomes "logo%201.png"; other characters pass
        // through unchanged.
        String imageUrl = url.replace(" ","%20");
        // getImageListener shows ico_loading while the load is pending and swaps in ico_error if
        // it fails.
        imageLoader.get(imageUrl,
                ImageLoader.getImageListener(i, R.drawable.ico_loading, R.drawable.ico_error));

        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(imageUrl);
        if (entry != null) {
            try {
                String data = new String(entry.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

    }
    @Override
    public boolean onOptionsItemSelected( MenuItem menuItem ) {

        // The home case finishes the activity and still falls through to super, whose result is
        // returned.
        switch ( menuItem.getItemId( ) ) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected( menuItem );

    }
}
