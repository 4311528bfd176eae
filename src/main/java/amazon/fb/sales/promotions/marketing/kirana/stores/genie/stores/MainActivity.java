/*
 * Shows a notification's type, heading, title, message and optional picture, all taken from the
 * launching intent's extras, and logs that the notification was viewed. goToHome leaves this
 * screen for Home.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Utils.darkenStatusBar(MainActivity.this, R.color.statusBar);
        Intent myintent = getIntent();
        // An extra that is absent reads as null, which leaves its text view empty.
        String type = myintent.getStringExtra("type");
        String heading = myintent.getStringExtra("heading");
        String message = myintent.getStringExtra("message");
        String title = myintent.getStringExtra("title");
        String pic = myintent.getStringExtra("pic");

        ((TextView) findViewById(R.id.type)).setText(type);
        ((TextView) findViewById(R.id.heading)).setText(heading);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
        SimpleDraweeView imageView=(SimpleDraweeView) findViewById(R.id.map_imageview);
        // The picture is shown only for a non-null, non-empty address; otherwise GONE removes the
        // view from the layout so it takes no space.
        if(pic != null && !pic.equals("")){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(Uri.parse(pic));
        }else{
            imageView.setVisibility(View.GONE);
        }

        // The logged event carries the notification type, which is null when the intent had none.
        Utils.logEvent(getApplicationContext(),"Notification Viewed",type,"","0","0","0","0","0","0","0");

    }

    public void goToHome(View view) {
        Intent intent = new Intent(MainActivity.this, Home.class);
        // finish removes this screen, so pressing back in Home does not return here.
        startActivity(intent);
        finish();
    }

}
