package com.galdetor;

import android.widget.GridView;
import android.widget.TextView;

import com.galdetor.dashboard.BaseActivity;
import com.galdetor.dashboard.HomePage;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app: the stub service, a session as a login leaves it, then HomePage, and prints what
 * the home screen shows. Run: mvn -B test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Launch extends AppTestBase {

    @Test
    public void start() throws Exception {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        TextView ticker = home.findViewById(R.id.home_foter);
        idleUntil(() -> !BaseActivity.newsInfo.isEmpty() && ticker.getText().length() > 0);
        GridView grid = home.findViewById(R.id.gridView1);
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            tiles.append(" [").append(grid.getAdapter().getItem(i)).append("]");
        }
        System.out.println("\n== HomePage\ntitle:    " + home.getSupportActionBar().getTitle() + "\nsubtitle: " + home.getSupportActionBar().getSubtitle()
                + "\ntiles:   " + tiles + "\nticker:   " + ticker.getText() + "\n");
    }
}
