package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application: starts Fresco (SimpleDraweeView), the Facebook SDK and Account Kit, whose
 * application contexts the screens and Utils reach through FacebookSdk / AccountKitController.
 */
public class GenieApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        FacebookSdk.sdkInitialize(this);
        AccountKit.initialize(this);
    }
}
