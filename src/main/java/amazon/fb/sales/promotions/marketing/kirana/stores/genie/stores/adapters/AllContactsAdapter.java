/*
 * Shows a checkable list of contacts in a RecyclerView and reports each tick or untick to a
 * ContactsExport by list position. Selection is kept in each ContactVO's checked flag with
 * inverted meaning: false means the row's box is ticked, true means it is clear. bindContent turns
 * that flag into the CheckBox state, the two click listeners keep flag, box and ContactsExport in
 * step, and selectAllContacts/unSelectAllContacts rewrite every flag and then redraw all rows.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.ContactVO;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.ContactsExport;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class AllContactsAdapter extends RecyclerView.Adapter<AllContactsAdapter.ContactViewHolder> {

    /**
     * Static, so one list is shared by every adapter instance and every ViewHolder; each
     * constructor call replaces it for all of them.
     */
    private static List<ContactVO> contactVOList;
    private Context mContext;
    private ContactsExport contactsExport;
    private Boolean isCheckedAll;

    public AllContactsAdapter(List<ContactVO> contactVOList, Context mContext, ContactsExport contactsExport) {
        this.contactVOList = contactVOList;
        this.mContext = mContext;
        this.contactsExport = contactsExport;
    }


    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_contact_view, null);
        ContactViewHolder contactViewHolder = new ContactViewHolder(view);
        return contactViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull final ContactViewHolder holder, final int position) {
        holder.bindContent(position);
        // A tap on the row body flips the box by hand: a clear box becomes ticked, its flag goes
        // to false and the position is reported as selected; a ticked box goes the other way. The
        // position is the one captured when the row was last bound.
        holder.individual_contact_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.ivContactImage.isChecked() == false) {
                    contactsExport.selectedContact(position);
                    holder.ivContactImage.setChecked(true);
                    contactVOList.get(position).setChecked(false);
                } else {
                    contactsExport.unSelectedContact(position);
                    contactVOList.get(position).setChecked(true);
                    holder.ivContactImage.setChecked(false);
                }
            }
        });
        // A tap on the CheckBox itself has already toggled it before this listener runs, so
        // isChecked() is the new state: false means the user just cleared it (report unselected,
        // flag true), true means they just ticked it (report selected, flag false).
        holder.ivContactImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.ivContactImage.isChecked() == false) {
                    contactsExport.unSelectedContact(position);
                    holder.ivContactImage.setChecked(false);
                    contactVOList.get(position).setChecked(true);
                } else {
                    contactsExport.selectedContact(position);
                    contactVOList.get(position).setChecked(false);
                    holder.ivContactImage.setChecked(true);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return contactVOList.size();
    }


    /**
     * Sets every flag to false, which under the inverted encoding means ticked, then
     * notifyDataSetChanged rebinds all visible rows so their boxes match; ContactsExport is not
     * told about each position here.
     */
    public void selectAllContacts() {
        for (ContactVO contactVO : contactVOList) {
            contactVO.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Reverse of selectAllContacts: every flag becomes true, so every box shows clear after the
     * full rebind.
     */
    public void unSelectAllContacts() {

        for (ContactVO contactVO : contactVOList) {
            contactVO.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        CheckBox ivContactImage;
        TextView tvContactName, tvPhoneNumber;
        RelativeLayout individual_contact_rl;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            ivContactImage = (CheckBox) itemView.findViewById(R.id.ivContactImage);
            tvContactName = (TextView) itemView.findViewById(R.id.tvContactName);
            tvPhoneNumber = (TextView) itemView.findViewById(R.id.tvPhoneNumber);
            individual_contact_rl = (RelativeLayout) itemView.findViewById(R.id.individual_contact_rl);
        }

        /**
         * A recycled holder always has its box set from the current row's flag here, so a tick
         * left from the previous row does not carry over.
         */
        public void bindContent(int position) {
            ContactVO contactVO = contactVOList.get(position);

            tvContactName.setText(contactVO.getContactName());
            tvPhoneNumber.setText(contactVO.getContactNumber());

            Typeface lightfont = ResourcesCompat.getFont(mContext, R.font.light);
            tvContactName.setTypeface(lightfont);
            tvPhoneNumber.setTypeface(lightfont);

            if (contactVOList.get(position).getChecked() == false) {
                ivContactImage.setChecked(true);
                contactVOList.get(position).setChecked(false);
            } else {
                ivContactImage.setChecked(false);
                contactVOList.get(position).setChecked(true);
            }
        }
    }
}
