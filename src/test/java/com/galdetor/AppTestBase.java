package com.galdetor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allmodulelib.BeansLib.CommonSettingGeSe;
import com.allmodulelib.BeansLib.ResponseString;
import com.allmodulelib.Constants;
import com.galdetor.dashboard.BaseActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubService;

/**
 * Starts the stub service and fills the session as a login would: a retailer-level user who has
 * granted the permissions asked for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String BAD_LOGIN = "Invalid mobile number or password";

    @Before
    public void login() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CommonSettingGeSe.setURL(StubService.start());
        ResponseString.setFirm("Shiv Mobile Point");
        ResponseString.setBal("2500.00");
        ResponseString.setMemberType("5");
        ResponseString.setRTLevel("5");
        ResponseString.setMobno("9876543210");
        ResponseString.setSmspwd("4321");
        ResponseString.setNotifyKey("device--7");
        ResponseString.setDMR(1);
        BaseActivity.required = true;
        BaseActivity.required1 = true;
        BaseActivity.newsInfo = "";
        Constants.finalArray = null;
    }

    // A service that answers every request with the given page, which holds no JSON
    public static String serviceWithoutJson(String page) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(page.getBytes());
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    // The class name of the screen that the activity started last, or null
    public static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    // The list that a list screen shows
    public static ListView list(Activity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Runs the main looper until the requests' answers have done what is asked, or fails.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        boolean finished = false;
        for (int i = 0; i < 500 && !(finished = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", finished);
    }
}
