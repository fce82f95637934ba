// Stand-in for multi-image-selector (me.nereo.multi_image_selector, not served by Maven Central): the
// builder ExerciseActivity calls. It opens MultiImageSelectorActivity, which picks through the system
// picker and returns the paths in the extra "select_result", as the library does.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class MultiImageSelector {
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /** The images picked before. The system picker can't mark them, so a new pick replaces them. */
    public MultiImageSelector origin(ArrayList<String> images) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        activity.startActivityForResult(intent, requestCode);
    }
}
