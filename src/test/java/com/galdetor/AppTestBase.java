package com.galdetor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allmodulelib.BeansLib.CommonSettingGeSe;
import com.allmodulelib.BeansLib.ResponseString;
import com.allmodulelib.Constants;
import com.galdetor.dashboard.BaseActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.StubService;

/**
 * Starts the stub service and fills the session as a login would: a retailer-level user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void login() throws Exception {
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

    /**
     * Runs the main looper until the requests' answers have done what is asked, or fails.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
