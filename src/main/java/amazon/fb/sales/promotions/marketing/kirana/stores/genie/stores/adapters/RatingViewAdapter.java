/*
 * Lists customer reviews, each showing the rating with its creation date, the review text, and an
 * editable reply field with an edit icon. Rows read from a list shared with the ReviewsView
 * screen; binding fills the texts and records the review id on the holder. Tapping the edit icon
 * sends that id and whatever the reply field currently holds to ReviewsView.editReview, so a reply
 * is typed and submitted from within its own row.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.ReviewsView;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.Reviews;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class RatingViewAdapter extends RecyclerView.Adapter<RatingViewAdapter.ViewHolder> {
    private ArrayList<Reviews> reviewsList;
    private Context context;
    /**
     * Screen that receives the reply edits.
     */
    private ReviewsView reviewsViewClass;

    public RatingViewAdapter(ArrayList<Reviews> reviewsList, ReviewsView reviewsViewClass, Context context) {
        this.reviewsList= reviewsList;
        this.reviewsViewClass= reviewsViewClass;
        this.context= context;
    }

    @NonNull
    @Override
    public RatingViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_reviews_singleview, parent, false);
        return new RatingViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RatingViewAdapter.ViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public int getItemCount() {
        return reviewsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView rating_tv, userrating_tv, replay;
        private EditText editrating_tv;
        private ImageView edit_img;
        /**
         * Id of the review this holder last showed; the click handler relies on it instead of a
         * position tag.
         */
        private String reviewId;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rating_tv = itemView.findViewById(R.id.rating_tv);
            userrating_tv = itemView.findViewById(R.id.userrating_tv);
            editrating_tv = itemView.findViewById(R.id.editrating_tv);
            edit_img = itemView.findViewById(R.id.edit_img);
            replay = itemView.findViewById(R.id.replay);
            // Only the edit icon gets a listener; the reply field is edited in place.
            edit_img.setOnClickListener(this);
            Typeface light = ResourcesCompat.getFont(context, R.font.light);
            userrating_tv.setTypeface(light);
            editrating_tv.setTypeface(light);
            rating_tv.setTypeface(light);
            replay.setTypeface(light);



        }
            public void bindContent(int position)
            {
                Reviews reviews = reviewsList.get(position);
                // The rating is wrapped in bold tags and parsed as HTML: a rating "4" with
                // created_on value D becomes "<b>4</b> on D", so only the 4 is bold.
                rating_tv.setText(Html.fromHtml("<b>" +reviews.getRating() +"</b>" +" "+ "on" + " " + reviews.getCreated_on()));
                userrating_tv.setText(reviews.getReview());
                // Rebinding refills the field from the stored reply, which replaces any text typed
                // into it but not yet sent.
                editrating_tv.setText(reviews.getReply());
                reviewId = reviews.getReview_id();

            }

        @Override
        public void onClick(View v) {
            if (v == edit_img)
            {
                // The reply is read at tap time, so the text sent is what is in the field now, not
                // the stored reply.
                reviewsViewClass.editReview(reviewId, editrating_tv.getText().toString());
            }
        }
    }
}
