/*
 * Activity that only inflates the auth layout and has no logic of its own.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Auth extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
    }
}
