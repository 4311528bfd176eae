package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: a fresh backend stand-in from the default seed for each test, the
 * preferences a signed-in store owner has, and waiting on the main looper for the replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws IOException {
        backend = Backend.start("stubs/seed.json");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Leaves the preferences as sign-in and Home leave them for seed user 1 and store 1. */
    protected void signIn() {
        signIn("1", "key-1", "1");
    }

    protected void signIn(String userId, String loginKey, String storeId) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("user_details", 0).edit().putString("user_id", userId)
                .putString("login_key", loginKey).putString("mobile", "555000000" + userId)
                .putString("joining_fee_paid", "Yes").putString("noofstores", "1").commit();
        context.getSharedPreferences("store_details", 0).edit().putString("store_id", storeId).commit();
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, where Retrofit delivers replies, until done; fails after 5 s. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the screen that the activity starts next. */
    protected static Intent awaitNext(Activity screen) {
        Intent[] found = new Intent[1];
        await(() -> (found[0] = next(screen)) != null);
        return found[0];
    }

    /** Row i of the list, laid out as on a phone. */
    protected static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    /** The screen that the activity started next, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every visible text under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
