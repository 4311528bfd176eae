package stubs;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.*;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartCheckTmp {
    @Test
    public void check() throws Exception {
        Backend.start("stubs/seed.json");
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_et)).setText("5550000001");
        login.findViewById(R.id.login_btn).performClick();
        Start.idle(() -> login.isFinishing(), 5000);
        Intent next = shadowOf(login).getNextStartedActivity();
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        Start.idle(() -> false, 1000);
        System.out.println("CHK store_details " + home.getSharedPreferences("store_details", 0).getAll());
        home.findViewById(R.id.mainview_home);
        home.salesBtn(null);
        Start.idle(() -> false, 1000);
        System.out.println("CHK fragments " + home.getSupportFragmentManager().getFragments() + " backstack=" + home.getSupportFragmentManager().getBackStackEntryCount());
        home.offersBtn(null);
        System.out.println("CHK offers -> " + shadowOf(home).getNextStartedActivity().getComponent().getShortClassName() + " homeFinishing=" + home.isFinishing());
        Activity again = Robolectric.buildActivity(Login.class).setup().get();
        System.out.println("CHK relaunch finishing=" + again.isFinishing() + " next=" + shadowOf(again).getNextStartedActivity().getComponent().getShortClassName());
        home.getSharedPreferences("user_details", 0).edit().putString("login_key", "wrong").commit();
        Home h2 = Robolectric.buildActivity(Home.class).setup().get();
        Start.idle(() -> false, 1500);
        Intent after = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("CHK expired toast=" + ShadowToast.getTextOfLatestToast() + " started=" + (after == null ? null : after.getComponent().getShortClassName()) + " user_details=" + home.getSharedPreferences("user_details", 0).getAll());
    }
}
