package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters.FreeBroadcastPicsAdapter;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.BroadcastPicsAdd;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.utils.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Sends up to four gallery pictures free to the store's own customers (the ones it added and its
 * existing ones), with no budget and no radius. Picking, upload and the broadcast_create call are
 * BroadcastAdd's static helpers; FreeBroadcastPicsAdapter removes through remove(int).
 */
public class FreeBroadcast extends AppCompatActivity {

    private ArrayList<BroadcastPicsAdd> broadcastPics = new ArrayList<>();
    private FreeBroadcastPicsAdapter freeBroadcastPicsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_broadcast);
        Utils.darkenStatusBar(this, R.color.statusBar);
        RecyclerView pics_recycler = (RecyclerView) findViewById(R.id.pics_recycler);
        pics_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        freeBroadcastPicsAdapter = new FreeBroadcastPicsAdapter(broadcastPics, FreeBroadcast.this, FreeBroadcast.this);
        pics_recycler.setAdapter(freeBroadcastPicsAdapter);
    }

    public void addPics(View view) {
        BroadcastAdd.pickPictures(this, broadcastPics);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == BroadcastAdd.SELECT_PICS) {
            BroadcastAdd.addPicked(getApplicationContext(), data, broadcastPics);
            freeBroadcastPicsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by FreeBroadcastPicsAdapter's close button with the picture's position.
     */
    public void remove(int position) {
        broadcastPics.remove(position);
        freeBroadcastPicsAdapter.notifyDataSetChanged();
    }

    public void sendFreeBroadcast(View view) {
        if (broadcastPics.size() == 0) {
            Toast.makeText(getApplicationContext(), "Add at least one picture", Toast.LENGTH_LONG).show();
        } else {
            BroadcastAdd.sendBroadcast(this, broadcastPics, "No", "Yes", "Yes", "0", "0", false);
        }
    }

    /**
     * Home stays open under this screen, so going back to it is closing this one.
     */
    public void backToHome(View view) {
        onBackPressed();
    }
}
