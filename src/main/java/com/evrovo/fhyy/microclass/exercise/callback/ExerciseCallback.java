package com.evrovo.fhyy.microclass.exercise.callback;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Image picking, answer locking and page switching for an exercise screen.
 */
public interface ExerciseCallback {
    void selectImages(int position, int maxCount, ArrayList<String> selectedImages);

    void lockAnswers();

    void selectPage(int position);

    Calendar getCalendar();
}
