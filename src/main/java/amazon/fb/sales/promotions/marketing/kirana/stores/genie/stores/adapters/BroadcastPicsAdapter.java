/*
 * Shows the pictures picked for a broadcast in a RecyclerView, one image with a close icon per
 * row. The adapter reads from a list it shares with the BroadcastAdd screen. Each bind decodes the
 * picture at the item's stored path through that screen's content resolver, and tags the close
 * icon with the row position. Tapping the icon hands that position back to BroadcastAdd.remove, so
 * adding, removing and refreshing items stays with the screen that owns the list.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.BroadcastAdd;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.BroadcastPicsAdd;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class BroadcastPicsAdapter extends RecyclerView.Adapter<BroadcastPicsAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the owning screen makes appear on the next count or bind once
     * it notifies the adapter.
     */
    private ArrayList<BroadcastPicsAdd> broadcastPics;
    private Context mContext;
    /**
     * Supplies the content resolver for decoding and receives remove requests from the close icon.
     */
    private BroadcastAdd broadcastAdd;

    public BroadcastPicsAdapter(ArrayList<BroadcastPicsAdd> broadcastPics, BroadcastAdd broadcastAdd, Context mContext) {
        this.broadcastPics = broadcastPics;
        this.broadcastAdd = broadcastAdd;
        this.mContext = mContext;
    }

    @Override
    public BroadcastPicsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_pics_view, parent, false);
        return new BroadcastPicsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BroadcastPicsAdapter.ViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public int getItemCount() {
        return broadcastPics.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private String storeId;
        private ImageView colse_img,add_img;

        public ViewHolder(View itemView) {
            super(itemView);
            colse_img = itemView.findViewById(R.id.colse_img);
            add_img = itemView.findViewById(R.id.add_img);
            // One listener serves the holder; onClick tells which view was tapped by comparing it
            // with colse_img.
            colse_img.setOnClickListener(this);

        }

        public void bindContent(int position) {
            BroadcastPicsAdd broadcastPicsAdd = broadcastPics.get(position);
            // Holders are reused for other positions, so the current index is stored on the icon
            // for the click handler to read back.
            colse_img.setTag(position );

            try {
                // Decodes the full image synchronously each time the row is bound; a path that
                // cannot be opened raises IOException.
                Bitmap bitmap= MediaStore.Images.Media.getBitmap(
                        broadcastAdd.getContentResolver(), broadcastPicsAdd.getPic_path());
                add_img.setImageBitmap(bitmap);

            } catch (IOException e) {
                // On failure the row keeps whatever bitmap it showed for its previous item, and
                // the message is logged and shown as a long toast.
                Log.i("printLogs", "printLogs: "+e.getMessage());
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onClick(View v) {
            // Reads back the position set by the last bindContent of this holder.
            int toIndex = (int) v.getTag();
            if (v == colse_img){
                broadcastAdd.remove(toIndex);
            }
        }


    }
}
