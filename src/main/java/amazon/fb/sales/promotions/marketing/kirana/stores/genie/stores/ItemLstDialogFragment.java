/*
 * Shows a bottom-sheet dialog that lists a fixed number of rows, each labelled with its own
 * position, and reports the row the user taps. newInstance stores the row count in the arguments,
 * and onViewCreated reads it back into an ItemAdapter. onAttach picks the Listener from the parent
 * fragment or, if there is none, from the host context. A tap sends the row's adapter position to
 * that Listener and closes the sheet, and onDetach clears the Listener so no tap is delivered
 * afterwards.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ItemLstDialogFragment extends BottomSheetDialogFragment {
    private static final String ARG_ITEM_COUNT = "item_count";

    private Listener mListener;


    /**
     * Keeping the count in the arguments bundle lets the platform rebuild the fragment with the
     * same count after recreation.
     */
    public static ItemLstDialogFragment newInstance(int itemCount) {
        final ItemLstDialogFragment fragment = new ItemLstDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_ITEM_COUNT, itemCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.cover_pic_upload_modal_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The root of the inflated layout must itself be a RecyclerView, or this cast throws.
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ItemAdapter(getArguments().getInt(ARG_ITEM_COUNT)));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Whichever is chosen, parent fragment or host context, must implement Listener, or the
        // cast throws ClassCastException while attaching.
        Fragment parent = getParentFragment();
        if (parent != null) {
            mListener = (Listener) parent;
        } else {
            mListener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    public interface Listener {
        void onItemClicked(int position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        final TextView text;

        ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.cover_pic_upload_modal, parent, false));
            text = (TextView) itemView.findViewById(R.id.text);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that arrive after onDetach has cleared the listener are ignored and
                    // leave the sheet open.
                    if (mListener != null) {
                        mListener.onItemClicked(getAdapterPosition());
                        ItemLstDialogFragment.this.dismiss();
                    }
                }
            });
        }

    }

    private class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final int mItemCount;

        ItemAdapter(int itemCount) {
            mItemCount = itemCount;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows show only their index, so a count of 3 gives the labels 0, 1 and 2.
            holder.text.setText(String.valueOf(position));
        }


        @Override
        public int getItemCount() {
            return mItemCount;
        }

    }
}
