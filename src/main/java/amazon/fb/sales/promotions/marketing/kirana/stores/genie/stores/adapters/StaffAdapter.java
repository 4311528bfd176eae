/*
 * Lists store staff members in a RecyclerView, showing each one's name, mobile, title and salary.
 * Tapping a row sends its position back to the Staff object given at construction, through
 * stafUpdate. The row's position is stored as a tag on the row layout in bindContent and read back
 * in onClick, so clicks rely on the latest bind. Every text field in a row uses the ultra_light
 * font.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.Staff;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.StaffList;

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

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder> {

    private ArrayList<StaffList> staffLists;
    private Context mContext;
    private Staff staff;

    public StaffAdapter(ArrayList<StaffList> staffLists, Staff staff, Context context) {
        this.staffLists =staffLists;
        this.staff = staff;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.staff_view, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        viewHolder.bindContent(i);

    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike the sales adapters. The list passed to the
        // constructor must therefore be non-null, or counting rows throws NullPointerException.
        return staffLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout emp_rl;
        private TextView emp_name, emp_mobile,emp_title,emp_salary;
        private String storeId;


        public ViewHolder(View view2) {
            super(view2);
            emp_name = view2.findViewById(R.id.emp_name);
            emp_mobile = view2.findViewById(R.id.emp_mobile);
            emp_rl = view2.findViewById(R.id.emp_rl);
            emp_title = view2.findViewById(R.id.emp_title);
            emp_salary = view2.findViewById(R.id.emp_salary);

            // The font is loaded once per holder, in the constructor rather than in bindContent.
            // Rebinding a recycled holder therefore does not load the font again.
            Typeface font = ResourcesCompat.getFont(mContext, R.font.ultra_light);

            emp_title.setTypeface(font);
            emp_salary.setTypeface(font);
            emp_mobile.setTypeface(font);
            emp_name.setTypeface(font);
            // The listener is set once for the holder's lifetime. Which row a click belongs to
            // comes from the tag that bindContent refreshes.
            emp_rl.setOnClickListener(this);

        }

        public void bindContent(int position) {

           final StaffList details = staffLists.get(position);
            // The position is boxed into an Integer tag. onClick unboxes it, so the tag must be
            // set before any click can reach that cast.
            emp_rl.setTag(position);
            emp_name.setText(details.getName());
            emp_mobile.setText(details.getMobile());
            emp_title.setText(details.getTitle());
            // The salary is appended as is, without the grouping and decimals the sales adapters
            // use. For example, "25000" shows as "Rs. 25000".
            emp_salary.setText("Rs. "+details.getSalary());

        }

        @Override
        public void onClick(View view) {

            // The cast unboxes the Integer that bindContent stored. A view without a tag would
            // make this throw before the check below is reached.
            int pos = (int) view.getTag();

            if (view == emp_rl) {
                // The callback receives only the adapter position, so the Staff object has to look
                // up the entry in its own copy of the list.
                staff.stafUpdate(pos);
            }
        }

    }


}
