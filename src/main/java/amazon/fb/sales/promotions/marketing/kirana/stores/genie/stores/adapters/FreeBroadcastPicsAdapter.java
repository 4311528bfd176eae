/*
 * Lists the pictures chosen for a free broadcast, one image with a close icon per row, from a list
 * shared with the FreeBroadcast screen. Binding decodes each picture from its stored path through
 * that screen's content resolver, and records the row position on the close icon. A tap on the
 * icon passes that position to FreeBroadcast.remove. It follows the same pattern as
 * BroadcastPicsAdapter, except that a failed decode clears the image quietly instead of logging it
 * and showing a toast.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.FreeBroadcast;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.BroadcastPicsAdd;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

public class FreeBroadcastPicsAdapter extends RecyclerView.Adapter<FreeBroadcastPicsAdapter.ViewHolder> {
    private ArrayList<BroadcastPicsAdd> broadcastPics;
    private Context mContext;
    /**
     * Owns the list, provides the content resolver and handles removal by index.
     */
    private FreeBroadcast freeBroadcast;

    public FreeBroadcastPicsAdapter(ArrayList<BroadcastPicsAdd> broadcastPics, FreeBroadcast freeBroadcast, Context mContext) {
        this.broadcastPics = broadcastPics;
        this.freeBroadcast = freeBroadcast;
        this.mContext = mContext;
    }

    @Override
    public FreeBroadcastPicsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.add_pics_view, parent, false);
        return new FreeBroadcastPicsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FreeBroadcastPicsAdapter.ViewHolder holder, int position) {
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
            colse_img.setOnClickListener(this);

        }

        public void bindContent(int position) {
            BroadcastPicsAdd broadcastPicsAdd = broadcastPics.get(position);
            // Position kept on the icon so onClick can map the tap back to a list index after the
            // holder has been recycled.
            colse_img.setTag(position );

            try {
                // Loads the full bitmap synchronously during binding.
                Bitmap bitmap= MediaStore.Images.Media.getBitmap(
                        freeBroadcast.getContentResolver(), broadcastPicsAdd.getPic_path());
                add_img.setImageBitmap(bitmap);

            } catch (IOException e) {
                // Clearing the bitmap stops a recycled holder from still showing the picture of
                // the item it was bound to before.
                add_img.setImageBitmap(null);
            }

        }

        @Override
        public void onClick(View v) {
            // Position recorded by the last bindContent for this holder.
            int toIndex = (int) v.getTag();
            if (v == colse_img){
                freeBroadcast.remove(toIndex);
            }
        }


    }
}
