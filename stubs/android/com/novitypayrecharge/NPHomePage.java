// Stand-in for the payment SDK's home screen, which is not rebuilt here: shows the extras that it
// was started with.
package com.novitypayrecharge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NPHomePage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (String key : getIntent().getExtras().keySet()) {
            text.append(key).append(": ").append(getIntent().getExtras().get(key)).append('\n');
        }
        TextView extras = new TextView(this);
        extras.setText(text);
        setContentView(extras);
    }
}
