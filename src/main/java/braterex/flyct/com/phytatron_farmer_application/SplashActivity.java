/*
 * Shows a splash screen and then opens Farmer_Registration. Below Android M it starts a background
 * thread that waits three seconds, opens registration and finishes. From M on, requestPermission
 * first checks four runtime permissions. If all are already granted the same delayed thread runs;
 * otherwise the system dialog is shown, and onRequestPermissionsResult either opens registration
 * at once or shows a toast and exits the process. The permission state lives in four int fields
 * that requestPermission fills before it reads them.
 */
package braterex.flyct.com.phytatron_farmer_application;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);
        // This thread is built on every launch but started only on the pre-M branch; the
        // permission path builds its own copy.
        Thread background = new Thread() {
            public void run() {
                try {
                    // Thread will sleep for 3 seconds
                    sleep(3 * 1000);


                    // After 3 seconds redirect to another intent
                     Intent i = new Intent(getApplicationContext(), Farmer_Registration.class);
                    startActivity(i);

                    //Remove activity
                    finish();
                } catch (Exception e) {


                }
            }
        };

        // Runtime permissions exist only from API 23, so older devices go straight to the timer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            background.start();
        } else {
            requestPermission();

        }
    }

    /*
     * Permission Code
     */
   private void requestPermission() {

            // Each result is PERMISSION_GRANTED or PERMISSION_DENIED and is stored in the fields
            // declared at the end of the class.
            CAMERA = ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.CAMERA);
            READ_PHONE_STATE = ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE);
            WRITE_EXTERNAL_STORAGE = ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

            // Only permissions not yet granted are asked for, so the result callback sees just
            // these.
            List<String> listPermissionNeeded = new ArrayList<String>();

            if (READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
                listPermissionNeeded.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (CAMERA != PackageManager.PERMISSION_GRANTED) {
                listPermissionNeeded.add(Manifest.permission.CAMERA);
            }
            if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                listPermissionNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED) {
                listPermissionNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            //Determine PERMISSION_GRANTED state
            if (listPermissionNeeded.size() > 0) {
                // Not all permissions are granted. The application can only be used after all permissions granted.
                String[] strPermissions = new String[listPermissionNeeded.size()];
                strPermissions = listPermissionNeeded.toArray(strPermissions);//convert list to array which is required by requestPermissions

                // The request code here must match the case in onRequestPermissionsResult, or the
                // result is ignored.
                ActivityCompat.requestPermissions(SplashActivity.this, strPermissions,MY_PERMISSIONS_REQUEST);
            } else {

                // This is the same three-second hand-off as the pre-M path, used when there is
                // nothing to ask for.
                Thread background = new Thread() {
                    public void run() {
                        try {
                            // Thread will sleep for 3 seconds
                            sleep(3 * 1000);
                            Intent i = new Intent(getApplicationContext(), Farmer_Registration.class);
                            startActivity(i);

                            //Remove activity
                            finish();
                        } catch (Exception e) {


                        }
                    }
                };

                background.start();
            }
        }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        switch (requestCode) {
            // Other request codes fall through the switch and do nothing.
            case MY_PERMISSIONS_REQUEST:
                boolean allPermissionGranted = true;
                try {
                    // One denial clears the flag; with empty arrays the loop never runs and the
                    // app proceeds as if all were granted.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionGranted = false;
                        }
                    }
                    if (allPermissionGranted) {
                        // There is no splash delay here, so registration opens as soon as the user
                        // answers.
                        Intent farmerIntent = new Intent(getApplicationContext(), Farmer_Registration.class);
                        startActivity(farmerIntent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Without allow permission the app is unable to start this application.", Toast.LENGTH_LONG).show();
                        // finish removes the screen at once, while the toast, shown on the
                        // application context, stays up until the exit.
                        finish();
                        // The process ends once the long toast (3.5 s) has been seen
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                System.exit(0);
                            }
                        }, 3500);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }


    /**
     * This value must equal the code passed to requestPermissions and the one matched in the
     * switch above.
     */
    static final private int MY_PERMISSIONS_REQUEST = 100;
    final static private int PENDING_INTENT_REQUEST_CODE=123;
    private static String PERMISSION[] = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * These start at -1, the value of PERMISSION_DENIED, until requestPermission stores the real
     * checks.
     */
    private int READ_PHONE_STATE = -1;
    private int CAMERA = -1;
    private int WRITE_EXTERNAL_STORAGE = -1;
    private int ACCESS_FINE_LOCATION = -1;

}
