// Stand-in for multi-image-selector's (me.nereo.multi_image_selector) picking screen. It shows nothing
// of its own: it opens the system picker (ACTION_GET_CONTENT, image/*), copies each picked image into
// the app's cache (the callers want file paths) and returns RESULT_OK with the paths as an
// ArrayList<String> in EXTRA_RESULT ("select_result"), or RESULT_CANCELED when nothing was picked.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Single or multiple picking follows only the count here; the library's
            // EXTRA_SELECT_MODE, EXTRA_SHOW_CAMERA and preselected-list extras are not read.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9) > 1);
            startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Picks past the count are dropped silently, whereas the library's grid stops the
                // user from selecting more than the count.
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                    addPath(clip.getItemAt(i).getUri(), paths);
                }
            } else if (data.getData() != null) {
                addPath(data.getData(), paths);
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(EXTRA_RESULT, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private void addPath(Uri uri, ArrayList<String> paths) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        String extension = null;
        try {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        } catch (RuntimeException e) {
            // no type known: saved as .jpg
        }
        File dir = new File(getCacheDir(), "multi_image_selector");
        dir.mkdirs();
        File file = new File(dir, "image_" + System.currentTimeMillis() + "_" + paths.size() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The path returned is a cache copy, not the image's own file path as the library
            // returns.
            paths.add(file.getAbsolutePath());
        } catch (IOException | NullPointerException e) {
            file.delete();
        }
    }
}
