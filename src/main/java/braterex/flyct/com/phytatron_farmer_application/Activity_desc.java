/*
 * Shows one product's details on a toolbar screen: its name, description, contents, uses and
 * benefits as HTML text, its image, and a table of packing sizes with prices. onCreate reads the
 * product id from the launching Intent and, when a connection is reported, queues two Volley POST
 * requests: one for the product in the current language and one for the list of languages. The
 * language response fills two parallel lists that back a picker dialog. Picking an entry updates
 * the language id and sends the product request again. The product response refills the shared
 * text fields and the five parallel packing lists, then rebuilds the table, while sharing saves
 * the shown image to a public file and sends it with the text fields.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import config.CustomRequest;

import database.SQLiteAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_desc extends ActionBarActivity {
    TextView txt_shareimage,txt_name;
    TextView textView_productname,textView_productdesc, textView_productcontain,textView_productusers,textView_productbenifits;
    String product_id,url = null;
    ImageView img, Img_Logo;
    /**
     * The product text fields start as empty strings, so Html.fromHtml and the share text have
     * input before the first response arrives; product_img has no initial value.
     */
    String product_img,product_desc="",productname="",productcontain="",productusers="", productbenifits="";
    EditText spin_langauge;
    /**
     * Language id sent as lt_id with every product request; it starts at "1" and only a pick in
     * the language dialog replaces it.
     */
    String Lang_Id = "1";
    /**
     * Filled by the language response in step with Language_Id_List, so index i in one list
     * matches index i in the other; the dialog maps its clicked position through both lists.
     */
    ArrayList<String> Language_Name_List = new ArrayList<>();
    ArrayList<String> Language_Id_List = new ArrayList<>();
    /**
     * The five parallel column lists for the packing table. After a successful response, each
     * holds a header label at index 0 followed by one value per packing entry, and the table loop
     * reads all five at the same index.
     */
    ArrayList<String> packingidlist = new ArrayList<>();
    ArrayList<String> packinglist = new ArrayList<>();
    ArrayList<String> ndp_per_ltr_kglist = new ArrayList<>();
    ArrayList<String> mrp_per_ltr_kglist = new ArrayList<>();
    ArrayList<String> Case_Price_list = new ArrayList<>();
    SQLiteAdapter dbhandle;
    /**
     * Replaced by each product request; both product listeners dismiss whichever dialog this field
     * holds at that moment.
     */
    private ProgressDialog pDialog;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txt_name = (TextView)findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");
        dbhandle = new SQLiteAdapter(getApplicationContext());


        spin_langauge = (EditText)findViewById(R.id.spin_language);
        txt_shareimage = (TextView) findViewById(R.id.txt_shareimage);
        textView_productname = (TextView) findViewById(R.id.textView_productname);
        textView_productdesc = (TextView) findViewById(R.id.textView_productdesc);
        textView_productcontain = (TextView) findViewById(R.id.textView_productcontain);
        textView_productusers = (TextView) findViewById(R.id.textView_productusers);
        textView_productbenifits = (TextView) findViewById(R.id.textView_productbenifits);
        Img_Logo = (ImageView)findViewById(R.id.imageView_appicon);
        Img_Logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });
        img = (ImageView) findViewById(R.id.textView_productImage);

        Intent i  =getIntent();
        // The launching Intent must carry a "product_id" extra; every product request sends it, so
        // it is read before either request is queued.
        product_id = i.getExtras().getString("product_id");
        String status = NetworkUtil.getConnectivityStatusString(getApplicationContext());
        // Requests are queued only when NetworkUtil reports a connection. Otherwise the layout's
        // own text stays and the language list stays empty, so the picker opens with no entries.
        if (status.equals("Not connected to Internet")) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
        }else {
            makeJsonObjReqGetItem();
            makeJsonGETLanguage();
        }
        txt_shareimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prepare intent
                Uri bmpUri = getLocalBitmapUri(img);
                // getLocalBitmapUri returns null until the ImageView holds a BitmapDrawable, or
                // when writing the file fails; the click then does nothing.
                if (bmpUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    // Each Spanned is reduced to plain text by the concatenation.
                    String shareBody1 = "Content:\n" + Html.fromHtml("" + productcontain) + "\n"
                            + "\nUses:\n" + Html.fromHtml("" + productusers) + "\n"
                            + "\nBenifits:\n" + Html.fromHtml("" + productbenifits) + "\n"
                            + "\nDescription:\n" + Html.fromHtml("" + product_desc);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody1);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }
            }
        });

        spin_langauge.setText("English");
        spin_langauge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(spin_langauge.getWindowToken(), 0);
                // The adapter is built on each click from the live list, so languages that arrived
                // after onCreate appear in it.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dorpdowntext, Language_Name_List);

                new AlertDialog.Builder(Activity_desc.this).setTitle("Select Langoage")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                spin_langauge.setText(Language_Name_List.get(which));
                                // Uses the same index into the parallel id list; for example,
                                // picking position 2 sets Lang_Id to Language_Id_List.get(2).
                                Lang_Id = Language_Id_List.get(which);
                                System.out.print("#####Lang_Id: " + Lang_Id);
                                // Fetches the product again in the chosen language; the success
                                // listener overwrites all text fields and rebuilds the table.
                                makeJsonObjReqGetItem();
                                dialog.dismiss();
                            }
                        }).create().show();

            }




        });
    }
    /**
     * Shows a blocking progress dialog, empties the packing lists and posts product_id and lt_id.
     * The response goes to createRequestSuccessListenerItem, and either listener closes the
     * dialog.
     */
    private void makeJsonObjReqGetItem() {
        pDialog = new ProgressDialog(Activity_desc.this);
        pDialog.setMessage("Please wait...");
        // Not cancellable, so only a listener can close it.
        pDialog.setCancelable(false);
        pDialog.show();
        packingidlist.clear();
        packinglist.clear();
        mrp_per_ltr_kglist.clear();
        ndp_per_ltr_kglist.clear();
        // Case_Price_list is emptied only here and is not replaced in the success listener, so
        // this clear is what stops it from growing across repeated requests.
        Case_Price_list.clear();
        packingidlist.clear();
        packinglist.clear();
        ndp_per_ltr_kglist.clear();
        mrp_per_ltr_kglist.clear();
        Case_Price_list.clear();

        Map<String, String> params = new HashMap<String, String>();
        params.put("product_id", product_id);
        params.put("lt_id",Lang_Id);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        // CustomRequest receives the parameter map and hands a JSONObject to the success listener
        // or a VolleyError to the error listener.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://farm-api.example/web_services/product_info.php?", params, createRequestSuccessListenerItem(), createRequestErrorListenerItem());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerItem() {
        return new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                // On error, the previous product text and table stay on screen unchanged.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Starts the product list as a new activity instead of finishing this one, then
                // still passes the item to the superclass.
                Intent intent = new Intent(this, Product_List.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }








    private Response.Listener<JSONObject> createRequestSuccessListenerItem() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Fresh lists for four of the columns keep entries from a previous response from
                // mixing in; the header labels are added again below.
                packingidlist = new ArrayList<String>();
                packinglist = new ArrayList<String>();
                ndp_per_ltr_kglist = new ArrayList<String>();
                mrp_per_ltr_kglist = new ArrayList<String>();
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());

                try {
                    // If the array has several entries, the last one's values win, because each
                    // pass overwrites the same fields.
                    JSONArray jsArr = response.getJSONArray("product_details");
                    for (int i = 0; i < jsArr.length(); i++) {
                        JSONObject obj = jsArr.getJSONObject(i);

                        product_desc = obj.getString("product_desc");
                        productname = obj.getString("product_name");
                        product_img = obj.getString("product_img");
                        productcontain = obj.getString("mpoduct_contain");
                        productusers = obj.getString("poduct_uses");
                        productbenifits = obj.getString("poduct_benefits");
                    }

                    JSONArray jsArr1 = response.getJSONArray("packing_details");

                    // Index 0 of each column holds its header label, which becomes the first table
                    // row.
                    packingidlist.add("Sr.No");
                    packinglist.add("Packing");
                    mrp_per_ltr_kglist.add("MRP Prize");
                    ndp_per_ltr_kglist.add("Dealer Prize");
                    Case_Price_list.add("Case Price");

                    for (int i = 0; i < jsArr1.length(); i++) {
                        JSONObject obj = jsArr1.getJSONObject(i);

                        // All four reads happen before any add, so a missing key throws before the
                        // lists change, and the lists stay the same length.
                        String packing = obj.getString("packing");
                        String mrp_per_ltr_kg = obj.getString("mrp_per_ltr_kg");
                        String ndp_per_ltr_kg = obj.getString("ndp_per_ltr_kg");
                        String Case_Price = obj.getString("case_price");

                        // Serial numbers start at 1 because index 0 holds the header; two packing
                        // entries give lists of size 3 and rows labelled Sr.No, 1, 2.
                        packingidlist.add(i + 1 + "");
                        packinglist.add(packing);
                        ndp_per_ltr_kglist.add(ndp_per_ltr_kg);
                        mrp_per_ltr_kglist.add(mrp_per_ltr_kg);
                        Case_Price_list.add(Case_Price);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println("## e:" + e);
                }
                  // This runs even after a JSONException, using whatever the product fields still
                  // hold from an earlier response or their initial empty text.
                  textView_productdesc.setText(Html.fromHtml(product_desc));
                  textView_productbenifits.setText(Html.fromHtml("" + productbenifits));
                  textView_productcontain.setText(Html.fromHtml(productcontain));
                  textView_productname.setText(Html.fromHtml(productname));
                  textView_productusers.setText(Html.fromHtml(productusers));
                // Picasso loads the image asynchronously, so until it finishes, sharing sees
                // whatever drawable the ImageView already had.
                Picasso.with(Activity_desc.this).load(product_img).into(img);
                TableLayout layout=(TableLayout) findViewById(R.id.t1);
                // Removes the previous response's rows before adding new ones, so a language
                // change does not stack tables.
                layout.removeAllViews();
                // The loop is bounded by packinglist.size(), and the other four lists are read at
                // the same index, so they must be at least as long.
                for (int i = 0; i < packinglist.size(); i++) {
                    TableRow tr = new TableRow(getApplicationContext());
                    if (i == 0) {
                        tr.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    }else{
                        tr.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    TextView txt_id = new TextView(getApplicationContext());
                    TextView txt_packing = new TextView(getApplicationContext());
                    TextView txt_mrp = new TextView(getApplicationContext());
                    TextView txt_dealer_prize = new TextView(getApplicationContext());
                    TextView txt_caseprice = new TextView(getApplicationContext());
                    txt_id.setTextSize(15);
                    txt_packing.setTextSize(15);
                    txt_mrp.setTextSize(15);
                    txt_dealer_prize.setTextSize(15);
                    txt_caseprice.setTextSize(15);

                    txt_id.setText("" +packingidlist.get(i));
                    txt_id.setPadding(5, 5, 5, 5);

                    txt_packing.setText("" +packinglist.get(i));
                    txt_packing.setPadding(5, 5, 5, 5);
                    // Only the packing cell gets MATCH_PARENT width in its row; the other cells
                    // keep TableRow defaults.
                    txt_packing.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    txt_packing.setGravity(Gravity.CENTER);


                    txt_dealer_prize.setText("" + ndp_per_ltr_kglist.get(i));
                    txt_mrp.setPadding(5, 5, 5, 5);

                    txt_mrp.setText("" + mrp_per_ltr_kglist.get(i));
                    txt_dealer_prize.setPadding(5, 5, 5, 5);

                    txt_caseprice.setText("" + Case_Price_list.get(i));
                    txt_caseprice.setPadding(5, 5, 5, 5);


                    // Row backgrounds alternate by index: the header (0) and every even index get
                    // timetableheadercolor2, and odd indices get timetableheadercolor1.
                    if(i%2 == 0)
                    {
                        tr.setBackgroundResource(R.color.timetableheadercolor2);
                    }
                    else
                    {
                        tr.setBackgroundResource(R.color.timetableheadercolor1);
                    }
                    txt_id.setTextColor(Color.BLACK);
                    txt_packing.setTextColor(Color.BLACK);
                    txt_mrp.setTextColor(Color.BLACK);
                    txt_dealer_prize.setTextColor(Color.BLACK);
                    txt_caseprice.setTextColor(Color.BLACK);
                    txt_packing.setGravity(Gravity.CENTER);
                    txt_dealer_prize.setGravity(Gravity.CENTER);
                    txt_mrp.setGravity(Gravity.CENTER);

                    // Column order is serial, packing, dealer price, MRP, case price; the headers
                    // sit in the same lists, so each label lines up over its values.
                    tr.addView(txt_id);
                    tr.addView(txt_packing);
                    tr.addView(txt_dealer_prize);
                    tr.addView(txt_mrp);
                    tr.addView(txt_caseprice);
                    layout.addView(tr);



                }
            }



        };
    }


    //get LocalBitmapUri
    public Uri getLocalBitmapUri(ImageView imageView) {

        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        // Only a BitmapDrawable exposes its Bitmap directly; any other drawable, or none, gives a
        // null result.
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the public Downloads directory
        Uri bmpUri = null;
        try {


            // A timestamped name gives each share its own file in the public Downloads directory,
            // so earlier shared images are not overwritten.
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "share_image_"+ System.currentTimeMillis() + ".png");
            // Creates the directory if it is absent; if the file still cannot be opened, the
            // IOException is caught and null is returned.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // Set only after the stream closes, so any IOException leaves bmpUri null.
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Posts an empty parameter map. The response appends to the language lists without clearing
     * them first, and onCreate is the only caller.
     */
    private void makeJsonGETLanguage() {
        Map<String, String> params = new HashMap<String, String>();
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://farm-api.example/web_services/lang_list.php", params, createRequestSuccessListenerLanguage(), createRequestErrorListenerLanguage());
        requestQueue.add(jsObjRequest);
    }
    private Response.ErrorListener createRequestErrorListenerLanguage() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the language lists stay as they are, which leaves the picker empty if
                // nothing arrived earlier.
                Log.i("##", "##" + error.toString());

            }
        };


    }



    private Response.Listener<JSONObject> createRequestSuccessListenerLanguage() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data1 = response.getJSONArray("language_table");

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        // Both strings are read before either list is updated, so a failing entry
                        // stops the loop with the two lists still equal in length.
                        String Lang_id = jobj.getString("lt_id");
                        String Lang_name = jobj.getString("lt_name");

                        Language_Name_List.add(Lang_name);
                        Language_Id_List.add(Lang_id);
                    }


                } catch (Exception e) {
                    // Catches any Exception; languages added before the failure stay in the lists.
                    System.out.println("Error in http connection " + e.toString());
                }


                Log.i("##", "##" + response.toString());


            }
        };
    }




}
