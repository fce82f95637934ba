package com.evrovo.fhyy.microclass.exercise.callback;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Calendar date selection and page switching for an exercise screen.
 */
public interface ExerciseCallback {
    void setSelectedDates(int year, int month, ArrayList<String> dates);

    void clearSelection();

    void selectPage(int position);

    Calendar getCalendar();
}
