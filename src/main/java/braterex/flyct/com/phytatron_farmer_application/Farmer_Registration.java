/*
 * Registers a farmer with a remote service, confirms the registration by OTP, and then stores the
 * farmer in the local database. On start it checks the local database and opens the main screen if
 * a farmer is already stored; otherwise it requests the state list and reads the device token.
 * Picking a state loads its districts, and picking a district loads its talukas. Each load is a
 * Volley POST whose listener fills parallel id and name lists, and those lists back the next
 * picker dialog. Submit checks the required fields and posts the form; the reply's login id is
 * later sent with the typed OTP by a background task, and a match replaces the stored farmer and
 * opens the main screen.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import config.CustomRequest;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.NetworkUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose state lives in fields shared by the click handlers, the Volley listeners and the
 * OTP task. The Volley listeners and onPostExecute run on the main thread, while the OTP task
 * fills its farmer fields from a background thread before onPostExecute reads them.
 */
public class Farmer_Registration extends AppCompatActivity
{
    ImageView imageView_appicon;
    TextView txt_name,Txt_Link;
    /**
     * Form fields. State, district and taluka are tapped to open picker dialogs, and the rest are
     * typed.
     */
    EditText Edt_Email,Edt_Farmername,Edt_Contact,Edt_State,Edt_District,Edt_Taluka,Edt_Whatapp,Edt_Crop,Edt_Empcode,Edt_Place;
    Button Btn_Submit;
    /**
     * Values copied from the form on submit, plus the ids chosen in the pickers. The state,
     * district and taluka text is only used to check that something was picked, while the matching
     * *_Id values are what get posted. FARMER_ID comes from the registration reply and is sent
     * with the OTP.
     */
    String  FARMER_ID,F_Name,F_District,F_Contact,F_State,F_Taluka,F_Email,F_Place,F_Language,IMEI_Number,State_Id,District_Id,Taluka_Id,Whatapp,Language_Id,Crop,Employee_Code,Token;
    /**
     * Parallel lists: index i of an id list pairs with index i of its name list, so a dialog
     * position selects both the label shown and the id posted. Each pair is cleared on reload and
     * appended by its success listener.
     */
    ArrayList<String> State_Id_List = new ArrayList<>();
    ArrayList<String> State_Name_List = new ArrayList<>();
    ArrayList<String> District_Id_List = new ArrayList<>();
    ArrayList<String> District_Name_List = new ArrayList<>();
    ArrayList<String> Tashil_Id_List = new ArrayList<>();
    ArrayList<String> Tashil_Name_List = new ArrayList<>();
    /**
     * Filled only by the Place_List listener, with the same pairing rule as the lists above.
     */
    ArrayList<String> Place_Id_List = new ArrayList<>();
    ArrayList<String> Place_Name_List = new ArrayList<>();
    /**
     * One progress dialog reference shared by every request; each new request replaces it, so a
     * listener dismisses whichever dialog was created last.
     */
    private ProgressDialog pDialog;
    NetworkUtils networkUtils;
    SQLiteAdapter dbhelper;
    /**
     * Count of stored farmers, read once in onCreate to decide whether to skip registration.
     */
    int total;
    /**
     * The typed OTP and the farmer details returned by the OTP check. The task writes the details
     * in doInBackground and onPostExecute stores them.
     */
    String OTP,f_id, name, mobileno,whatappno, place, district, taluka, state, email;
    /**
     * OTP dialog, kept as a field so that onPostExecute can close it after a match.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer__registration);
        txt_name = (TextView) findViewById(R.id.txt_name);
        Txt_Link = (TextView) findViewById(R.id.Txt_Link);
        // Link text for returning users, who are sent to the login screen.
        SpannableString linkText = new SpannableString("तुम्ही जर जुने युसेर असाल तर इथे क्लिक करा");
        linkText.setSpan(new UnderlineSpan(), 0,linkText.length(), Spanned.SPAN_PARAGRAPH);//अंडरलाइन  दिली आहे
        Txt_Link.setText(linkText);

        // finish() removes the registration screen, so Back from the login screen does not return
        // here.
        Txt_Link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i=new Intent(Farmer_Registration.this,Login_Screen.class);
                startActivity(i);
                finish();
            }
        });
        txt_name.setText("Phyto-Farm");

        // The database is opened for reading only long enough to read the farmer count, then
        // closed.
        dbhelper=new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        total = dbhelper.Get_Total_Farmer();
        System.out.println("######Totalcount===="+total);
        dbhelper.close();

        // A farmer is already stored locally: go straight to the main screen
        if(total>0)
        {

            // finish() only marks the activity to end; the rest of onCreate still runs, including
            // the state request below.
            finish();
            Intent i=new Intent(this,MainActivity.class);
            startActivity(i);
        }
        // Used only by the OTP task for its blocking HTTP call.
        networkUtils = new NetworkUtils();

        imageView_appicon = (ImageView) findViewById(R.id.imageView_appicon);
        imageView_appicon.setVisibility(View.GONE);

        Btn_Submit = (Button)findViewById(R.id.Btn_Submit);

        Edt_Email = (EditText)findViewById(R.id.Edt_Email);
        Edt_Farmername = (EditText)findViewById(R.id.Edt_Farmername);
        Edt_Contact = (EditText)findViewById(R.id.Edt_Contact);
        Edt_State  = (EditText)findViewById(R.id.Edt_State);
        Edt_District  =(EditText)findViewById(R.id.Edt_District);
        Edt_Taluka  = (EditText)findViewById(R.id.Edt_Taluka);
        Edt_Whatapp = (EditText)findViewById(R.id.Edt_Whatapp);
        Edt_Crop = (EditText)findViewById(R.id.Edt_Crop);
        Edt_Empcode = (EditText)findViewById(R.id.Edt_Empcode);
        Edt_Place = (EditText)findViewById(R.id.Edt_Place);



        // The state field acts as a picker. Tapping it hides the keyboard and lists
        // State_Name_List in a dialog.
        Edt_State.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Edt_State.getWindowToken(), 0);

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(Farmer_Registration.this);
                builderSingle.setTitle("Select State");

                // The adapter wraps the list as it is at the moment of the tap. If the state reply
                // has not arrived yet, the list is empty and the dialog shows no rows.
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Farmer_Registration.this,R.layout.dorpdowntext,State_Name_List);


                builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // The same position indexes both lists. For example, picking row 2 shows
                        // State_Name_List[2] and stores State_Id_List[2] as the id to post.
                        Edt_State.setText(State_Name_List.get(which));
                        State_Id = State_Id_List.get(which);
                        // The district and taluka picked for another state no longer apply
                        Edt_District.setText("");
                        District_Id = null;
                        Edt_Taluka.setText("");
                        Taluka_Id = null;
                        // Loads the districts for the new State_Id; District_List clears the old
                        // district rows before it asks.
                        District_List();


                        // Closes the picker once the choice and the reload request are in place.
                        dialog.dismiss();
                    }
                }).create().show();

            }
        });



        // District picker over District_Name_List. The list stays empty until a state has been
        // picked and its district reply has arrived.
        Edt_District.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Edt_District.getWindowToken(), 0);
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(Farmer_Registration.this);
                builderSingle.setTitle("Select District");

                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Farmer_Registration.this,R.layout.dorpdowntext,District_Name_List);

                builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        Edt_District.setText(District_Name_List.get(which));
                        District_Id = District_Id_List.get(which);
                        // The old taluka belongs to the previous district, so its text and id are
                        // cleared before the new taluka list loads.
                        Edt_Taluka.setText("");
                        Taluka_Id = null;

                        // Requests the talukas for the District_Id just stored.
                        Taluka_List();

                        dialog.dismiss();
                    }
                }).create().show();

            }
        });

        // Taluka picker over Tashil_Name_List. It is the last level and starts no further request.
        Edt_Taluka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Edt_Taluka.getWindowToken(), 0);
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(Farmer_Registration.this);
                builderSingle.setTitle("Select Tahshil");
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(Farmer_Registration.this,R.layout.dorpdowntext,Tashil_Name_List);
                builderSingle.setAdapter(adapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Edt_Taluka.setText(Tashil_Name_List.get(which));
                        // Taluka_Id is the value posted as fk_taluka_id on submit.
                        Taluka_Id = Tashil_Id_List.get(which);

                        dialog.dismiss();
                    }
                }).create().show();
            }
        });



        // Submit reads every field fresh, so edits made after an earlier failed submit are used.
        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Whatapp = Edt_Whatapp.getText().toString();
                Crop = Edt_Crop.getText().toString();
                F_Name = Edt_Farmername.getText().toString();
                F_Contact = Edt_Contact.getText().toString();
                F_State = Edt_State.getText().toString();
                F_Taluka = Edt_Taluka.getText().toString();
                F_District = Edt_District.getText().toString();
                F_Email = Edt_Email.getText().toString();
                F_Place = Edt_Place.getText().toString();
                Employee_Code = Edt_Empcode.getText().toString();

                // Checks run in a fixed order and only the first empty field is reported. For
                // example, with name and contact filled but no state, only the state message
                // appears. Email, WhatsApp number and crop may be left empty.
                if(!F_Name.equals(""))
                {
                    if(!F_Contact.equals(""))
                    {
                        if(!F_State.equals(""))
                        {
                            if(!F_District.equals(""))
                            {
                                if(!F_Taluka.equals(""))
                                {
                                    if(!F_Place.equals(""))
                                    {
                                        if(!Employee_Code.equals(""))
                                        {

                                            // Reached only when name, contact, state, district,
                                            // taluka, place and employee code are all non-empty.
                                            Farmer_Registration();
                                        }
                                        else {
                                            alertMessage("Please Enter Employee Code !!!.");
                                        }
                                    }
                                    else {
                                        alertMessage("Please Enter Place !!!.");
                                    }

                                }
                                else {
                                    alertMessage("Please Select Taluka !!!.");
                                }

                            }
                            else {
                                alertMessage("Please Select District !!!.");
                            }
                        }
                        else {
                            alertMessage("Please Select State !!!.");
                        }
                    }
                    else {

                        alertMessage("Please Enter Farmer Contact No !!!.");
                    }
                }
                else
                {

                    alertMessage("Please Enter Farmer Name !!!.");

                }
            }
        });

        // The state list is requested whether or not the device is online; its error listener only
        // logs, which leaves the state picker empty.
        State_List();

        // Offline is detected by comparing the text returned by NetworkUtil; any other text counts
        // as connected.
        if(NetworkUtil.getConnectivityStatusString(getApplicationContext()).equals("Not connected to Internet")){

            Toast.makeText(getApplicationContext(),"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();

        }else {
            // The device id and the token are read only on the connected branch. Offline, Token
            // stays null until the activity is created again.
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            IMEI_Number = telephonyManager.getDeviceId();
            System.out.println("##IMEI_Number==" + IMEI_Number);
            sendTokenToServer();
        }
    }

    /**
     * Shows msg with an OK button that only closes the dialog; used for validation and failure
     * messages.
     */
    void alertMessage(String msg) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        myAlertDialog.show();
    }

    /**
     * Posts the form behind a progress dialog that cannot be cancelled, which blocks further taps
     * until a listener dismisses it.
     */
    private void Farmer_Registration() {
        pDialog = new ProgressDialog(Farmer_Registration.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String,String> params = new HashMap<String, String>();

        // The ids chosen in the pickers are posted, not the names shown. Place is posted as typed
        // text under place_id.
        params.put("fd_name", F_Name);
        params.put("fd_mob", F_Contact);
        params.put("fk_state_id", State_Id);
        params.put("fk_district_id", District_Id);
        params.put("fk_taluka_id", Taluka_Id);
        params.put("crop_list", Crop);
        params.put("what_up_no", Whatapp);
        params.put("email_id", F_Email);
        params.put("place_id", F_Place);
        // Token is whatever sendTokenToServer read in onCreate.
        params.put("gsm_tokan", Token);
        params.put("emp_code", Employee_Code);

        // Uses the app-wide Volley queue from AppController; the listeners run on the main thread.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://services.example/web_services_banayan/farmer_data.php?", params,
                createRequestSuccessListenerFarmer_Registration(), createRequestErrorListenerFarmer_Registration());
        requestQueue.add(jsObjRequest);
    }
    /**
     * On a network or server error the progress dialog is closed and the error is logged; no
     * message reaches the user.
     */
    private Response.ErrorListener createRequestErrorListenerFarmer_Registration() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("##", "##" + error.toString());
                // isShowing guards against dismissing a dialog that is already gone.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        };

    }
    /**
     * Routes on the reply's text. Success leads to the OTP dialog, a known mobile number leads to
     * the login screen, and anything else gives a failure message.
     */
    private Response.Listener<JSONObject> createRequestSuccessListenerFarmer_Registration() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();

                }
                Log.i("##", "##" + response.toString());

                try {
                    // Both keys must be present. A missing login_id throws before the result is
                    // checked, and the catch only prints the trace, so the user sees no message.
                    String result = response.getString("Sucess");
                    FARMER_ID = response.getString("login_id");
                    System.out.println("####Result=="+result);
                    System.out.println("####Result=="+FARMER_ID);

                    // Exact string match: any other wording, including different casing, falls
                    // through to the failure branch.
                    if(result.equals("One Record sucessfully insereted."))
                    {
                         // FARMER_ID has been set above, and the OTP dialog opened from here sends
                         // it with the OTP.
                         alertMessage1("Farmer Registration Successfully!");

                    }
                    else if(result.equals("Farmer Mobile Number Already Present")){
                        alertMessage2("Farmer Mobile Number Already Present");
                    }
                    else {
                        alertMessage("Registration Failed...!!!!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Success message whose OK opens the OTP dialog.
     */
    void alertMessage1(String msg) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                          alert();
                    }
                });
        myAlertDialog.show();
    }
    /**
     * Message whose OK sends the user to the login screen and closes the registration screen.
     */
    void alertMessage2(String msg) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        Intent i=new Intent(Farmer_Registration.this,Login_Screen.class);
                        startActivity(i);
                        finish();
                    }
                });
        myAlertDialog.show();
    }
    /**
     * Posts with no parameters.
     */
    private void State_List() {


        Map<String,String> params = new HashMap<String, String>();

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://services.example/web_services_banayan/state_list.php", params,
                createRequestSuccessListenerState_List(), createRequestErrorListenerState_List());
        requestQueue.add(jsObjRequest);

        // The lists are cleared after the request is queued. Volley delivers the reply on the main
        // thread only after this method returns, so the clear still comes before the listener adds
        // rows.
        State_Id_List.clear();
        State_Name_List.clear();
    }
    /**
     * Only logs, so the state lists stay empty and the state picker shows no rows.
     */
    private Response.ErrorListener createRequestErrorListenerState_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());

            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerState_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {


                    // Expects a state_table array of objects holding st_id and st_name. A missing
                    // key ends the loop, and the rows added before it are kept.
                    JSONArray data1 = response.getJSONArray("state_table");

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);

                        String Id = jobj.getString("st_id");
                        String Name = jobj.getString("st_name");
                        System.out.println("####Bloodgroup====="+Name);
                        State_Id_List.add(Id);
                        State_Name_List.add(Name);


                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Logged after parsing, whether or not parsing succeeded.
                Log.i("##", "##" + response.toString());
            }
        };
    }

    /**
     * Shows a blocking progress dialog while the districts of State_Id load.
     */
    private void District_List() {
        pDialog = new ProgressDialog(Farmer_Registration.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Cleared before the request so that districts of the previous state cannot be picked
        // while the reply is pending.
        District_Id_List.clear();
        District_Name_List.clear();

        Map<String,String> params = new HashMap<String, String>();
        // State_Id was stored by the state picker just before this call.
        params.put("fk_state_id", State_Id);
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://services.example/web_services_banayan/district_list.php?", params,
                createRequestSuccessListenerDistrict_List(), createRequestErrorListenerDistrict_List());
        requestQueue.add(jsObjRequest);

    }
    /**
     * Closes the progress dialog and logs; the district lists stay empty.
     */
    private Response.ErrorListener createRequestErrorListenerDistrict_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();

                }
                Log.i("##", "##" + error.toString());

            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerDistrict_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();

                }
                try {


                    // Expects district_table rows holding dt_id and dt_district; rows parsed
                    // before a failure are kept.
                    JSONArray data1 = response.getJSONArray("district_table");
                    for (int i = 0; i < data1.length(); i++) {

                        JSONObject jobj = data1.getJSONObject(i);

                        String Dist_id = jobj.getString("dt_id");
                        String Dist_e_name = jobj.getString("dt_district");


                        District_Id_List.add(Dist_id);
                        District_Name_List.add(Dist_e_name);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }

            }
        };
    }

    /**
     * Same pattern as District_List, keyed by District_Id, which is sent under dt_id.
     */
    private void Taluka_List()
    {
        pDialog = new ProgressDialog(Farmer_Registration.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Cleared before the request so that talukas of the previous district cannot be picked
        // while the reply is pending.
        Tashil_Id_List.clear();
        Tashil_Name_List.clear();

        Map<String,String> params = new HashMap<String, String>();
        params.put("dt_id", District_Id);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://services.example/web_services_banayan/taluka_list.php?", params,
                createRequestSuccessListenerTaluka_List(), createRequestErrorListenerTaluka_List());
        requestQueue.add(jsObjRequest);

    }
    /**
     * Closes the progress dialog and logs; the taluka lists stay empty.
     */
    private Response.ErrorListener createRequestErrorListenerTaluka_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();

                }
                Log.i("##", "##" + error.toString());

            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerTaluka_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();

                }
                try {


                    // Expects taluka_table rows holding tt_id and tt_taluka; rows parsed before a
                    // failure are kept.
                    JSONArray data1 = response.getJSONArray("taluka_table");

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Tashil_id = jobj.getString("tt_id");
                        String Tashil_e_name = jobj.getString("tt_taluka");

                        Tashil_Id_List.add(Tashil_id);
                        Tashil_Name_List.add(Tashil_e_name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Same pattern again, keyed by Taluka_Id sent under tt_id, filling the place lists.
     */
    private void Place_List()
    {
        pDialog = new ProgressDialog(Farmer_Registration.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Place_Id_List.clear();
        Place_Name_List.clear();

        Map<String,String> params = new HashMap<String, String>();
        params.put("tt_id", Taluka_Id);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, "https://services.example/web_services_banayan/place_list.php?", params,
                createRequestSuccessListenerPlace_List(), createRequestErrorListenerPlace_List());
        requestQueue.add(jsObjRequest);

    }
    /**
     * Closes the progress dialog and logs; the place lists stay empty.
     */
    private Response.ErrorListener createRequestErrorListenerPlace_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();

                }
                Log.i("##", "##" + error.toString());

            }
        };
    }
    private Response.Listener<JSONObject> createRequestSuccessListenerPlace_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();

                }
                try {


                    // Expects place_table rows holding pt_id and pt_place; rows parsed before a
                    // failure are kept.
                    JSONArray data1 = response.getJSONArray("place_table");

                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Place_id = jobj.getString("pt_id");
                        String Place_e_name = jobj.getString("pt_place");

                        Place_Id_List.add(Place_id);
                        Place_Name_List.add(Place_e_name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Only copies the stored device token from SharedPrefManager into Token, which
     * Farmer_Registration later posts as gsm_tokan. It makes no request itself.
     */
    private void sendTokenToServer()
    {
        Token = SharedPrefManager.getInstance(this).getDeviceToken();
        System.out.println("#####Token========="+Token);

    }

    /**
     * Builds the OTP entry dialog over otp_layout and wires its verify and cancel buttons.
     */
    void alert()
    {


        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps do not close it, so only the buttons or a successful match dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.otp_layout);

        final EditText otpcode = (EditText) dialog.findViewById(R.id.editTextotp);
        TextView Txt_Pname = (TextView) dialog.findViewById(R.id.Txt_Pname);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn111);
        Button Btn_Cancel = (Button) dialog.findViewById(R.id.Btn_Cancel);

        // The cancel button is made visible and all four labels are set here, not taken from the
        // layout.
        Btn_Cancel.setVisibility(View.VISIBLE);
        otpcode.setHint("ओटीपी टाका");
        Txt_Pname.setText("ओटीपी टाका");
        dialogButton1.setText("तुमचे अकाउंट पडताळा");
        Btn_Cancel.setText("रदद करा ");

        dialogButton1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                OTP = otpcode.getText().toString();

                // An empty entry only shows a toast and sends nothing.
                if(!OTP.equals(""))
                {
                    // A new task is created on every tap because an AsyncTask instance can run
                    // only once.
                    new Otp_Match().execute();
                }
                else
                {
                    Toast.makeText(Farmer_Registration.this,"First Enter OTP...!!!",Toast.LENGTH_LONG).show();
                }

            }
        });

        Btn_Cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // Closes only the dialog; the form stays on screen with its data.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Checks the typed OTP with the service off the main thread, then on the main thread stores
     * the farmer and moves on if it matched.
     */
    public class Otp_Match extends AsyncTask<String,Void,Void> {
        JSONObject data;
        String Result;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Replaces the shared progress dialog; onPostExecute always dismisses it.
            pDialog = new ProgressDialog(Farmer_Registration.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected Void doInBackground(String... params) {
            List<NameValuePair> nameValuePair = new ArrayList<>();
            try {
                // Sends the typed OTP together with the login id taken from the registration
                // reply.
                nameValuePair.add(new BasicNameValuePair("otp", OTP));
                nameValuePair.add(new BasicNameValuePair("login_id", FARMER_ID));

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                // Blocking network call, allowed here because doInBackground runs off the main
                // thread.
                String strResponse = networkUtils.getNormalResponce("https://services.example/web_services_banayan/match_otp.php?", nameValuePair);
                Log.i("##", "##" + strResponse);

                data = new JSONObject(strResponse);
                // Result is read before the data array, so a reply without data still carries its
                // result.
                Result = data.getString("result");
                JSONArray data1 = data.getJSONArray("data");
                // If several rows arrive, each overwrites the fields, so the last row's values are
                // kept.
                for (int i = 0; i < data1.length(); i++) {
                    JSONObject jobj = data1.getJSONObject(i);
                    name = jobj.getString("fd_name");
                    mobileno = jobj.getString("fd_mob");
                    whatappno = jobj.getString("what_up_no");
                    state = jobj.getString("st_name");
                    district = jobj.getString("dt_district");
                    taluka = jobj.getString("tt_taluka");
                    place = jobj.getString("pt_place");
                    email = jobj.getString("email_id");
                    f_id = jobj.getString("fd_id");
                }


            } catch (Exception e) {
                System.out.println("Error in http connection " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            pDialog.dismiss();
            // The constant is on the left, so a null Result skips this branch without throwing.
            if("match".equals(Result))
            {
                // The message's OK opens the main screen. The OTP dialog is closed now, while the
                // database is updated.
                Otp_Match("OTP Match Sucessfully....!!!!");
                dialog.dismiss();

                // delete_Farmer runs before insertFarmer writes the verified farmer; each step
                // opens and closes the database on its own.
                dbhelper.openToRead();
                dbhelper.delete_Farmer();
                dbhelper.close();

                dbhelper.openToRead();
                // Empty strings fill the insertFarmer slots for which this screen has no data. The
                // argument order must match insertFarmer's parameter order.
                dbhelper.insertFarmer(f_id,name,mobileno,state,district,taluka,"","","",whatappno,place,email,"");
                dbhelper.close();

            }
            else if(Result == null)
            {
                // No answer came, or not the service's JSON: the OTP was not checked
                alertMessage("Please Check Internet Connection!!!");
            }
            else
            {
                // A wrong OTP leaves the OTP dialog open so that another code can be entered.
                alertMessage("Otp Is Not Match....!!!!");
            }

        }
    }
    /**
     * A method that shares its name with the task class. It shows msg, and its OK opens
     * MainActivity and closes this screen.
     */
    void Otp_Match(String msg) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        Intent i=new Intent(Farmer_Registration.this,MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                });
        myAlertDialog.show();
    }
}
