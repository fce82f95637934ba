/*
 * Drives the app through a single Robolectric test. launch() starts the launcher activity and then
 * plays each tap from launch.taps in turn; after each step report() prints the visible texts, any
 * dialog and any new toast, and writes a PNG. The harness keeps its own back stack of activity
 * controllers: start() pushes a new screen, and settle() runs the main looper for up to
 * launch.wait milliseconds, then either pushes an in-app activity that was just started or pops a
 * finished one and hands its result back. Taps search the top dialog when one is showing,
 * otherwise the activity's window.
 */
package com.evrovo.fhyy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Starts the app under Robolectric and taps through it (README "Start", tools/start.sh). Settings:
 * fhyy.server, launch.taps ("TEXT|id:NAME|desc:TEXT|type:NAME=TEXT|back|..."), launch.qualifiers, launch.wait, launch.out.
 * PNGs need robolectric.graphicsMode=NATIVE (tools/start.sh gives it on x86-64, the only machine with its library).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Controllers of the activities still alive, from bottom to top; the last entry is kept in
     * step with the activity field by start and settle.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private Activity activity;
    /**
     * Number of toasts already reported, so report prints a toast only when the count has grown.
     */
    private int toasts;

    @Test
    public void launch() throws Exception {
        // The default is a phone-sized screen, 411 by 731 dp at xhdpi density; launch.qualifiers
        // can replace it with any Robolectric qualifier string.
        RuntimeEnvironment.setQualifiers(System.getProperty("launch.qualifiers", "w411dp-h731dp-xhdpi"));
        app = RuntimeEnvironment.getApplication();
        // every media source plays for a second, so audio and video reach their end as on a phone
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // activityClass resolves the launcher intent, since it names no component.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Step 0 records the first screen before any tap.
        report(0, "start");
        String taps = System.getProperty("launch.taps", "");
        int step = 1;
        List<String> failed = new ArrayList<>();
        // An empty setting gives no steps. The pipe is escaped because split takes a regex, so
        // "type:name=Tom|next|back" gives steps 1 to 3.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\|")) {
            try {
                tap(tap, step);
                settle();
            } catch (Throwable e) {
                // a step that fails is reported and the walk goes on; the run fails at its end
                System.out.println("LAUNCH step " + step + " (" + tap + ") FAILED: " + e);
                e.printStackTrace(System.out);
                failed.add(step + " (" + tap + ")");
            }
            // Even a failed step is reported, so its screenshot shows the screen it failed on.
            report(step++, tap);
        }
        if (!failed.isEmpty()) {
            throw new AssertionError("failed steps: " + failed);
        }
    }

    private void tap(String tap, int step) {
        // Taken before the branches: a dialog that is showing shadows the activity for type and
        // tap lookups.
        View root = topRoot();
        if (tap.equals("back")) {
            // Back closes a dialog that is showing before it reaches the activity.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                activity.onBackPressed();
            }
        } else if (tap.startsWith("js:")) {
            // what the shown web page calls on its JavaScript bridge (the activity's method, no arguments)
            try {
                // getMethod finds only public methods, inherited ones included, that take no
                // arguments.
                activity.getClass().getMethod(tap.substring(3)).invoke(activity);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError("step " + step + ": " + e);
            }
        } else if (tap.startsWith("type:")) {
            // The tap must contain '='; the id name lies between "type:" and '=', and everything
            // after '=' becomes the text, so "type:name=Tom" sets the view named name to Tom.
            int eq = tap.indexOf('=');
            ((EditText) root.findViewById(id(tap.substring(5, eq)))).setText(tap.substring(eq + 1));
        } else {
            // Worked out before the lambda below so the predicate captures a fixed local value.
            int id = tap.startsWith("id:") ? id(tap.substring(3)) : 0;
            // id and desc taps take the first shown match and then climb to a clickable ancestor;
            // any other tap is matched as exact visible text.
            View view = tap.startsWith("id:") ? clickable(find(root, v -> v.getId() == id))
                    : tap.startsWith("desc:") ? clickable(find(root, v -> v.getContentDescription() != null
                            && tap.substring(5).equals(v.getContentDescription().toString())))
                    : findText(root, tap);
            if (view == null || !view.isShown()) {
                throw new AssertionError("step " + step + ": nothing visible to tap: " + tap);
            }
            view.performClick();
        }
    }

    /** The first shown view that matches (a list repeats ids in its rows). */
    private View find(View view, Predicate<View> match) {
        // Checks the view before its children, so a match found higher in the tree wins over one
        // deeper down.
        if (view.isShown() && match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void start(Intent intent) throws Exception {
        if (activity != null) {
            // The previous screen is paused and stopped but stays on the stack unless it is
            // already finishing.
            stack.get(stack.size() - 1).pause().stop();
            if (activity.isFinishing()) {
                stack.remove(stack.size() - 1).destroy();
            }
        }
        // as on a phone, the new screen's first frame (layout, options menu) comes before any reply:
        // other threads' posts to the main queue wait on its lock until that frame has run
        synchronized (Looper.getMainLooper().getQueue()) {
            // setup runs create, start, resume and makes the window visible in one call.
            stack.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        activity = stack.get(stack.size() - 1).get();
        // settle can call start again, so a screen that opens another straight away is followed at
        // once.
        settle();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        try {
            // An explicit component names the class directly; an implicit intent is resolved
            // through the package manager, and the result is null when nothing resolves or the
            // class is absent.
            if (intent.getComponent() != null) {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            }
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            return info == null ? null : (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Runs the main looper, lets background replies arrive, follows started and finished activities. */
    private void settle() throws Exception {
        // With the default of 2000 this loops 20 times; each round advances the looper's clock by
        // 100 ms and also sleeps 100 ms of real time so background threads can post their replies.
        for (long t = 0; t < Long.getLong("launch.wait", 2000); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            // Reading the next started activity consumes it, so each start is seen only once.
            Intent next = shadowOf(app).getNextStartedActivity();
            // The bottom activity is never popped, which keeps the activity field non-null.
            if (next == null && activity.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                try {
                    // hands the result back when the finished activity was started for one
                    shadowOf(stack.get(stack.size() - 1).get()).receiveResult(done.get().getIntent(),
                            shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a result
                }
                done.destroy();
                // The activity underneath comes back to the foreground and becomes the target of
                // the following taps.
                activity = stack.get(stack.size() - 1).restart().resume().get();
            } else if (next != null) {
                Class<? extends Activity> type = activityClass(next);
                System.out.println("LAUNCH started " + next + (type == null ? " (not in the app)" : ""));
                if (type != null) {
                    // start runs its own settle for the new screen, so this loop stops rather than
                    // spending its remaining time on the old one.
                    start(next);
                    return;
                }
            }
        }
    }

    private View topRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs are looked up before the activity, which is the same rule tap uses.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private int id(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // Falls back to the framework's ids, so a name the app lacks can still match a platform
        // view; it is 0 when neither has the name.
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    /** The shown TextViews under view, in drawing order. */
    private List<TextView> shown(View view, List<TextView> out) {
        // EditText and Button are TextViews too, so both are collected.
        if (view instanceof TextView && view.isShown()) {
            out.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** The first shown view with that text that is clickable or lies in a clickable view. */
    private View findText(View root, String text) {
        for (TextView view : shown(root, new ArrayList<>())) {
            // Only an exact, whole-text match counts; a text with no clickable ancestor is passed
            // over in favour of a later one.
            if (text.equals(view.getText().toString()) && clickable(view) != null) {
                return clickable(view);
            }
        }
        return null;
    }

    private View clickable(View view) {
        // Climbs parents until one is clickable, and returns null at the top, where the parent is
        // no longer a View.
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private String texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView view : shown(root, new ArrayList<>())) {
            // An empty view shows its hint in parentheses and an EditText is wrapped in brackets,
            // so an empty field hinted Phone prints as [(Phone)]; views with neither text nor hint
            // are left out.
            CharSequence text = view.getText().length() > 0 || view.getHint() == null ? view.getText() : "(" + view.getHint() + ")";
            if (text.length() > 0) {
                out.add(view instanceof EditText ? "[" + text + "]" : text.toString());
            }
        }
        return String.join(" | ", out);
    }

    private void report(int step, String tap) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("LAUNCH step " + step + " (" + tap + ") " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " [finishing]" : "") + ": " + texts(decor));
        View top = topRoot();
        if (top != decor) {
            System.out.println("LAUNCH   dialog: " + texts(top));
        }
        // Only a toast that appeared since the last report is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("LAUNCH   toast: " + ShadowToast.getTextOfLatestToast());
        }
        File dir = new File(System.getProperty("launch.out", "target/launch"));
        dir.mkdirs();
        // Both sizes are at least 1 because createBitmap rejects a zero width or height, as for a
        // window that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (top != decor) {
            // The screen is dimmed with translucent black, and the dialog is then drawn centred
            // over it.
            canvas.drawColor(0x80000000);
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // Each run overwrites step-N.png in the output directory, and the stream is closed even
        // when compress fails.
        try (FileOutputStream png = new FileOutputStream(new File(dir, "step-" + step + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
