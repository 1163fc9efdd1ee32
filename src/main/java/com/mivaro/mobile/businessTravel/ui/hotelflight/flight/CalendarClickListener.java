/*
 * Handles the three calendar controls of CustomCalendarActivity by editing the activity's own
 * displayCalendar, selectedDay and backDateView and then calling its fillMonth. Back and next
 * first move displayCalendar one month. When that lands on the initial year and month, the move
 * stays, selectedDay becomes initDay and fillMonth gets 0. Otherwise the move is undone,
 * selectedDay is set to -1 and fillMonth gets the step, -1 or 1. Tapping the date text jumps
 * straight back to the initial date.
 */
package com.mivaro.mobile.businessTravel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.businessTravel.R;

import java.util.Calendar;

// Switches the shown month; months before the current one are not reachable
class CalendarClickListener implements android.view.View.OnClickListener
{
  final CustomCalendarActivity activity;

  CalendarClickListener(CustomCalendarActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.back_date: 
      // Months count from zero.
      this.activity.displayCalendar.add(Calendar.MONTH, -1);
      // A step back is accepted when the new month lies in a later year than today, or in this
      // year at or after today's month; with today in month 4 and month 5 shown, stepping back
      // gives month 4, which passes the second test.
      if (this.activity.displayCalendar.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR)) {
        if ((this.activity.displayCalendar.get(Calendar.YEAR) == this.activity.initYear) && (this.activity.displayCalendar.get(Calendar.MONTH) == this.activity.initMonth))
        {
          this.activity.selectedDay = this.activity.initDay;
          this.activity.fillMonth(0);
        } else {
          // Put the month back so displayCalendar still holds the shown month when fillMonth is
          // called with -1, and clear selectedDay to -1.
          this.activity.displayCalendar.add(Calendar.MONTH, 1);
          this.activity.selectedDay = -1;
          this.activity.fillMonth(-1);
        }
      }
      else if ((this.activity.displayCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) && (this.activity.displayCalendar.get(Calendar.MONTH) >= Calendar.getInstance().get(Calendar.MONTH))) {
        if ((this.activity.displayCalendar.get(Calendar.YEAR) == this.activity.initYear) && (this.activity.displayCalendar.get(Calendar.MONTH) == this.activity.initMonth))
        {
          this.activity.selectedDay = this.activity.initDay;
          this.activity.fillMonth(0);
        } else {
          this.activity.displayCalendar.add(Calendar.MONTH, 1);
          this.activity.selectedDay = -1;
          this.activity.fillMonth(-1);
        }
      }
      else {
        // Before the current month: undo the step, the month shown stays.
        this.activity.displayCalendar.add(Calendar.MONTH, 1);
      }
      // This check runs after the branch above, so it sees displayCalendar as that branch left it;
      // when that equals today's year and month, the back button is removed because nothing
      // earlier may be shown.
      if ((this.activity.displayCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) && (this.activity.displayCalendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)))
      {
        this.activity.backDateView.setVisibility(View.GONE);
      }
      break;
    case R.id.next_date: 
      this.activity.displayCalendar.add(Calendar.MONTH, 1);
      // Within today's year a forward step is handled only when the new month is at or after
      // today's month; in any other year the else branches below make the same initial-month test.
      if (this.activity.displayCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
        if (this.activity.displayCalendar.get(Calendar.MONTH) >= Calendar.getInstance().get(Calendar.MONTH)) {
          if ((this.activity.displayCalendar.get(Calendar.YEAR) == this.activity.initYear) && (this.activity.displayCalendar.get(Calendar.MONTH) == this.activity.initMonth))
          {
            this.activity.selectedDay = this.activity.initDay;
            this.activity.fillMonth(0);
          } else {
            // Undo the step so fillMonth(1) starts from the month still shown.
            this.activity.displayCalendar.add(Calendar.MONTH, -1);
            this.activity.selectedDay = -1;
            this.activity.fillMonth(1);
          }
        }
      }
      else if ((this.activity.displayCalendar.get(Calendar.YEAR) == this.activity.initYear) && (this.activity.displayCalendar.get(Calendar.MONTH) == this.activity.initMonth))
      {
        this.activity.selectedDay = this.activity.initDay;
        this.activity.fillMonth(0);
      } else {
        this.activity.displayCalendar.add(Calendar.MONTH, -1);
        this.activity.selectedDay = -1;
        this.activity.fillMonth(1);
      }
      
      // Every forward tap makes the back button visible again, whichever branch ran.
      this.activity.backDateView.setVisibility(View.VISIBLE);
      break;
    case R.id.date_text: 
      // Jumps to the initial date with one set call, then selects initDay and calls fillMonth(0),
      // the same pattern used when a step lands on the initial month.
      this.activity.displayCalendar.set(this.activity.initYear, this.activity.initMonth, this.activity.initDay);
      this.activity.selectedDay = this.activity.initDay;
      this.activity.fillMonth(0);
      break;
    }
  }
}
