// Stand-in for DatePicker (cn.qqtheme.framework.picker), which no registry serves: only the calls this app makes.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year-month-day picker shown as the platform DatePickerDialog. Months and days are 1-based and
 * handed to the listeners as zero-padded strings ("01").
 */
public class DatePicker {

    private final Activity activity;
    private DatePickerDialog dialog;
    private boolean canceledOnTouchOutside;
    private int topPadding;
    private CharSequence titleText;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /** Told about each change of the year, month or day while the picker is open. */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** Spreads the wheels by weight; the platform picker lays itself out, so this has no effect. */
    public void setUseWeight(boolean useWeight) {
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        rangeStart = date(startYear, startMonth, startDay);
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        rangeEnd = date(endYear, endMonth, endDay);
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /** Whether month and day go back to the first entry when the year moves; the platform picker keeps them. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (dialog != null) {
            dialog.setTitle(titleText);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    public void show() {
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                setSelectedItem(year, month + 1, dayOfMonth);
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        }, selectedYear, selectedMonth - 1, selectedDay);
        android.widget.DatePicker picker = dialog.getDatePicker();
        picker.setPadding(picker.getPaddingLeft(), topPadding, picker.getPaddingRight(), picker.getPaddingBottom());
        if (rangeStart != null) {
            picker.setMinDate(rangeStart.getTimeInMillis());
        }
        if (rangeEnd != null) {
            picker.setMaxDate(rangeEnd.getTimeInMillis());
        }
        picker.init(selectedYear, selectedMonth - 1, selectedDay, new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                wheeled(year, month + 1, dayOfMonth);
            }
        });
        if (titleText != null) {
            dialog.setTitle(titleText);
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    /** Records the new date, then reports each part that changed with its index in its wheel. */
    private void wheeled(int year, int month, int day) {
        boolean yearChanged = year != selectedYear;
        boolean monthChanged = month != selectedMonth;
        boolean dayChanged = day != selectedDay;
        setSelectedItem(year, month, day);
        if (onWheelListener == null) {
            return;
        }
        // The platform picker has no wheel lists, so each index is counted from the first entry
        // that the range start allows. With rangeStart 1990-03-05, a move to 1990-04-02 gives
        // month index 1 (4 minus 3). It gives day index 1 (2 minus 1), because April is not the
        // start month and so its days count from 1. With no range start, the year index is always
        // 0.
        int firstYear = rangeStart == null ? year : rangeStart.get(Calendar.YEAR);
        boolean firstYearShown = year == firstYear;
        int firstMonth = firstYearShown && rangeStart != null ? rangeStart.get(Calendar.MONTH) + 1 : 1;
        int firstDay = firstYearShown && month == firstMonth && rangeStart != null
                ? rangeStart.get(Calendar.DAY_OF_MONTH) : 1;
        if (yearChanged) {
            onWheelListener.onYearWheeled(year - firstYear, getSelectedYear());
        }
        if (monthChanged) {
            onWheelListener.onMonthWheeled(month - firstMonth, getSelectedMonth());
        }
        if (dayChanged) {
            onWheelListener.onDayWheeled(day - firstDay, getSelectedDay());
        }
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
