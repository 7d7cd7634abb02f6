/*
 * Tests HomePage under Robolectric against the stub service and the session that AppTestBase.login
 * sets before each test: a retailer-level user (member type 5) with balance 2500.00. The tests
 * drive the screen through its views, menu, broadcasts and callbacks, and check what it shows,
 * which screens it starts and what it leaves in ResponseString and the local database. Answers
 * from the service arrive off the main thread, so those checks poll with idleUntil, while purely
 * local steps only idle the main looper.
 */
package com.galdetor.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.allmodulelib.BeansLib.CommonSettingGeSe;
import com.allmodulelib.BeansLib.ResponseString;
import com.allmodulelib.HelperLib.DatabaseHelper;
import com.galdetor.AppTestBase;
import com.galdetor.R;
import com.novitypayrecharge.NPHomePage;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubService;

public class HomePageTest extends AppTestBase {

    /**
     * The news text the ticker must show once the service answers, and the first row
     * NewsTickerActivity lists.
     */
    static final String NEWS = "Recharge, bill payment and money transfer are open round the clock.";

    /**
     * setup runs a new HomePage through create, start and resume with the current session.
     */
    private static HomePage start() {
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    /**
     * Counts the rows stored in a local table, which is how finished startup loading is seen.
     */
    private static int rows(Context context, String table) {
        return new DatabaseHelper(context).getRecordList(table).getCount();
    }

    /**
     * Builds a grid cell through the adapter, so its title can be read or clicked without laying
     * out the grid.
     */
    private static View tile(HomePage home, int position) {
        GridView grid = home.findViewById(R.id.gridView1);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void homeShowsFirmBalanceTilesSliderAndNews() throws Exception {
        ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class).setup();
        HomePage home = controller.get();
        assertEquals("Shiv Mobile Point", home.getSupportActionBar().getTitle().toString());
        assertEquals("Bal: 2500.00", home.getSupportActionBar().getSubtitle().toString());
        assertEquals("Services", ((TextView) tile(home, 0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Reports", ((TextView) tile(home, 1).findViewById(R.id.txtTitle)).getText().toString());
        ViewPager2 slider = home.findViewById(R.id.viewPager);
        assertEquals(3, slider.getAdapter().getItemCount());
        // The slider has three pages; the test allows the first step within 5000 ms and the next
        // within another 3000 ms, ending on page 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, slider.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, slider.getCurrentItem());
        TextView ticker = home.findViewById(R.id.home_foter);
        idleUntil(() -> ticker.getText().toString().equals(NEWS));
        // A closed home screen stops the slider
        controller.pause().stop().destroy();
        // The same 3000 ms that moved it from 1 to 2 while open must now leave it on 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, slider.getCurrentItem());
    }

    @Test
    public void startupLoadsByLevel() throws Exception {
        // Makes the stub report version 4, which must bring up a dialog about a new version.
        StubService.data.put("version", 4);
        HomePage home = start();
        // A retailer start counts as done once 3 operators and 2 states are stored and a dialog
        // has been shown.
        idleUntil(() -> rows(home, DatabaseHelper.sqtable_OperatorList) == 3 && rows(home, DatabaseHelper.sqtable_StateList) == 2
                && ShadowDialog.getLatestDialog() != null);
        assertTrue(latestDialogMessage().contains("new version"));

        // Member type 4 loads the member list; the stub's two members arrive in order, Shiv Mobile
        // first.
        ResponseString.setMemberType("4");
        BaseActivity.required = true;
        HomePage member = start();
        idleUntil(() -> member.GetList().size() == 2);
        assertEquals("Shiv Mobile", member.GetList().get(0).get("FIRMNAME"));

        // A member type that is not a number gives the library's number format error toast,
        // checked right after start with no waiting.
        ResponseString.setMemberType("x");
        start();
        assertEquals(RuntimeEnvironment.getApplication().getString(com.allmodulelib.R.string.numberformaterror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tickerTapOpensNewsOrShowsError() throws Exception {
        HomePage home = start();
        // Tapping the ticker fetches the news, then finishes HomePage and starts
        // NewsTickerActivity.
        home.findViewById(R.id.home_foter).performClick();
        idleUntil(() -> home.isFinishing());
        assertEquals(NewsTickerActivity.class.getName(), started(home));
        NewsTickerActivity news = Robolectric.buildActivity(NewsTickerActivity.class).setup().get();
        assertEquals(NEWS, list(news).getAdapter().getItem(0));
        news.onBackPressed();
        assertEquals(HomePage.class.getName(), started(news));

        HomePage again = start();
        // A password the stub rejects (login set 4321); its error answer must come up as the
        // BAD_LOGIN toast.
        ResponseString.setSmspwd("0000");
        again.findViewById(R.id.home_foter).performClick();
        idleUntil(() -> BAD_LOGIN.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void balanceUpdateBroadcastSetsTickerAndBalance() {
        HomePage home = start();
        ResponseString.setBal("99.00");
        // updateHomeUI rereads ResponseString, so 99.00 replaces 2500.00 in the subtitle as "Bal:
        // 99.00".
        home.updateHomeUI(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bal: 99.00", home.getSupportActionBar().getSubtitle().toString());
        // A "home_bal_update" broadcast with isNews true puts its news extra into the ticker;
        // setPackage limits it to this app.
        home.sendBroadcast(new Intent("home_bal_update").setPackage(home.getPackageName()).putExtra("isNews", true).putExtra("news", "Offer today"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Offer today", ((TextView) home.findViewById(R.id.home_foter)).getText().toString());
    }

    @Test
    public void permissionsAreAskedAndLocationKept() {
        // With fine location denied, HomePage asks again, and fine location is the second
        // permission in its request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomePage home = start();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(home).getLastRequestedPermission().requestedPermissions[1]);
        // Request code 5000 with an empty list makes HomePage offer a "Permit Manually" dialog.
        home.onPermissionsDenied(5000, new java.util.ArrayList<>());
        assertEquals("Permit Manually", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(23.02);
        location.setLongitude(72.57);
        location.setAccuracy(15);
        // Every provider gets the same fix, so the test does not depend on which provider HomePage
        // reads.
        for (String provider : locationManager.getAllProviders()) {
            shadowOf(locationManager).setLastKnownLocation(provider, location);
        }
        start();
        // The fix is stored as text: latitude 23.02 as "23.02", and accuracy, a float 15, as
        // "15.0".
        assertEquals("23.02", ResponseString.getLattitude());
        assertEquals("72.57", ResponseString.getLongitude());
        assertEquals("15.0", ResponseString.getAccurncy());
    }

    @Test
    public void menuSignsOutOrShowsRechargeStatus() throws Exception {
        HomePage home = start();
        shadowOf(home).clickMenuItem(com.allmodulelib.R.id.action_recharge_status);
        // Recharge status loads the last recharges and then opens LastRecharge.
        idleUntil(() -> LastRecharge.class.getName().equals(started(home)));
        shadowOf(home).clickMenuItem(R.id.action_signout);
        // Sign out finishes the screen and clears the stored mobile number to "".
        assertTrue(home.isFinishing());
        assertEquals("", ResponseString.getMobno());

        // Sign out cleared the session, so login() fills it again before the member-level check.
        login();
        ResponseString.setMemberType("4");
        HomePage member = start();
        Menu menu = new RoboMenu(member);
        // Below retailer level the menu has no recharge status item but still offers Sign Out.
        member.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(com.allmodulelib.R.id.action_recharge_status));
        assertEquals("Sign Out", menu.findItem(R.id.action_signout).getTitle());
    }

    @Test
    public void backAsksBeforeLoggingOut() {
        HomePage home = start();
        // Back does not leave at once; it asks first, and only the positive button finishes and
        // clears the stored password.
        home.onBackPressed();
        assertEquals("Do you want to exit?", latestDialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertEquals("", ResponseString.getSmspwd());
    }

    @Test
    public void tilesOpenReportsAndServices() throws Exception {
        HomePage home = start();
        // The Reports tile opens ReportList for a result directly, with no waiting.
        tile(home, 1).performClick();
        assertEquals(ReportList.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The Services tile opens NPHomePage only after a request answers, so the test waits for
        // it.
        tile(home, 0).performClick();
        idleUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent services = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(NPHomePage.class.getName(), services.getComponent().getClassName());
        assertEquals("6", services.getStringExtra("Sertype"));
        assertTrue(services.getBooleanExtra("ATstatus", false));
        // Only the length of accesskey, 36 characters, is checked.
        assertEquals(36, services.getStringExtra("accesskey").length());
        // selectCall(5) also opens a screen for a result, but with no Sertype extra.
        home.selectCall(5);
        idleUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        assertNull(shadowOf(home).getNextStartedActivityForResult().intent.getStringExtra("Sertype"));
    }

    @Test
    public void servicesShowTheErrors() throws Exception {
        String commonError = RuntimeEnvironment.getApplication().getString(R.string.common_error);
        HomePage home = start();
        ResponseString.setSmspwd("0000");
        // The first three cases of selectCall(424) each end in a toast; the last ends in none.
        home.selectCall(424);
        idleUntil(() -> BAD_LOGIN.equals(ShadowToast.getTextOfLatestToast()));

        // A page with no JSON gives the common error toast.
        CommonSettingGeSe.setURL(serviceWithoutJson("<html>Service down</html>"));
        home.selectCall(424);
        idleUntil(() -> commonError.equals(ShadowToast.getTextOfLatestToast()));

        // The toast is reset so the wait below needs a new toast, not the one just shown with the
        // same text.
        ShadowToast.reset();
        // Nothing is expected to answer on port 1, so the request fails and gives the same common
        // error.
        CommonSettingGeSe.setURL("http://127.0.0.1:1/");
        home.selectCall(424);
        idleUntil(() -> commonError.equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // With no active network the call shows neither a toast nor a new dialog.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.selectCall(424);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void finishedDialogShowsMessageAndUpdatesBalance() {
        HomePage home = start();
        // Status code "0" shows the message in a dialog and then the updated balance; "1" shows it
        // only as a toast.
        ResponseString.setStcode("0");
        ResponseString.setStmsg("Recharge successful");
        ResponseString.setBal("2301.00");
        home.onFinishEditDialog();
        assertEquals("Recharge successful", latestDialogMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bal: 2301.00", home.getSupportActionBar().getSubtitle().toString());
        ResponseString.setStcode("1");
        ResponseString.setStmsg("Recharge failed");
        home.onFinishEditDialog();
        assertEquals("Recharge failed", ShadowToast.getTextOfLatestToast());
    }
}
