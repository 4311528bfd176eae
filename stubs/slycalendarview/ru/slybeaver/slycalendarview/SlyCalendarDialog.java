package ru.slybeaver.slycalendarview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Calendar;

/**
 * Stands in for the date-range dialog of the slycalendarview library, which no registry serves
 * here. Only what SalesOnDateFragment uses: setSingle, setCallback and show (a support
 * DialogFragment). It shows one date picker, or two (start and end) when not single; OK calls
 * back with the picked dates (the earlier one first; the second is null when single), Cancel or
 * back calls onCancelled. The pickers open on today.
 */
public class SlyCalendarDialog extends DialogFragment {

    public interface Callback {
        void onCancelled();

        void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes);
    }

    private boolean single = true;
    private Callback callback;

    public SlyCalendarDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public SlyCalendarDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker first = today(new DatePicker(getActivity()));
        layout.addView(first);
        final DatePicker second = single ? null : today(new DatePicker(getActivity()));
        if (second != null) {
            layout.addView(second);
        }
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(layout);
        return new AlertDialog.Builder(getActivity())
                .setTitle(single ? "Select a date" : "Select start and end dates")
                .setView(scrollView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar start = picked(first);
                        Calendar end = second == null ? null : picked(second);
                        if (end != null && end.before(start)) {
                            Calendar earlier = end;
                            end = start;
                            start = earlier;
                        }
                        if (callback != null) {
                            callback.onDataSelected(start, end, 0, 0);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancelled();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancelled();
        }
    }

    private static DatePicker today(DatePicker picker) {
        Calendar now = Calendar.getInstance();
        picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    private static Calendar picked(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar;
    }
}
