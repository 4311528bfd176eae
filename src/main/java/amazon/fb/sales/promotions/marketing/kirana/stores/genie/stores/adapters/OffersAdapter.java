/*
 * Displays offers in a RecyclerView, each row with the offer text, sales and revenue figures and a
 * remove area. Rows read from a list shared with the Offers screen. Binding copies the text fields
 * and tags the remove area with the row position. Tapping that area passes the position to
 * Offers.remove, which owns any change to the list. Fonts are resolved once per holder when it is
 * created, not on each bind.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.Offers;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.OffersList;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.ViewHolder> {
    private ArrayList<OffersList> offersList;
    private Context mContext;
    /**
     * Screen that owns the offer list and handles removal by index.
     */
    private Offers offers;

    public OffersAdapter(ArrayList<OffersList> offersList, Offers offers, Context mContext) {
        this.offersList = offersList;
        this.offers = offers;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.offers_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public int getItemCount() {
        return offersList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Overwritten on each bind with the id of the offer now shown.
         */
        private String offerId;
        private TextView offer_txt,remove_tv,revenue_tv,revenuetv,salestv,sales_tv;
        private RelativeLayout remove_rl;

        public ViewHolder(View itemView) {
            super(itemView);
            offer_txt = itemView.findViewById(R.id.offer_txt);
            remove_tv = itemView.findViewById(R.id.remove_tv);
            remove_rl = itemView.findViewById(R.id.remove_rl);
            revenue_tv = itemView.findViewById(R.id.revenue_tv);
            revenuetv = itemView.findViewById(R.id.revenuetv);
            salestv = itemView.findViewById(R.id.salestv);
            sales_tv = itemView.findViewById(R.id.sales_tv);

            // offer_txt, revenue_tv and sales_tv get the light font, while remove_tv, salestv and
            // revenuetv get the ultra-light one below.
            Typeface headings = ResourcesCompat.getFont(mContext, R.font.light);
            offer_txt.setTypeface(headings);
            revenue_tv.setTypeface(headings);
            sales_tv.setTypeface(headings);

            Typeface content = ResourcesCompat.getFont(mContext, R.font.ultra_light);
            remove_tv.setTypeface(content);
            salestv.setTypeface(content);
            revenuetv.setTypeface(content);


            // The listener sits on remove_rl, and onClick compares the tapped view against it.
            remove_rl.setOnClickListener(this);

        }

        public void bindContent(int position) {
            OffersList offer = offersList.get(position);
            // The tag is read back in onClick to map the tap to a list index after the holder has
            // been recycled.
            remove_rl.setTag(position );
            offer_txt.setText(offer.getText());
            offerId = offer.getOffer_id();
            sales_tv.setText(offer.getSales());
            revenue_tv.setText(offer.getRevenue());
        }

        @Override
        public void onClick(View v) {
            // Position set by the last bindContent of this holder.
            int toIndex = (int) v.getTag();
            if (v == remove_rl){
                offers.remove(toIndex);
            }
        }


    }
}
