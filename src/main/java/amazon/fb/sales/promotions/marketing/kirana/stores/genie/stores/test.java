/*
 * Activity that shows the activity_test layout under the app's status bar colour and then calls
 * Ml2, whose body, like ML's, is empty.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class test extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);


        Utils.darkenStatusBar(test.this, R.color.statusBar);

        Ml2();

    }

    public void ML() {


    }

    public void Ml2() {




    }


}
