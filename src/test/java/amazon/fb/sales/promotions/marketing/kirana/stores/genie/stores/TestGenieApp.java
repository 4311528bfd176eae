package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.Manifest;

import com.facebook.soloader.SoLoader;

import org.robolectric.Shadows;

/**
 * Robolectric's application (picked up by name): gives what a phone gives before the SDKs start,
 * a test mode for Fresco's native loader and the install-time INTERNET grant Account Kit checks.
 */
public class TestGenieApp extends GenieApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
        super.onCreate();
    }
}
