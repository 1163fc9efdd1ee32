/*
 * Formats the date picked in a DatePickerDialog as yyyy-MM-dd and writes it to the activity's
 * child birth field.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateSetListener implements DatePickerDialog.OnDateSetListener
{
  final PassengerAddOrChangeActivity activity;

  DateSetListener(PassengerAddOrChangeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    // DatePicker months start at zero, hence the +1; the string is built unpadded, so month index
    // 2 and day 5 give Y-3-5.
    String dateString = String.valueOf(year) + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    try
    {
      // Parsing and reformatting pads that to Y-03-05; a parse failure only prints the stack trace
      // and leaves the field as it was.
      Date date = formatter.parse(dateString);
      dateString = formatter.format(date);
      this.activity.childBirthView.setText(dateString);
    } catch (ParseException e) {
      e.printStackTrace();
    }
  }
}
