/*
 * Collects a new farm plot's details from a form and sends them to a web service. Pick-fields open
 * list dialogs backed by paired id and name lists, which are loaded by requests made in onCreate.
 * The variety list is fetched only after a crop is chosen. Each pick stores its id in a field. On
 * submit, fields are checked in a fixed order and Register_Plot posts the snapshot and ids off the
 * main thread. Its parsed reply decides whether to show a plain popup or one that moves on to
 * My_Ploat.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import config.CustomRequest;

import database.Farmer;
import database.SQLiteAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlotInfo extends AppCompatActivity{
    /**
     * Form inputs. The crop, variety, irrigation, soil, spacing and date fields are filled by
     * dialogs, not by typing, and their tap listeners are set in onCreate.
     */
    EditText Edt_Selectcrop,Edt_plotName,Edt_no,Edt_varaiety,Edt_sinchan,Edt_matichaprakar,Edt_khodantar,Edt_date,Edt_Employeecode;
    /**
     * Text snapshots taken when Submit is pressed. Register_Plot reads these strings, not the
     * views, because doInBackground runs off the main thread.
     */
    String Edt_plotName1,Edt_no1,Edt_varaiety1,Edt_sinchan1,Edt_matichaprakar1,Edt_khodantar1,Edt_date1;
    /**
     * Paired lists: index i of the id list matches index i of the name list. Each dialog shows the
     * names and uses the same clicked index to read the id, so every pair below must be filled in
     * step.
     */
    ArrayList<String> VarietyId= new ArrayList<String>();
    ArrayList<String> VarietyName= new ArrayList<String>();
    ArrayList<String> SinchanId= new ArrayList<String>();
    ArrayList<String> SinchanName= new ArrayList<String>();
    ArrayList<String> khodantarId= new ArrayList<String>();
    ArrayList<String> khodantarName= new ArrayList<String>();
    ArrayList<String> Crop_Id_List= new ArrayList<String>();
    ArrayList<String> Crop_Name_List= new ArrayList<String>();
    ArrayList<String> MatiId= new ArrayList<String>();
    ArrayList<String> MatiName= new ArrayList<String>();
    /**
     * Sent as lag_id by the irrigation, soil and spacing requests. The variety request and
     * Register_Plot send "1" instead.
     */
    String LANGUAGEID="2";
    /**
     * Today's date, read each time the date field is tapped and used as the picker's starting
     * value.
     */
    private int mYear, mMonth, mDay;
    /**
     * Last date chosen in the picker, kept zero-based for the month as DatePicker delivers it.
     */
    private int year, month, day;
    /**
     * Ids of the chosen items. Each stays null until its dialog is used and is sent as-is by
     * Register_Plot.
     */
    String VarietyId1,SinchanId1,khodantarId1,Crop_Id,MatiId1;
    /**
     * Shared by Variety_Type and Register_Plot. Each replaces it with a new dialog, and the
     * matching callback dismisses whichever one is current.
     */
    ProgressDialog pDialog;
    Button Btn_Submit;
    String Employee_Code;
    /**
     * Success is written in doInBackground from the server reply and read in onPostExecute.
     * fk_farmer_id comes from the local database in onCreate.
     */
    String Success,fk_farmer_id;
    SQLiteAdapter dbhandle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plot_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The database is opened, read once for the farmer id, and closed again before any view is
        // set up.
        dbhandle =new SQLiteAdapter(getApplication());
        dbhandle.openToRead();

        ArrayList<Farmer> userlist=dbhandle.retrieveAllFarmer();
        // Each pass overwrites fk_farmer_id, so it ends as the id of the last farmer returned. For
        // example, rows for farmers 4 then 9 leave 9. With no rows it stays null.
        for (int i =0; i<userlist.size();i++) {
            fk_farmer_id=userlist.get(i).getFarmer_Id();
        }
        dbhandle.close();

        TextView text_signup = (TextView)findViewById(R.id.tv_tittle);
        text_signup.setText("Phyto-Farm");
        Edt_Selectcrop=(EditText)findViewById(R.id.Edt_Selectcrop);
        Edt_plotName=(EditText)findViewById(R.id.Edt_plotName);
        Edt_no=(EditText)findViewById(R.id.Edt_no);
        Edt_varaiety=(EditText)findViewById(R.id.Edt_varaiety);
        Edt_sinchan=(EditText)findViewById(R.id.Edt_sinchan);
        Edt_matichaprakar=(EditText)findViewById(R.id.Edt_matichaprakar);
        Edt_khodantar=(EditText)findViewById(R.id.Edt_khodantar);
        Edt_date=(EditText)findViewById(R.id.Edt_date);
        Edt_Employeecode=(EditText)findViewById(R.id.Edt_Employeecode);

        Edt_varaiety.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    // Varieties depend on the crop: VarietyName is only filled by Variety_Type
                    // after a crop is picked, so without a crop the list would be empty.
                    if(Edt_Selectcrop.getText().toString().equals("")){
                        Toast.makeText(PlotInfo.this, "First Select Crop...!!!", Toast.LENGTH_LONG).show();
                    }else{

                    // Tapping an EditText would normally raise the keyboard. It is hidden because
                    // the value comes from the dialog.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Edt_varaiety.getWindowToken(), 0);


                    // The adapter is built on the list object current at tap time. If the variety
                    // request has not answered yet, the dialog shows an empty or partial list.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(PlotInfo.this,R.layout.dorpdowntext, VarietyName);
                        new AlertDialog.Builder(PlotInfo.this)
                                .setTitle("पिकाच्या जातीचे प्रकार")
                                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //The 'which' argument contains the index position of the selected item
                                        Edt_varaiety.setText(VarietyName.get(which));
                                        System.out.print("##Language==" + VarietyName.get(which));
                                        // which is the clicked row, used on both paired lists so
                                        // the id matches the shown name.
                                        VarietyId1 = VarietyId.get(which);
                                        System.out.print("@@StateId==" + VarietyId.get(which));
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }
            });
        Edt_Selectcrop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Edt_Selectcrop.getWindowToken(), 0);


                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(PlotInfo.this,R.layout.dorpdowntext, Crop_Name_List);
                new AlertDialog.Builder(PlotInfo.this)
                        .setTitle("पिक निवडा")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //The 'which' argument contains the index position of the selected item
                                Edt_Selectcrop.setText(Crop_Name_List.get(which));
                                // Crop_Id must be set before Variety_Type runs, because that
                                // request sends it as fk_crop_id.
                                Crop_Id=Crop_Id_List.get(which);
                                // The variety picked for another crop no longer applies
                                Edt_varaiety.setText("");
                                VarietyId1=null;
                                System.out.print("#####StateId=="+Crop_Id_List.get(which));
                                // Starts a new variety fetch for the chosen crop. It replaces the
                                // variety lists, so only this crop's varieties can be shown.
                                Variety_Type();
                                dialog.dismiss();

                            }
                        }).create().show();
            }
        });
        // Fired once per activity creation. The list fills asynchronously, so a tap before the
        // reply arrives shows no items.
        SinchanSrot();
        Edt_sinchan.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Edt_sinchan.getWindowToken(), 0);


                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(PlotInfo.this,R.layout.dorpdowntext, SinchanName);
                    new AlertDialog.Builder(PlotInfo.this)
                            .setTitle("सिंचन स्त्रोत ")
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //The 'which' argument contains the index position of the selected item
                                    Edt_sinchan.setText(SinchanName.get(which));
                                    System.out.print("##Language=="+SinchanName.get(which));
                                    SinchanId1=SinchanId.get(which);
                                    System.out.print("@@StateId=="+SinchanId.get(which));
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            });

        // Soil-type list is requested here, at the same time as the irrigation list, with no
        // ordering between the two replies.
        MatichaPrakar();
        Edt_matichaprakar.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Edt_matichaprakar.getWindowToken(), 0);


                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(PlotInfo.this,R.layout.dorpdowntext, MatiName);
                    new AlertDialog.Builder(PlotInfo.this)
                            .setTitle("मातीचा प्रकार")
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //The 'which' argument contains the index position of the selected item
                                    Edt_matichaprakar.setText(MatiName.get(which));
                                    System.out.print("##Language=="+MatiName.get(which));
                                    MatiId1=MatiId.get(which);
                                    System.out.print("@@StateId=="+MatiId.get(which));
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            });

       // Plant-spacing list is requested now; its reply fills khodantarId and khodantarName.
       KhodAntar();
       Edt_khodantar.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Edt_khodantar.getWindowToken(), 0);


                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(PlotInfo.this,R.layout.dorpdowntext, khodantarName);
                    new AlertDialog.Builder(PlotInfo.this)
                                .setTitle("खोडा मधील अंतर")
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            //The 'which' argument contains the index position of the selected item
                             Edt_khodantar.setText(khodantarName.get(which));
                             System.out.print("##Language=="+khodantarName.get(which));
                             khodantarId1=khodantarId.get(which);
                             System.out.print("@@khodantarId=="+khodantarId.get(which));
                             dialog.dismiss();
                            }
                            }).create().show();
                }
            });

        // The picker always opens on today's date, not on a date chosen earlier.
        Edt_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Process to get Current Date
                    final Calendar c = Calendar.getInstance();
                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);
                    // Launch Date Picker Dialog
                    DatePickerDialog dpd = new DatePickerDialog(PlotInfo.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int Year, int monthOfYear, int dayOfMonth) {
                                    year=Year;
                                    month=monthOfYear;
                                    day=dayOfMonth;
                                    // Only the day is zero-padded. monthOfYear 2 with dayOfMonth 5
                                    // gives year-3-05, while dayOfMonth 12 gives year-3-12. The
                                    // month is never padded.
                                    if(day>9) {
                                        // monthOfYear is zero-based in DatePicker, so one is
                                        // added. March arrives as 2 and is written as 3.
                                        Edt_date.setText(year + "-" + (month + 1) + "-" + (day));
                                    }else{
                                        Edt_date.setText(year + "-" + (month + 1) + "-"+ "0"+day);
                                    }
                                }
                            }, mYear,mMonth,mDay);
                    dpd.show();
                }
            });

        Btn_Submit=(Button)findViewById(R.id.Btn_Submit);
        Btn_Submit.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // All text is captured before checking, so Register_Plot later sends exactly
                    // what was validated even if the form changes during the upload.
                    Employee_Code=Edt_Employeecode.getText().toString();
                    Edt_plotName1=Edt_plotName.getText().toString();
                    Edt_no1=Edt_no.getText().toString();
                    Edt_varaiety1=Edt_varaiety.getText().toString();
                    Edt_sinchan1=Edt_sinchan.getText().toString();
                    Edt_matichaprakar1=Edt_matichaprakar.getText().toString();
                    Edt_khodantar1=Edt_khodantar.getText().toString();
                    Edt_date1=Edt_date.getText().toString();
                    // Checks run in a fixed order and only the first empty field's message is
                    // shown. The request starts only when every field has text. Only the text is
                    // tested, not the stored ids.
                    if (!Edt_plotName1.equals("")) {
                        if (!Edt_Selectcrop.getText().toString().equals("")) {
                            if (!Edt_no1.equals("")) {
                                if (!Edt_varaiety1.equals("")) {
                                    if (!Edt_sinchan1.equals("")) {
                                        if (!Edt_matichaprakar1.equals("")) {
                                            if (!Edt_khodantar1.equals("")) {
                                                if (!Edt_date1.equals("")) {
                                                    if (!Employee_Code.equals("")) {
                                                      // A new task instance is created on every press,
                                                      // because an AsyncTask instance can be executed only
                                                      // once.
                                                      new Register_Plot().execute();
                                                    } else {
                                                        alertMessage("एम्प्लॉयी कोड टाका");
                                                    }
                                                } else {
                                                    alertMessage("लागवडीची तारीख टाका");
                                                }
                                            } else {
                                                alertMessage("खोडा मधील अंतर निवडा");
                                            }
                                        } else {
                                            alertMessage("मातीचा प्रकार निवडा");
                                        }
                                    } else {
                                        alertMessage("आपला सिंचन स्त्रोत निवडा");
                                    }
                                } else {
                                    alertMessage("पिकाचा वाण/जातीचे प्रकार निवडा");
                                }
                            } else {
                                alertMessage("खोडांची संख्या टाका");
                            }
                        } else {
                            alertMessage("पिक निवडा");
                        }
                    } else {
                        alertMessage("आपल्या प्लॉटचे नाव टाका");
                    }
                }
            });
            // Crop list is requested last. Its reply feeds the crop dialog, which in turn triggers
            // the variety fetch.
            Crop_List();
    }

    /**
     * Shows msg in a custom popup with no title. It cannot be cancelled with back or an outside
     * tap, so only the close button dismisses it.
     */
    void alertMessage(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window1);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same popup as alertMessage, but its close button opens My_Ploat and finishes this activity,
     * so back does not return to the filled form.
     */
    void alertMessage1(String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_window1);

        TextView text = (TextView) dialog.findViewById(R.id.tv_popup);
        text.setText("" + msg);

        Button dialogButton = (Button) dialog.findViewById(R.id.close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(PlotInfo.this,My_Ploat.class);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Loads varieties for Crop_Id. A non-cancellable progress dialog blocks the form until the
     * success or error listener dismisses it.
     */
    private void Variety_Type() {
        this.pDialog = new ProgressDialog(PlotInfo.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        // New lists are assigned instead of clearing the old ones. The success listener adds to
        // whatever lists the fields hold when the reply arrives, so rows go into the newest pair.
        VarietyId = new ArrayList<String>();
        VarietyName = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        params.put("lag_id", "1");
        params.put("fk_crop_id", Crop_Id);
        System.out.println("####lag_id==="+LANGUAGEID);

        // Uses the app-wide Volley queue. Volley delivers both listeners on the main thread, so
        // they can touch views and the lists directly.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://api.fieldplots.example/web_services_banayan/banana_type.php?", params,
                createRequestSuccessListenerVariety_Type(), createRequestErrorListenerVariety_Type());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerVariety_Type() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the progress dialog is closed and the variety lists stay empty, so
                // the variety dialog shows nothing until another crop pick succeeds.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Log.i("##", "##" + error.toString());
                Toast.makeText(PlotInfo.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerVariety_Type() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Progress is dismissed first, so the form is unblocked even if parsing below
                // fails.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // Rows are read from the "z_language" array. If any key is missing, the
                    // exception ends the loop and rows already added stay, keeping both lists the
                    // same length.
                    JSONArray data1 = response.getJSONArray("z_language");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String VarietyId1 = jobj.getString("ban_id");
                        String VarietyName1 = jobj.getString("ban_name");
                        VarietyId.add(VarietyId1);
                        VarietyName.add(VarietyName1);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Loads irrigation sources with the LANGUAGEID language. There is no progress dialog, so the
     * form stays usable while it loads.
     */
    private void SinchanSrot() {

        SinchanId = new ArrayList<String>();
        SinchanName = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        params.put("lag_id", LANGUAGEID);
        System.out.println("####lag_id==="+LANGUAGEID);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://api.fieldplots.example/web_services_banayan/sinchan_list.php?", params,
                createRequestSuccessListenerSinchanSrot(), createRequestErrorListenerSinchanSrot());
        requestQueue.add(jsObjRequest);
    }

    /**
     * On failure only a toast is shown. The lists stay empty and there is no retry until the
     * activity is created again.
     */
    private Response.ErrorListener createRequestErrorListenerSinchanSrot() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                Toast.makeText(PlotInfo.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerSinchanSrot() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Each row adds its id and name in turn, so a row missing its name key throws
                    // before either is added, keeping both lists aligned.
                    JSONArray data1 = response.getJSONArray("z_sinchan_type");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String SinchanId1 = jobj.getString("sinchan_id");
                        String SinchanName1=jobj.getString("sinchan_type");
                        SinchanId.add(SinchanId1);
                        SinchanName.add(SinchanName1);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Loads soil types into MatiId and MatiName, following the same request and parse pattern as
     * SinchanSrot.
     */
    private void MatichaPrakar() {

        MatiId = new ArrayList<String>();
        MatiName = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        params.put("lag_id", LANGUAGEID);
        System.out.println("####lag_id==="+LANGUAGEID);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://api.fieldplots.example/web_services_banayan/land_type.php?", params,
                createRequestSuccessListenerMatichaPrakar(), createRequestErrorListenerMatichaPrakar());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerMatichaPrakar() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                Toast.makeText(PlotInfo.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerMatichaPrakar() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Rows are read from "z_land_type". A failure part way leaves the rows parsed
                    // so far in the lists.
                    JSONArray data1 = response.getJSONArray("z_land_type");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String MatiId1 = jobj.getString("landt_id");
                        String MatiName1=jobj.getString("landt_name");
                        MatiId.add(MatiId1);
                        MatiName.add(MatiName1);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * Loads plant-spacing options into khodantarId and khodantarName using the LANGUAGEID
     * language.
     */
    private void KhodAntar() {

        khodantarId = new ArrayList<String>();
        khodantarName = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();
        params.put("lag_id", LANGUAGEID);
        System.out.println("####lag_id==="+LANGUAGEID);

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://api.fieldplots.example/web_services_banayan/plant_distance.php?", params,
                createRequestSuccessListenerKhodAntar(), createRequestErrorListenerKhodAntar());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerKhodAntar() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                Toast.makeText(PlotInfo.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerKhodAntar() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The array key is read exactly as "z_plant_distnace". A reply without that
                    // key throws at once and leaves both lists empty.
                    JSONArray data1 = response.getJSONArray("z_plant_distnace");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String khodantarId1 = jobj.getString("pd_id");
                        String khodantarName1=jobj.getString("pd_name");
                        khodantarId.add(khodantarId1);
                        khodantarName.add(khodantarName1);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }
    /**
     * Loads all crops with an empty parameter map. There is no progress dialog, so tapping the
     * crop field before the reply shows an empty list.
     */
    private void Crop_List() {
        Crop_Id_List = new ArrayList<String>();
        Crop_Name_List = new ArrayList<String>();

        Map<String, String> params = new HashMap<String, String>();

        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
                "https://api.fieldplots.example/web_services_phytotron/crop_list.php", params,
                createRequestSuccessListenerCrop_List(), createRequestErrorListenerCrop_List());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCrop_List() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
                Toast.makeText(PlotInfo.this, "Please Check Internet Connection!!!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCrop_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Each crop row gives an id for Crop_Id and a name for the dialog, added at
                    // the same index.
                    JSONArray data1 = response.getJSONArray("crop_list");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        String Id = jobj.getString("crop_id");
                        String Name = jobj.getString("crop_name");
                        Crop_Id_List.add(Id);
                        Crop_Name_List.add(Name);
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
            }
        };
    }

    /**
     * The toolbar up arrow set in onCreate arrives as android.R.id.home and simply finishes the
     * activity, dropping the form.
     */
    @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
        // handle arrow click here
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish(); // close this activity and return to preview activity (if there is any)
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Posts the plot as multipart form fields on a background thread. Success is read back in
     * onPostExecute on the main thread to choose the popup.
     */
    private class Register_Plot extends AsyncTask<Void, Void, Void> {

        @Override protected void onPreExecute() {
            super.onPreExecute();
            // Replaces pDialog with a new blocking dialog. onPostExecute dismisses this one,
            // whatever the outcome.
            pDialog = new ProgressDialog(PlotInfo.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override protected Void doInBackground(Void... arg0) {
            String charset = "UTF-8";
            String requestURL = "https://api.fieldplots.example/web_services_banayan/register_plot.php?";
            MultipartUtility multipart;
            try {
                // An IOException from building, sending or reading the request is caught at the
                // outer level and leaves Success unset by this run.
                multipart = new MultipartUtility(requestURL, charset);

                multipart.addFormField("fp_name", Edt_plotName1);
                multipart.addFormField("fp_no_of_plant", Edt_no1);
                // The stored ids are sent, not the displayed names. A field whose dialog was never
                // used is passed as null.
                multipart.addFormField("banana_type", VarietyId1);
                multipart.addFormField("sinchan_type",SinchanId1);
                multipart.addFormField("land_type", MatiId1);
                multipart.addFormField("plant_distance",khodantarId1);
                multipart.addFormField("fp_lagvad_date", Edt_date1);
                multipart.addFormField("fk_crop_id", Crop_Id);
                multipart.addFormField("lag_id", "1");
                multipart.addFormField("emp_code", Employee_Code);
                // Farmer id read from the local database in onCreate. It is null if no farmer row
                // existed.
                multipart.addFormField("fk_farmer_id", fk_farmer_id);

                // finish() completes the request and returns the response body as text, which is
                // then parsed as a JSON object.
                String response = multipart.finish();
                System.out.println("#SERVER REPLIED" + response);
                try{
                        JSONObject jsObjData = new JSONObject(response);
                        Log.i("## Responce Json", "##" + jsObjData.toString());

                        // Key is read exactly as "Sucess". If it or the JSON is missing, the
                        // exception is printed and Success keeps whatever it held before.
                        Success = jsObjData.getString("Sucess");
                        Log.i("### strdata", "##" + Success);

                    if (Success.equals("One Record sucessfully insereted.")) {


                    }
                }catch(Exception e){
                    System.err.println(e);
                }
            } catch (IOException ex) {
                System.err.println(ex);
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, so it can dismiss the dialog and show
         * popups.
         */
        @Override protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pDialog.dismiss();

            // The constant is on the left so that a null Success, meaning no usable reply, falls
            // through to the failure popup instead of throwing. Only this exact text leads on to
            // My_Ploat.
            if ("One Record sucessfully insereted.".equals(Success)) {
                alertMessage1("अभिनंदन आपाली नोंदणी झाली आहे!!");
            } else {
                alertMessage("क्षमा असावी. आपली नोंदणी झाली नाही.");
            }
        }

    }
}
