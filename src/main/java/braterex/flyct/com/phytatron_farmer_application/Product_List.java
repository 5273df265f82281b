/*
 * Shows a grid of products fetched from the server. onCreate sets up the toolbar, the title and a
 * logo tap that opens MainActivity, then requests the list only when NetworkUtil reports a
 * connection. All_Product_List shows a blocking progress dialog and posts c_id on the shared
 * Volley queue. The success listener fills four parallel lists from the product_master array and
 * binds them to the GridView through AllProduct_Adaptor, while the error listener only dismisses
 * the dialog and logs. Both listeners depend on pDialog having been created before the request is
 * queued.
 */
package braterex.flyct.com.phytatron_farmer_application;

import adapters.AllProduct_Adaptor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import database.Packages;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product_List extends ActionBarActivity {

    TextView txt_name;
    ImageView cartimage;
    String lang_ID;
    GridView listview_mix;
    AllProduct_Adaptor allProduct_adaptor;
    NetworkUtils networkUtils;
    /**
     * Parallel lists indexed by product position: the id, name, description and image at index i
     * belong to one product.
     */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Description_List = new ArrayList<String>();
    ArrayList<String> Product_Image_List = new ArrayList<String>();
    ArrayList<String> Product_Date_List = new ArrayList<String>();
    private ProgressDialog pDialog;
    SQLiteAdapter dbhandle;
    ImageView Img_Logo;
    ArrayList<Packages> mixList = new ArrayList<Packages>();
    String custid = "", address = "", mobilenumber = "", name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product__list);

        Toolbar toolbar= (Toolbar)findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        dbhandle = new SQLiteAdapter(getApplicationContext());
        Img_Logo = (ImageView) findViewById(R.id.imageView_appicon);
        // Each tap starts a new MainActivity on top of this screen; this activity itself is not
        // finished.
        Img_Logo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });
        listview_mix = (GridView) findViewById(R.id.mixlistview);


        networkUtils = new NetworkUtils();
        // Only this exact status text counts as offline; any other status goes on to the request.
        // When offline nothing is loaded and the grid stays empty.
        if (NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        } else {
            All_Product_List();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes this screen, and the event is then passed to the superclass in every
        // case.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and finish then ends the activity if it has not
        // ended already.
        super.onBackPressed();
        finish();
    }


    /*
   Browsing product list
    */
    private void All_Product_List() {

        // The dialog is not cancelable, so it stays up until one of the listeners dismisses it.
        pDialog = new ProgressDialog(Product_List.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Each call gets fresh lists, so a reload never appends to the rows of an earlier
        // response.
        Product_Id_List = new ArrayList<String>();
        Product_Name_List = new ArrayList<String>();
        Product_Image_List = new ArrayList<String>();
        Product_Description_List = new ArrayList<String>();


        Product_Id_List.clear();
        Product_Name_List.clear();
        Product_Image_List.clear();
        Product_Description_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        // This is the only form field sent, and its value is fixed at 1.
        params.put("c_id", "1");

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        config.CustomRequest jsObjRequest = new config.CustomRequest(
                Request.Method.POST, "https://farm-services.example/web_services_phytotron/product_list.php", params,
                createRequestSuccessListenerAll_Product_List(),
                createRequestErrorListenerAll_Product_List());
        requestQueue.add(jsObjRequest);
    }


    private Response.ErrorListener createRequestErrorListenerAll_Product_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (pDialog.isShowing())
                    pDialog.dismiss();
                android.util.Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerAll_Product_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    System.out.print("##Helloo==");
                    // A missing product_master key jumps straight to the catch with every list
                    // empty.
                    JSONArray data1 = response.getJSONArray("product_master");
                    System.out.print("##BuinessCategory==" + data1);

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        // All fields are read before any list is appended, so a bad element adds
                        // nothing and the lists keep equal length.
                        String product_id = jobj.getString("product_id");
                        String product_name = jobj.getString("product_name");
                        String product_desc = jobj.getString("product_desc");
                        String product_img=jobj.getString("product_img");
                        // The insert date's value is discarded, but a missing key still throws and
                        // stops parsing at this element.
                        jobj.getString("product_insert_date");

                        Product_Id_List.add(product_id);
                        Product_Name_List.add(product_name);
                        Product_Image_List.add(product_img);
                        Product_Description_List.add(product_desc);

                    }
                } catch (Exception e) {
                    // Rows parsed before the failing element are kept: if element 4 of 10 throws,
                    // three products are shown after this toast.
                    System.out.println("Error in http connection " + e.toString());
                    Toast.makeText(Product_List.this, "Please Try Again...!!!", Toast.LENGTH_SHORT).show();

                }
                // This runs after success and after a parse failure alike. The lists are passed in
                // id, name, image, description order, which differs from the field order, so any
                // change here must still match the adapter constructor's parameter order.
                allProduct_adaptor = new AllProduct_Adaptor(Product_List.this,  Product_Id_List, Product_Name_List, Product_Image_List, Product_Description_List);
                listview_mix.setAdapter(allProduct_adaptor);

            }
        };
    }

}
