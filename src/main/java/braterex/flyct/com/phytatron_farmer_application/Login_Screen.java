/*
 * Logs in a farmer by mobile number in two steps. The login button sends the number through the
 * shared Volley queue. When the answer says the number is present, the returned login id is kept
 * in FARMER_ID and an OTP dialog opens. Verifying runs Otp_Match, an AsyncTask that posts the OTP
 * and that id through NetworkUtils off the main thread and parses the farmer's details into fields
 * of this activity. On a match it stores the farmer in SQLite and leads to MainActivity once the
 * success dialog is confirmed. Both steps share pDialog, which is recreated before each one.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import config.ProjectConfig;
import database.SQLiteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login of a farmer already registered: checks the mobile number, then verifies the OTP sent to it
 * and stores the farmer locally, as Farmer_Registration does after a registration.
 */
public class Login_Screen extends AppCompatActivity {

    ImageView imageView_appicon;
    TextView txt_name;
    EditText Edt_Mobile;
    Button Btn_Login;
    String Mobile_No, FARMER_ID;
    private ProgressDialog pDialog;
    NetworkUtils networkUtils;
    SQLiteAdapter dbhelper;
    String OTP, f_id, name, mobileno, whatappno, place, district, taluka, state, email;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login__screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_action_bar);
        setSupportActionBar(toolbar);

        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_name.setText("Phyto-Farm");

        // Not logged in yet, so the logo does not lead to the main screen (as in Farmer_Registration).
        imageView_appicon = (ImageView) findViewById(R.id.imageView_appicon);
        imageView_appicon.setVisibility(View.GONE);

        networkUtils = new NetworkUtils();
        dbhelper = new SQLiteAdapter(getApplicationContext());

        Edt_Mobile = (EditText) findViewById(R.id.Edt_Mobile);
        Btn_Login = (Button) findViewById(R.id.Btn_Login);

        Btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mobile_No = Edt_Mobile.getText().toString();
                // Only the empty string is refused; any other text, spaces included, is sent as it
                // stands.
                if (!Mobile_No.equals("")) {
                    Check_Mobile_No();
                } else {
                    alertMessage("Please Enter Mobile Number !!!.");
                }
            }
        });
    }

    void alertMessage(String msg) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        // Shows msg with an Ok button that only closes the dialog; every failure message on this
        // screen goes through it.
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });
        myAlertDialog.show();
    }

    private void Check_Mobile_No() {
        pDialog = new ProgressDialog(Login_Screen.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("fd_mob", Mobile_No);

        // Volley delivers both listeners' callbacks on the main thread, so they may touch pDialog
        // and the views directly.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.Check_Mobile_No, params,
                createRequestSuccessListenerCheck_Mobile(), createRequestErrorListenerCheck_Mobile());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerCheck_Mobile() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the user sees only the progress dialog close; the error
                // goes to the log.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCheck_Mobile() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + response.toString());

                try {
                    // The key is spelled 'Sucess' in the answer. Only the exact text 'Mobile
                    // Number Present' counts as registered, and any other value gives the
                    // not-registered message.
                    String result = response.getString("Sucess");
                    if (result.equals("Mobile Number Present")) {
                        // Kept for the OTP step, which sends it as 'login_id'.
                        FARMER_ID = response.getString("login_id");
                        alert();
                    } else {
                        alertMessage("Mobile Number Not Registered...!!!");
                    }
                } catch (JSONException e) {
                    // A response without the expected keys ends here: the progress dialog is
                    // already closed and no message is shown.
                    e.printStackTrace();
                }
            }
        };
    }

    void alert() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled, so it closes only through Btn_Cancel or through a
        // matched OTP in Otp_Match.onPostExecute.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.otp_layout);

        final EditText otpcode = (EditText) dialog.findViewById(R.id.editTextotp);
        TextView Txt_Pname = (TextView) dialog.findViewById(R.id.Txt_Pname);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.btn111);
        Button Btn_Cancel = (Button) dialog.findViewById(R.id.Btn_Cancel);

        // The cancel button is made visible here, and the hint and labels are set in code.
        Btn_Cancel.setVisibility(View.VISIBLE);
        otpcode.setHint("ओटीपी टाका");
        Txt_Pname.setText("ओटीपी टाका");
        dialogButton1.setText("तुमचे अकाउंट पडताळा");
        Btn_Cancel.setText("रदद करा ");

        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTP = otpcode.getText().toString();

                // An empty entry shows a toast instead of sending a request; the dialog stays open
                // so the user can type again.
                if (!OTP.equals("")) {
                    // A new task is created on each tap, because an AsyncTask instance can be
                    // executed only once.
                    new Otp_Match().execute();
                } else {
                    Toast.makeText(Login_Screen.this, "First Enter OTP...!!!", Toast.LENGTH_LONG).show();
                }
            }
        });

        Btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Result stays null unless the answer is parsed far enough to read 'result'. onPostExecute
     * uses that null to tell a failed call apart from a wrong OTP.
     */
    public class Otp_Match extends AsyncTask<String, Void, Void> {
        JSONObject data;
        String Result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(Login_Screen.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            List<NameValuePair> nameValuePair = new ArrayList<>();
            nameValuePair.add(new BasicNameValuePair("otp", OTP));
            nameValuePair.add(new BasicNameValuePair("login_id", FARMER_ID));

            try {
                // This blocking HTTP call is allowed here because doInBackground runs off the main
                // thread. An IOException is caught below and leaves Result null.
                String strResponse = networkUtils.getNormalResponce(ProjectConfig.NEW_OTP_MATCH, nameValuePair);
                Log.i("##", "##" + strResponse);

                data = new JSONObject(strResponse);
                // 'result' is read before the data array, so Result is already set even if 'data'
                // is missing or malformed.
                Result = data.getString("result");
                JSONArray data1 = data.getJSONArray("data");
                // Each entry overwrites the same fields, so with several entries the last one is
                // kept. onPostExecute reads these fields later on the main thread.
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed without a check, because onPreExecute always showed it.
            pDialog.dismiss();
            // Written as "match".equals(Result) so that a null Result falls through to the
            // branches below instead of throwing.
            if ("match".equals(Result)) {
                // The Ok button of this dialog starts MainActivity and finishes this screen.
                Otp_Match("OTP Match Sucessfully....!!!!");
                dialog.dismiss();

                // delete_Farmer and insertFarmer each run between their own openToRead and close,
                // and the delete runs first.
                dbhelper.openToRead();
                dbhelper.delete_Farmer();
                dbhelper.close();

                dbhelper.openToRead();
                dbhelper.insertFarmer(f_id, name, mobileno, state, district, taluka, "", "", "", whatappno, place, email, "");
                dbhelper.close();
            } else if (Result == null) {
                // No answer came, or not the service's JSON: the OTP was not checked
                alertMessage("Please Check Internet Connection!!!");
            } else {
                // Any other value of 'result' counts as a wrong OTP, and the OTP dialog stays open
                // for another try.
                alertMessage("Otp Is Not Match....!!!!");
            }
        }
    }

    /**
     * Works like alertMessage, but its Ok button ends the login flow. It shares its name with the
     * task class but is a plain method.
     */
    void Otp_Match(String msg) {
        final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        Intent i = new Intent(Login_Screen.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                });
        myAlertDialog.show();
    }
}
