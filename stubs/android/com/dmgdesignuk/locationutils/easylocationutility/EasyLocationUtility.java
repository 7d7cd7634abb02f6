// Stand-in for the EasyLocationUtility library, which no registry here serves: the app only
// creates it; the location itself comes from the platform's LocationManager.
package com.dmgdesignuk.locationutils.easylocationutility;

import android.app.Activity;

public class EasyLocationUtility {

    public EasyLocationUtility(Activity activity) {
    }
}
