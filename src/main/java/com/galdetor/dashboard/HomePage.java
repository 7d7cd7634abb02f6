/*
 * Runs the home dashboard shown after login: an action bar with the firm name and balance, a grid
 * of functions built from Constants.finalArray, a marquee news ticker and an auto-advancing image
 * slider. onCreate does most of the work in order. It installs crash handling, asks for runtime
 * permissions that depend on the API level, and parses the member type and level into Constants.
 * Comparing those two values then picks whether to load the operator list or the member list, each
 * guarded by a flag that is cleared after its first run. A broadcast receiver, registered in
 * onResume and unregistered in onPause, refreshes the news and balance. selectCall reads location,
 * fetches a session and access key over a SOAP call, and opens NPHomePage with them.
 */
package com.galdetor.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.allmodulelib.AsyncLib.AsynctaskMemberList;
import com.allmodulelib.AsyncLib.AsynctaskNewsTicker;
import com.allmodulelib.AsyncLib.AsynctaskOperatorList;
import com.allmodulelib.BeansLib.CommonSettingGeSe;
import com.allmodulelib.BeansLib.MemebrListGeSe;
import com.allmodulelib.BeansLib.OperatorListGeSe;
import com.allmodulelib.BeansLib.ResponseString;
import com.allmodulelib.Constants;
import com.allmodulelib.HelperLib.DatabaseHelper;
import com.allmodulelib.InterfaceLib.DialogClickListener;
import com.allmodulelib.InterfaceLib.MemberListCallback;
import com.allmodulelib.InterfaceLib.callback;
import com.allmodulelib.InterfaceLib.operatorListCallback;
import com.allmodulelib.LoginLib;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.galdetor.CrashingReport.ExceptionHandler;
import com.galdetor.Interfaces.clearControl;
import com.galdetor.R;
import com.galdetor.adapter.GridviewAdapter;
import com.galdetor.adapter.ImagePagerAdapter;
import com.crashlytics.android.Crashlytics;
import com.dmgdesignuk.locationutils.easylocationutility.EasyLocationUtility;
import com.novitypayrecharge.NPHomePage;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomePage extends BaseActivity implements DialogClickListener, clearControl, PermissionListener {
    /**
     * Opened in onCreate and used only there, to clear and then query the operator-list table.
     */
    DatabaseHelper db;
    ImagePagerAdapter adapter;
    /**
     * Static so that setHomeBal, reached from the broadcast receiver, can change the subtitle; it
     * stays null until onCreate assigns it, and setHomeBal checks for that.
     */
    static ActionBar actionBar;
    static int versionCode;
    /**
     * Static and read from the receiver, which checks it for null because a broadcast may arrive
     * before onCreate has found the view.
     */
    static TextView textViewMarqToLeft;
    /**
     * Last balance string read from ResponseString; setHomeBal reloads it on every call.
     */
    static String bal;
    /**
     * Filled only from an access-key response with STCODE 0, then passed on as intent extras to
     * NPHomePage.
     */
    String sessionid, accesskey, accesstimeout;
    /**
     * Boxed Integer that stays null until selectCall sets it, which happens just before
     * GetAccessKeySdk runs; the response handler checks it together with the three keys.
     */
    Integer colorcode;
    /**
     * Reassigned in three places: onCreate sets the full list, getlocation narrows it to fine
     * location, and selectCall sets both location permissions. onRequestPermissionsResult and
     * onPermissionsGranted read whichever array was assigned last.
     */
    String[] PERMISSIONS;
    GridviewAdapter mAdapter;
    private EasyLocationUtility locationUtility;
    private PermissionHelper permissionHelper;
    RelativeLayout rootlayout;
    public static final int MG_Intent_Code = 1236;
    private String imei = "";
    GridView gridView;
    /**
     * Request code handed to PermissionHelper; it is separate from code 1, which is used with
     * ActivityCompat.requestPermissions.
     */
    private int PERMISSIONS_REQUEST = 5000;
    ViewPager2 viewPager;
    // Handler to handle slider
    private Handler handler = new Handler();
    /**
     * Index of the next page to show; it goes back to 0 once it reaches the adapter's item count.
     */
    private int currentPage = 0; // Keep track of the current page
    private final long DELAY_MS = 2000; // Delay in milliseconds before auto-scrolling
    private final long PERIOD_MS = 3000; // Time interval between slides

    // Runnable for sliding images
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
// Prevent error if the adapter has no items
            if (adapter.getItemCount() == 0) {
                return;
            }

            if (currentPage == adapter.getItemCount()) {
                currentPage = 0;
            }
            // The post-increment shows the current index and then moves to the next one; the true
            // argument makes the change animate.
            viewPager.setCurrentItem(currentPage++, true);
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    // Updates the news ticker and the balance shown in the action bar
    private BroadcastReceiver update_broadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to false, so an intent that carries neither does nothing, and a
            // single intent can update both the news and the balance.
            if (intent.getBooleanExtra("isNews", false) && textViewMarqToLeft != null) {
                textViewMarqToLeft.setText(intent.getStringExtra("news"));
            }
            if (intent.getBooleanExtra("isBal", false)) {
                setHomeBal(context);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage);
        // Installs the handler only when the current default is not already an ExceptionHandler,
        // so creating the activity again does not replace it with a new one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(HomePage.this));
        }
        actionBar = getSupportActionBar();
        // getColor(int) on a Context needs API 23 or later.
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(com.allmodulelib.R.color.statusBarColor)));
        String userfirname = ResponseString.getFirm();
        bal = ResponseString.getBal();
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + userfirname + "</font>"));
        // Must come after actionBar is assigned; setHomeBal skips its work while actionBar is
        // null.
        setHomeBal(HomePage.this);
        enabledReceiver(HomePage.this);
        db = new DatabaseHelper(HomePage.this);
        // Also registered again in onResume, and unregistered in onPause.
        registerBroadCast(HomePage.this, update_broadcast, "home_bal_update");
        // Passed to checkUpdates in both branches below.
        versionCode = 3;
        gridView = findViewById(R.id.gridView1);
        rootlayout = findViewById(R.id.rootLayout);
        textViewMarqToLeft = findViewById(R.id.home_foter);
        // A marquee TextView scrolls only while it is selected and on a single line, so both calls
        // are needed for the ticker to move.
        textViewMarqToLeft.setSelected(true);
        textViewMarqToLeft.setSingleLine(true);
        textViewMarqToLeft.setText(newsInfo);
        // From TIRAMISU (API 33) notifications need a runtime permission, so they are requested
        // there; the storage permissions are requested only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PERMISSIONS = new String[]{
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        } else {
            PERMISSIONS = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }
        // If everything is already granted, location is read at once; otherwise
        // onRequestPermissionsResult calls getlocation after the user answers.
        if (!hasPermissions(HomePage.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            getlocation();
        }

        try {
            // Both strings must be non-empty, or Constants keep their earlier values. Parsing is
            // done in order, so with "5" and "x" membertype becomes 5, rtlevel is left as it was,
            // and the catch shows the number-format toast.
            if (!ResponseString.getMemberType().equalsIgnoreCase("") && !ResponseString.getRTLevel().equalsIgnoreCase("")) {
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            Toast.makeText(HomePage.this, getResources().getString(com.allmodulelib.R.string.numberformaterror), Toast.LENGTH_LONG).show();

        }

        try {
            // A member type at or above the level takes the operator-list branch, and
            // onCreateOptionsMenu uses the same test to choose menu_rt; a lower type takes the
            // member-list branch.
            if (Constants.membertype >= Constants.rtlevel) {
                // required1 is set to false at the end of this block, so it runs once until
                // something sets the flag to true again.
                if (required1) {
                    NewsWebServiceCall(HomePage.this);
                    db.deleteData(DatabaseHelper.sqtable_OperatorList);
                    Cursor crs = db.getRecordList(DatabaseHelper.sqtable_OperatorList);

                    // The operator list is requested from the server only when the cursor is null
                    // or has no rows; the empty callback means the result is not used here.
                    if ((crs != null) && crs.getCount() > 0) {

                    } else {
                        AsynctaskOperatorList taskoperatorlist = new AsynctaskOperatorList(HomePage.this, new operatorListCallback() {
                            @Override
                            public void run(ArrayList<OperatorListGeSe> operatorListArray) {

                            }
                        }, "SERVICEID", "SERVICENAME", "SMSCODE", "SERVICETYPE", "SERVICEMODE", "OPERATORID", true);
                        // The task is started by calling onPreExecute with the service method
                        // name, not through execute.
                        taskoperatorlist.onPreExecute("GetServiceList");

                    }
                    // The cursor is closed on both paths, whether or not it had rows.
                    if (crs != null) {
                        crs.close();
                    }


                    checkUpdates(HomePage.this, versionCode);
                    required1 = false;
                }
                // The function list is built lazily when it is still null. The grid adapter below
                // reads it, so it must be filled before that point.
                if (Constants.finalArray == null) {
                    LoginLib.setHashMap();
                    LoginLib.setFunctions();
                }
            } else {
                // Member-list branch for lower member types, run once under the required flag in
                // the same way as required1 above.
                if (required) {
                    NewsWebServiceCall(HomePage.this);
                    try {
                        AsynctaskMemberList taskmemberlist = new AsynctaskMemberList(HomePage.this, new MemberListCallback() {
                            @Override
                            public void run(ArrayList<MemebrListGeSe> memberListArray) {

                            }
                        }, "FIRMNAME", "MEMBERNAME", "MOBILENO", "COMMISSION", "BALANCE", "MEMBERID", "MEMBERCODE", "DMRBAL");
                        taskmemberlist.onPreExecute("GetMemberList");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }

                    checkUpdates(HomePage.this, versionCode);
                    required = false;
                }
                if (Constants.finalArray == null) {
                    LoginLib.setHashMap();
                    LoginLib.setFunctions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Built after the try block, so the grid is still set up even if the branch above threw;
        // it shows whatever Constants.finalArray holds at this moment.
        mAdapter = new GridviewAdapter(HomePage.this, com.galdetor.R.layout.gridview_row, Constants.finalArray, rootlayout);
        mAdapter.notifyDataSetChanged();
        gridView.setAdapter(mAdapter);
        try {
            // A failure while loading the state list is only logged, so the rest of onCreate still
            // runs.
            GetStateList(HomePage.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the ticker asks for fresh news. On STCODE "0" it stores the text in newsInfo,
        // opens NewsTickerActivity and finishes this screen; any other code shows the server
        // message. Nothing happens when there is no connection.
        textViewMarqToLeft.setOnClickListener(view -> {
            try {
                if (isInternetConnected(HomePage.this)) {
                    AsynctaskNewsTicker taskdata = new AsynctaskNewsTicker(HomePage.this, new callback() {
                        @Override
                        public void run(String result) {
                            closeProgressDialog();
                            if (ResponseString.getStcode().equals("0")) {
                                newsInfo = result;
                                Intent intent = new Intent(HomePage.this, NewsTickerActivity.class);
                                startActivity(intent);
                                overridePendingTransition(com.allmodulelib.R.anim.pull_in_right, com.allmodulelib.R.anim.push_out_left);
                                finish();

                            } else {

                                try {
                                    toastValidationMessage(HomePage.this, ResponseString.getStmsg(), com.allmodulelib.R.drawable.error);

                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    });
                    // The dialog is shown before the request starts, and the callback closes it
                    // before doing anything else.
                    showProgressDialog(HomePage.this);
                    taskdata.onPreExecute("GetNewsList");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        });
        viewPager = findViewById(R.id.viewPager);
        // The adapter must be set before the runnable first runs, because the runnable reads its
        // item count.
        adapter = new ImagePagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Start auto-slide after DELAY_MS delay
        handler.postDelayed(runnable, DELAY_MS);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; the exit prompt appears only when the drawer is
        // already closed.
        if (null != fullLayout && fullLayout.isDrawerOpen(GravityCompat.START)) {
            fullLayout.closeDrawer(GravityCompat.START);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("Do you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The exit transition is set before logout so it applies to the screen
                        // change that follows.
                        overridePendingTransition(com.allmodulelib.R.anim.pull_in_left, com.allmodulelib.R.anim.push_out_right);
                        logout(HomePage.this);

                    }
                }).create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // Reads Constants when the menu is built, so the choice follows the values parsed in
        // onCreate.
        if (Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.allmodulelib.R.menu.menu_rt, menu);
        } else {
            inflater.inflate(com.allmodulelib.R.menu.menu_signout, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_signout) {
            logout(HomePage.this);

        } else if (id == com.allmodulelib.R.id.action_recharge_status) {
            lastRechargeStatus(HomePage.this);

        }
        // Returns true for every item, so unmatched items are also treated as handled.
        return true;
    }

    @Override
    protected void onResume() {
        // Paired with the unregister in onPause, so balance and news broadcasts are handled only
        // while the screen is in the foreground.
        registerBroadCast(HomePage.this, update_broadcast, "home_bal_update");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending slide; otherwise the handler would keep posting the runnable, and
        // through it keep a reference to this activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        unregisterBroadCast(HomePage.this, update_broadcast);
        // Closes any progress dialog still showing from a request in flight, so it is not left up
        // when the screen goes to the background.
        closeProgressDialog();
        super.onPause();
    }

    @Override
    public void onFinishEditDialog() {
        // STCODE "0" refreshes the home UI and shows the server message in a dialog; any other
        // code shows it as an error toast.
        if (ResponseString.getStcode().equals("0")) {
            AlertDialog.Builder alertbox = new AlertDialog.Builder(HomePage.this);
            alertbox.setTitle(R.string.app_name);
            alertbox.setMessage(ResponseString.getStmsg());
            alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });
            updateHomeUI(HomePage.this);
            alertbox.show();
        } else {
            toastValidationMessage(HomePage.this, ResponseString.getStmsg(), com.allmodulelib.R.drawable.error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public so the broadcast receiver can call it; each call reads the latest balance from
     * ResponseString. Any exception, such as a resource lookup failing, is only logged.
     */
    public void setHomeBal(Context ctx) {
        try {
            if (actionBar != null) {
                bal = ResponseString.getBal();
                actionBar.setSubtitle(Html.fromHtml("<font color='#FFFFFF'>" + ctx.getResources().getString(com.allmodulelib.R.string.bal) + ": " + bal + "</font>"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClearControl() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissions) {
        // Only the counts are compared: it goes on when the number of accepted permissions equals
        // the length of the current PERMISSIONS array.
        if (PERMISSIONS.length == acceptedPermissions.size()) {
            requestPermission(PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissions) {
        // Any denial opens the dialog that sends the user to the app's settings screen.
        displayNeverAskAgainDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores the request code and the result arrays and checks the current PERMISSIONS array
        // again, so location is read only when all of them are granted.
        if (hasPermissions(HomePage.this, PERMISSIONS)) {
            getlocation();
        }
    }

    private void getlocation() {
        // Both fine and coarse location must be granted before a provider is asked for its last
        // fix.
        if (ActivityCompat.checkSelfPermission(HomePage.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(HomePage.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // Asks for a coarse, no-cost provider; the false passed to getBestProvider lets it
            // choose a provider even if it is disabled.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            @SuppressLint("MissingPermission") Location lastKnownLocation = mLocationManager.getLastKnownLocation(mLocationManager.getBestProvider(criteria, false));
            if (lastKnownLocation != null) {
                // The + "" turns the numbers into strings, so a latitude of 12.5 is stored as
                // "12.5"; GetAccessKeySdk later reads these values and sends them as extras.
                ResponseString.setLattitude(lastKnownLocation.getLatitude() + "");
                ResponseString.setLongitude(lastKnownLocation.getLongitude() + "");
                ResponseString.setAccurncy(lastKnownLocation.getAccuracy() + "");
            } else {
                // With no cached fix, PERMISSIONS is narrowed to fine location and the request
                // goes through PermissionHelper.
                locationUtility = new EasyLocationUtility(HomePage.this);
                PERMISSIONS = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                requestPermission(PERMISSIONS);
            }

        }
    }

    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String MESSAGE_WHEN_USER_SELECT_DONT_ASK_AGAIN = "All Permissions are required for app to work properly. "
                + "Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission";
        builder.setMessage(MESSAGE_WHEN_USER_SELECT_DONT_ASK_AGAIN);
        // The dialog cannot be cancelled, so it stays up until the user presses the button.
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Opens this app's details screen with request code 100; onActivityResult only
                // passes the result on to super.
                startActivityForResult(intent, 100);
            }
        });
        builder.show();
    }

    private void requestPermission(String[] requestedPermissions)

    {
        // The array only decides whether to ask; the PermissionHelper prompt always asks for the
        // LOCATION group, whatever the array holds.
        if (!hasPermissions(HomePage.this, requestedPermissions)) {
            permissionHelper = PermissionHelper.Builder()
                    .with(HomePage.this)
                    .requestCode(PERMISSIONS_REQUEST)
                    .setPermissionResultCallback(this)
                    .askFor(Permission.LOCATION)
                    .rationalMessage("Permissions are required for app to work properly")
                    .build();
            permissionHelper.requestPermissions();
        }
    }

    @Override
    public void selectCall(int callID) {
        // Resets PERMISSIONS to both location permissions before checking them.
        locationUtility = new EasyLocationUtility(HomePage.this);
        PERMISSIONS = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        if (!hasPermissions(HomePage.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            getlocation();
        }
        colorcode = getColor(com.allmodulelib.R.color.colorPrimaryApp);
        // The access-key request starts right away and does not wait for the permission answer, so
        // the location extras carry whatever values ResponseString already holds.
        GetAccessKeySdk(callID);
    }

    private void GetAccessKeySdk(int callID) {
        try {
            // Nothing is sent when there is no connection, and no progress dialog is shown.
            if (isInternetConnected(HomePage.this)) {
                // Turns each double dash into a single one, so "ab--cd" becomes "ab-cd" before it
                // goes into the DID element.
                String uniqueId = ResponseString.getNotifyKey().replace("--", "-");
                showProgressDialog(HomePage.this);
                String selSql = "<MRREQ><REQTYPE>NWGAK</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD><DID>" + uniqueId + "</DID></MRREQ>";
                // The XML is wrapped by soapRequestdata for the NWLA_GetAccessKey method and sent
                // as the raw body with a SOAP content type.
                String soapRequestData = soapRequestdata(selSql, "NWLA_GetAccessKey");
                AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(soapRequestData.getBytes())
                        .setTag("NWLA_GetAccessKey")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                if (!response.isEmpty()) {
                                    JSONObject jobject;
                                    try {
                                        closeProgressDialog();
                                        // The JSON is cut out from the first opening brace to the
                                        // last closing brace, so text such as
                                        // <r>{"MRRESP":{...}}</r> gives the inner object. With no
                                        // brace indexOf returns -1, substring throws, and the
                                        // catch shows common_error.
                                        int start = response.indexOf("{");
                                        int end = response.lastIndexOf("}");
                                        String strfinalData = response.substring(start, end + 1);
                                        jobject = new JSONObject(strfinalData);
                                        JSONObject jsonRootObject = jobject.getJSONObject("MRRESP");
                                        // A numeric STCODE of 0 is the only success path; any
                                        // other value shows STMSG as an error.
                                        if (jsonRootObject.getInt("STCODE") == 0) {
                                            jsonRootObject.getString("STMSG");
                                            sessionid = jsonRootObject.getString("SESSIONID");
                                            accesskey = jsonRootObject.getString("ACCESSKEY");
                                            accesstimeout = jsonRootObject.getString("ACCESSTO");
                                            // org.json's getString throws when a key is missing,
                                            // which sends the flow to the catch; colorcode is
                                            // checked here as well.
                                            if ((sessionid != null) && (accesskey != null) && (accesstimeout != null) && (colorcode != null)) {
                                                Intent intent = new Intent(HomePage.this, NPHomePage.class);
                                                intent.putExtra("sesionkey", sessionid);
                                                String appname = getResources().getString(R.string.app_name);
                                                intent.putExtra("app_name", appname);
                                                intent.putExtra("accesskey", accesskey);
                                                // Only when callID is 424 are the Sertype and
                                                // ATstatus extras added; every other call ID opens
                                                // the screen without them.
                                                if (callID == 424) {
                                                    intent.putExtra("Sertype", "6");
                                                    intent.putExtra("ATstatus", true);
                                                }
                                                intent.putExtra("Latitude", ResponseString.getLattitude());
                                                intent.putExtra("Longitude", ResponseString.getLongitude());
                                                intent.putExtra("Accuracy", ResponseString.getAccurncy());
                                                intent.putExtra("URL", "https://api.novitypay.com/NPWAPI/");
                                                intent.putExtra("Colour", "#1b6dc1");
                                                // Started with request code 33; onActivityResult
                                                // only passes the result on to super.
                                                startActivityForResult(intent, 33);
                                            } else {
                                                toastValidationMessage(HomePage.this, "Empty Response", com.allmodulelib.R.drawable.error);
                                            }
                                        } else {
                                            toastValidationMessage(HomePage.this, jsonRootObject.getString("STMSG"), com.allmodulelib.R.drawable.error);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        toastValidationMessage(HomePage.this, getResources().getString(R.string.common_error), com.allmodulelib.R.drawable.error);
                                    }

                                } else {
                                    closeProgressDialog();
                                    toastValidationMessage(HomePage.this, getResources().getString(R.string.common_error), com.allmodulelib.R.drawable.error);
                                }

                            }

                            @Override
                            public void onError(ANError error) {
                                // A non-zero error code means the server replied with an error
                                // status; zero means no usable reply. Both paths close the dialog
                                // and show the same toast.
                                if (error.getErrorCode() != 0) {
                                    // received error from server
                                    Log.d("PayUMoneySDK Sample", "onError errorCode : " + error.getErrorCode());
                                    Log.d("PayUMoneySDK Sample", "onError errorBody : " + error.getErrorBody());
                                    Log.d("PayUMoneySDK Sample", "onError errorDetail : " + error.getErrorDetail());
                                } else {
                                    // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                                    Log.d("PayUMoneySDK Sample", "onError errorDetail : " + error.getErrorDetail());
                                }
                                closeProgressDialog();
                                toastValidationMessage(HomePage.this, getResources().getString(R.string.common_error), com.allmodulelib.R.drawable.error);
                            }
                        });
            }
        } catch (Exception e1) {
            // An exception while building or sending the request is only logged; no message is
            // shown to the user.
            e1.printStackTrace();
        }
    }

}
