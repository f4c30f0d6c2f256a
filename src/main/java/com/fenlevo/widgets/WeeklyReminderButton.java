/*
 * Button that sets or clears a reminder through a ReminderManager. With no reminder set, a click
 * shows an explanatory dialog, then a date picker limited to today through 90 days ahead, then a
 * time picker. onDateSet stores the date, and onTimeSet combines it with the time and asks the
 * manager to set the reminder, showing a toast if the manager returns false. With a reminder set,
 * a click clears it. updateText keeps the label and selected state in line with the manager, and
 * setReminderManager must be called first.
 */
package com.fenlevo.widgets;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import app.core.reminder.ReminderManager;
import app.core.res.StringRes;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class WeeklyReminderButton extends AppCompatButton implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private ReminderManager reminderManager;

    /**
     * Date chosen in the date picker, held until onTimeSet; month is zero-based, as Calendar uses.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
    //true = waiting for date, false = waiting for time
    private boolean awaitingDate = true;

    public WeeklyReminderButton(Context context) {
        this(context, null);
    }

    public WeeklyReminderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyReminderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setReminderManager(ReminderManager reminderManager) {
        this.reminderManager = reminderManager;

        /** set button text **/
        updateText();
        setOnClickListener(view -> showReminderPrompt(getContext()));
    }

    private void showReminderPrompt(Context context) {
        if(!reminderManager.isReminderSet()) {
            // Reset, so the next date pick is accepted even if an earlier flow reached the time
            // picker.
            awaitingDate = true;

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(StringRes.weekly_reminder);
            builder.setMessage(StringRes.weekly_reminder_date_picker_message);
            builder.setPositiveButton(StringRes.next, (dialog, which) -> showDatePicker(context));
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.show();
        } else {
            reminderManager.clearReminder();
            updateText();
        }
    }

    private void showDatePicker(Context context) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH); // Note: zero based!
        int day = now.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(context, this, year, month, day);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //block dates that are in the past and more than 90 days in the future
        dialog.getDatePicker().setMinDate(now.getTimeInMillis() - 1000);
        // 90 days is 7,776,000,000 ms, beyond int range; the sum stays a long.
        dialog.getDatePicker().setMaxDate(now.getTimeInMillis() + TimeUnit.DAYS.toMillis(90));
        // Relabels the positive button as Next. The dialog itself is the click listener, so
        // pressing it still delivers onDateSet.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(StringRes.next), dialog);
        dialog.show();
    }

    private void showTimePicker(Context context) {
        Calendar nextTime = Calendar.getInstance();
        int hour = nextTime.get(Calendar.HOUR_OF_DAY);
        int minute = nextTime.get(Calendar.MINUTE);

        // false selects the 12-hour display.
        TimePickerDialog dialog = new TimePickerDialog(context, this, hour, minute, false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(StringRes.done), dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //we are now waiting for a time picked event
        awaitingDate = false;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Ignores a date callback once the time picker has opened, so only the first date pick
        // opens a time picker.
        if(awaitingDate) {
            this.year = year;
            this.month = month;
            this.day = day;
            showTimePicker(view.getContext());
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        Calendar nextTime = Calendar.getInstance();
        // Seconds and milliseconds keep the values from getInstance, since set replaces only the
        // fields passed.
        nextTime.set(year, month, day, hour, minute);
        // A false result means the manager did not accept the chosen time, and the text is left
        // unchanged.
        boolean dateSet = reminderManager.setReminder(nextTime);

        if(dateSet) {
            updateText();
        } else {
           Toast.makeText(getContext(), getContext().getString(StringRes.weekly_reminder_date_picked_error_toast), Toast.LENGTH_SHORT).show();
        }
    }

    private void updateText() {
        if(!reminderManager.isReminderSet()) {
            setText(StringRes.weekly_reminder);
            setSelected(false);
        } else {
            // Fills the time-set string with the manager's reminder time; the selected state marks
            // the button as active.
            setText(getContext().getString(StringRes.weekly_reminder_time_set, reminderManager.getReminderTime()));
            setSelected(true);
        }
    }
}
