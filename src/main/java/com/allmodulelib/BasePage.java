package com.allmodulelib;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.allmodulelib.BeansLib.CommonSettingGeSe;
import com.allmodulelib.BeansLib.ResponseString;
import com.allmodulelib.InterfaceLib.DialogClickListener;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of every screen: the service requests, progress dialog, messages and date checks that the
 * screens share. selectCall and onFinishEditDialog do nothing until a screen overrides them.
 */
public class BasePage extends AppCompatActivity implements DialogClickListener {

    private static ProgressDialog progressDialog;

    public static boolean isInternetConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void toastValidationMessage(Context context, String message, int icon) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showProgressDialog(Context context) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // The screen that showed it is gone, and its dialog with it.
            e.printStackTrace();
        }
        progressDialog = null;
    }

    /**
     * Wraps a request's XML in the SOAP 1.2 envelope of the service method.
     */
    public static String soapRequestdata(String xml, String method) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap12:Body><" + method + " xmlns=\"http://tempuri.org/\"><sRequest>" + TextUtils.htmlEncode(xml)
                + "</sRequest></" + method + "></soap12:Body></soap12:Envelope>";
    }

    /**
     * Posts the method's request for the logged-in user, with the extra fields, to AppService.asmx.
     * On the main thread the callback gets MRRESP, its STCODE and STMSG kept in ResponseString, or
     * null after a failure, with STCODE 1 and the common error kept.
     */
    public static void webServiceCall(final Context context, String method, String fields, final Consumer<JSONObject> callback) {
        String xml = "<MRREQ><REQTYPE>" + method + "</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>"
                + ResponseString.getSmspwd() + "</SMSPWD>" + fields + "</MRREQ>";
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soapRequestdata(xml, method).getBytes())
                .setTag(method)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonRootObject = null;
                        try {
                            jsonRootObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                            ResponseString.setStcode(jsonRootObject.getString("STCODE"));
                            ResponseString.setStmsg(jsonRootObject.getString("STMSG"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonRootObject = null;
                            ResponseString.setStcode("1");
                            ResponseString.setStmsg(context.getString(R.string.common_error));
                        }
                        callback.accept(jsonRootObject);
                    }

                    @Override
                    public void onError(ANError error) {
                        onResponse("");
                    }
                });
    }

    /**
     * The records of a successful reply, each field under its key name; STMSG holds an array, or
     * one object when there is one record.
     */
    public static <T extends Map<String, String>> ArrayList<T> records(JSONObject jsonRootObject, Supplier<T> bean, String... keys) {
        ArrayList<T> list = new ArrayList<>();
        if (jsonRootObject == null || jsonRootObject.optInt("STCODE", 1) != 0) {
            return list;
        }
        JSONArray array = jsonRootObject.optJSONArray("STMSG");
        if (array == null) {
            array = new JSONArray().put(jsonRootObject.optJSONObject("STMSG"));
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject record = array.optJSONObject(i);
            if (record != null) {
                T item = bean.get();
                for (String key : keys) {
                    item.put(key, record.optString(key));
                }
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Fails, with a message, when the from date lies after the to date. Months are 1-based.
     */
    public boolean validateDate(Context context, int frommonth, int fromyear, int fromday, int tomonth, int toyear, int today, String type) {
        if ((fromyear * 10000 + frommonth * 100 + fromday) > (toyear * 10000 + tomonth * 100 + today)) {
            toastValidationMessage(context, "From date must not be after To date", R.drawable.error);
            return false;
        }
        return true;
    }

    @Override
    public void onFinishEditDialog() {
    }

    @Override
    public void selectCall(int callID) {
    }
}
