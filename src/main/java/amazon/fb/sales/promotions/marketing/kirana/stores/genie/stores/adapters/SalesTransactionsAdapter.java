/*
 * Lists individual sale transactions in a RecyclerView, one row per entry, using the
 * sales_all_trans layout. Each row shows the rupee amount, the payment method and the date.
 * onBindViewHolder passes the position to the holder, which reads the entry from the shared list
 * and sets the divider's visibility. The amount is formatted the same way as the payment-mode
 * totals. The date text is shown exactly as the item supplies it, without parsing.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.BroadcastAdd;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.SaleItems;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class SalesTransactionsAdapter extends RecyclerView.Adapter<SalesTransactionsAdapter.ViewHolder> {

    /**
     * The list is stored by reference, so the adapter always reads whatever the list holds when a
     * row is bound. After changing it, the caller has to notify the adapter.
     */
    private ArrayList<SaleItems> saleItems;
    private Context mContext;
    private BroadcastAdd broadcastAdd;


    public SalesTransactionsAdapter(ArrayList<SaleItems> saleItems, Context c) {
        this.saleItems = saleItems;
        this.mContext = c;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sales_all_trans, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bindContent(i);
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of zero, so an adapter built before data arrives shows an
        // empty list without failing.
        if (saleItems != null) {
            return saleItems.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView sales_tv, method_tv, date_tv, amount_tv;
        private View view_line;

        public ViewHolder(View itemView) {
            super(itemView);
            sales_tv = itemView.findViewById(R.id.sales_tv);
            method_tv = itemView.findViewById(R.id.method_tv);
            view_line = itemView.findViewById(R.id.view_line);
            date_tv = itemView.findViewById(R.id.date_tv);
        }

        public String formatNumber(String data){

            // Input that is not a number throws NumberFormatException from here, and the exception
            // reaches the bind call uncaught.
            double amount = Double.parseDouble(data);

            // The output has grouping separators and exactly two decimals in the default locale.
            // For example, "50" becomes "50.00" and "98765.4" becomes "98,765.40".
            return String.format("%,.2f", amount);
        }

        public void bindContent(int position) {
            final SaleItems sales = saleItems.get(position);
            // The null case prints "Rs. 0" directly and skips formatting. So a missing amount and
            // a zero amount look slightly different: "Rs. 0" versus "Rs. 0.00".
            sales_tv.setText(sales.getAmount()== null ? "Rs. 0" : "Rs. "+formatNumber(sales.getAmount()));
            method_tv.setText(sales.getMethod());
            date_tv.setText(sales.getDate());
            // The divider is hidden only under the last row
            if(position == saleItems.size() -1){
                view_line.setVisibility(View.GONE);
            } else {
                // This has to be reset because recycled holders keep the visibility they were
                // given at their last bind.
                view_line.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
        }
    }
}
