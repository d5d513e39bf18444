/*
 * Static helpers that build a DatePickerDialog from an optional start time and optional min and
 * max bounds, then hand it to one shared showTimeDialog. That method sets the title and buttons
 * and shows the dialog. The dialog is created with a null date-set listener, so a date reaches the
 * caller only through the positive-button handler, which formats the picker as year-month-day and
 * passes it to OnResult. The negative button only dismisses.
 */
package com.belroro.app.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DatePickerView {

	public static void showTimeDialog(Context mContext, final OnResult onResult) {
		// Preselects today, with no bounds.
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog pickerDialog = new DatePickerDialog(mContext, null,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		showTimeDialog(mContext, onResult, pickerDialog);
	}

	public static void showTimeDialogBirthday(Context mContext,
			final OnResult onResult, long time) {
		@SuppressWarnings("deprecation")
		Date date = new Date(time);
		Calendar calendar = Calendar.getInstance();
		// A time of 0 or below keeps today as the initial date instead of the epoch start.
		if (time > 0) {
			calendar.setTime(date);
		}

		DatePickerDialog pickerDialog = new DatePickerDialog(mContext, null,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		// Blocks future dates, using the current time at the moment of the call as the maximum.
		pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		showTimeDialog(mContext, onResult, pickerDialog);
	}

	public static void showTimeDialog(Context mContext,
			final OnResult onResult, long time) {

		@SuppressWarnings("deprecation")
		Date date = new Date(time);

		Calendar calendar = Calendar.getInstance();
		if (time > 0) {
			calendar.setTime(date);
		}
		DatePickerDialog pickerDialog = new DatePickerDialog(mContext, null,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		showTimeDialog(mContext, onResult, pickerDialog);
	}

	public static void showTimeDialog(Context mContext,
			final OnResult onResult, long time, long minDate, long maxDate) {
		@SuppressWarnings("deprecation")
		Date date = new Date(time);

		Calendar calendar = Calendar.getInstance();
		if (time > 0) {
			calendar.setTime(date);
		}

		DatePickerDialog pickerDialog = new DatePickerDialog(mContext, null,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		// Both bounds are epoch milliseconds passed straight to the picker.
		pickerDialog.getDatePicker().setMinDate(minDate);
		pickerDialog.getDatePicker().setMaxDate(maxDate);
		showTimeDialog(mContext, onResult, pickerDialog);
	}

	public static void showTimeDialog(Context mContext,
			final OnResult onResult, long time, long minDate) {
		@SuppressWarnings("deprecation")
		Date date = new Date(time);

		Calendar calendar = Calendar.getInstance();
		// Read before the calendar is moved to time, so the maximum is the current moment rather
		// than the chosen start time.
		long thistime = calendar.getTime().getTime();
		if (time > 0) {
			calendar.setTime(date);
		}

		DatePickerDialog pickerDialog = new DatePickerDialog(mContext, null,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		pickerDialog.getDatePicker().setMinDate(minDate);
		pickerDialog.getDatePicker().setMaxDate(thistime);
		showTimeDialog(mContext, onResult, pickerDialog);

	}

	public static void showTimeDialog(final Context mContext,
			final OnResult onResult, final DatePickerDialog pickerDialog) {
		pickerDialog.setTitle("选择时间");
		pickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DatePicker datePicker = pickerDialog.getDatePicker();
						try {
							// A ParseException from the callback is caught and printed, and the
							// dialog still closes.
							onResult.onTime(getdatePickertoDate(datePicker));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});
		pickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		pickerDialog.show();
	}

	/**
	 * DatePicker转DanteTimeString
	 */
	public static String getdatePickertoDate(DatePicker datePicker) {
		// getMonth is zero-based, hence the +1; month and day below 10 get a leading zero, so
		// month index 2 and day 5 give "-03-05".
		String dateString = "";
		// 应该小于10加0后面见会形成2位
		dateString = dateString + datePicker.getYear();
		if ((datePicker.getMonth() + 1) < 10) {
			dateString = dateString + "-0" + (datePicker.getMonth() + 1);
		} else {
			dateString = dateString + "-" + (datePicker.getMonth() + 1);
		}
		if (datePicker.getDayOfMonth() < 10) {
			dateString = dateString + "-0" + datePicker.getDayOfMonth();
		} else {
			dateString = dateString + "-" + datePicker.getDayOfMonth();
		}
		return dateString;
	}

	public interface OnResult {
		/**
		 * May throw ParseException, which the positive-button handler catches.
		 */
		public void onTime(String time) throws ParseException;
	}
}
