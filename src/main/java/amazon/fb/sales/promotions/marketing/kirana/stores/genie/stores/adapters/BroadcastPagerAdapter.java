/*
 * Turns a list of picture names into swipeable pages, each showing the remote image, a
 * "page/total" counter and the broadcast's creation date. instantiateItem inflates a page, adds it
 * to the container and returns that same view as the page key, which isViewFromObject compares by
 * identity and destroyItem removes.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class BroadcastPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;

    ArrayList<String> images = new ArrayList<>();
    String createdOn;

    public BroadcastPagerAdapter(Context context, ArrayList<String> images, String createdOn) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = images;
        this.context = context;
        this.createdOn = createdOn;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {


        View view = layoutInflater.inflate(R.layout.broadcast_img_vp, container, false);

        TextView count_tv = (TextView) view.findViewById(R.id.count_tv);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.offer_img_vp);
        TextView createdon_tv = (TextView) view.findViewById(R.id.createdon_tv);
        // Positions are 0-based, so the second of three pictures reads "2/3".
        count_tv.setText(Integer.toString(position + 1) + "/" + Integer.toString(getCount()));
        Typeface lightfont = ResourcesCompat.getFont(context, R.font.light);
        count_tv.setTypeface(lightfont);
        createdon_tv.setTypeface(lightfont);

        // The image URL is the cloudFront string resource, then the posts string resource, then
        // the picture name, joined with no separator added.
        final Uri uri = Uri.parse(context.getString(R.string.cloudFront) + context.getString(R.string.posts) + images.get(position));
        simpleDraweeView.setImageURI(uri);
        container.addView(view);
        createdon_tv.setText(createdOn);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of broadcast_img_vp to be a RelativeLayout; any other root
        // type throws ClassCastException when a page is removed.
        container.removeView((RelativeLayout) object);
    }
}
