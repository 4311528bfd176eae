/*
 * Lists past broadcasts in a RecyclerView, one card per BroadCastList entry, showing views,
 * budget, sales, revenue and creation date plus a swipeable pager of its pictures. Each bind
 * builds a fresh BroadcastPagerAdapter from the entry's non-empty picture names. The share button
 * carries the broadcast's numeric id as its view tag, and a tap hands that id to the Broadcast
 * screen's share method.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.Broadcast;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.BroadCastList;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BroadcastAdapter extends RecyclerView.Adapter<BroadcastAdapter.ViewHolder> {

    private ArrayList<BroadCastList> broadCastLists;
    private Broadcast broadcasts;
    private Context mContext;
    double letterspacing;

    public BroadcastAdapter(ArrayList<BroadCastList> broadCastLists, Broadcast broadcasts, Context mContext) {
        this.broadCastLists = broadCastLists;
        this.broadcasts = broadcasts;
        this.mContext = mContext;
        letterspacing = 0.05;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the card the RecyclerView's
        // layout params without adding it; the RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.broadcast_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindContent(position);

    }

    @Override
    public int getItemCount() {
        return broadCastLists.size();
    }

    /**
     * One holder per card; it handles share taps itself and reads the id from the tag set on the
     * share view during the latest bind rather than from a captured position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;
        private TextView offer_txt, noof_views_tv, amountspent_tv, Added_date_tv, revenue_tv, sales_tv;
        private BroadcastPagerAdapter broadcastPagerAdapter;
        private ViewPager viewpager_img_view;
        private String broadcastId;
        private RelativeLayout share_rl;
        private TextView views, salestv, revenuetv, budgettv, datetv, sharetv;

        public ViewHolder(View view) {
            super(view);
            context = view.getContext();
            offer_txt = view.findViewById(R.id.offer_txt);
            viewpager_img_view = view.findViewById(R.id.viewpager_img_view);
            noof_views_tv = view.findViewById(R.id.noof_views_tv);
            amountspent_tv = view.findViewById(R.id.amountspent_tv);
            Added_date_tv = view.findViewById(R.id.Added_date_tv);
            revenue_tv = view.findViewById(R.id.revenue_tv);
            sales_tv = view.findViewById(R.id.sales_tv);
            views = view.findViewById(R.id.views);
            salestv = view.findViewById(R.id.salestv);
            revenuetv = view.findViewById(R.id.revenuetv);
            budgettv = view.findViewById(R.id.budgettv);
            datetv = view.findViewById(R.id.datetv);
            share_rl = view.findViewById(R.id.share_rl);
            sharetv = view.findViewById(R.id.sharetv);

            share_rl.setOnClickListener(this);
        }

        public void bindContent(int position) {
            BroadCastList db = broadCastLists.get(position);
            // The id is parsed to an int here, so a broadcast_id that is not a decimal integer
            // throws NumberFormatException during binding; keeping it on the view ties a recycled
            // card to whichever entry was bound last.
            share_rl.setTag(Integer.parseInt(db.getBroadcast_id()));
            sales_tv.setText(db.getSales());
            revenue_tv.setText(db.getRevenue());
            noof_views_tv.setText(db.getViews());
            amountspent_tv.setText(db.getBudget());
            Added_date_tv.setText(db.getCreated_on());
            broadcastId = db.getBroadcast_id();

            Typeface lightfont = ResourcesCompat.getFont(mContext, R.font.light);
            noof_views_tv.setTypeface(lightfont);
            amountspent_tv.setTypeface(lightfont);
            Added_date_tv.setTypeface(lightfont);
            sales_tv.setTypeface(lightfont);
            revenue_tv.setTypeface(lightfont);

            Typeface ultralightfont = ResourcesCompat.getFont(mContext, R.font.ultra_light);
            views.setTypeface(ultralightfont);
            salestv.setTypeface(ultralightfont);
            revenuetv.setTypeface(ultralightfont);
            budgettv.setTypeface(ultralightfont);
            datetv.setTypeface(ultralightfont);
            sharetv.setTypeface(ultralightfont);


            // Only pictures 1 to 4 that are non-null and non-empty are kept, in that order; e.g.
            // pic1 "a.jpg", pic2 "", pic3 "c.jpg" and a null pic4 give the pager two pages, a.jpg
            // then c.jpg. With none, the pager has zero pages.
            ArrayList<String> pics = new ArrayList<>();
            if (db.getPic1() != null && !db.getPic1().equalsIgnoreCase("")) {
                pics.add(db.getPic1());
            }

            if (db.getPic2() != null && !db.getPic2().equalsIgnoreCase("")) {
                pics.add(db.getPic2());
            }

            if (db.getPic3() != null && !db.getPic3().equalsIgnoreCase("")) {
                pics.add(db.getPic3());
            }
            if (db.getPic4() != null && !db.getPic4().equalsIgnoreCase("")) {
                pics.add(db.getPic4());
            }
            // A new pager adapter on every bind replaces the one from the card's previous entry,
            // so a recycled card shows only the current broadcast's pictures.
            broadcastPagerAdapter = new BroadcastPagerAdapter(context, pics, db.getCreated_on());
            viewpager_img_view.setAdapter(broadcastPagerAdapter);

        }


        @Override
        public void onClick(View v) {
            if (v == share_rl) {
                // The tag was boxed as an Integer in bindContent, so this cast unboxes it back to
                // the id that share expects.
                int val = (int) v.getTag();
                broadcasts.share(val);
            }
        }
    }


}
