/*
 * Drives DownloadDialog end to end under Robolectric against a local TestServer. Each test queues
 * a reply, opens the dialog through download, then pumps the main looper with reported until the
 * callback records something in calls. The success test serves a one-entry zip built in memory and
 * checks the title, the size text, the unzipped file, the deleted archive and the closed dialog.
 * The failure test serves a 404 and checks the error text and the closed dialog. The download
 * service is started on the first download and destroyed in tearDown, so it lives for one test at
 * most.
 */
package com.evrovo.fhyy.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.base.WelcomeActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/** DownloadDialog downloads a zip from a local server, shows its size, unzips it and reports the end. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    /**
     * Local HTTP server, started fresh before each test and closed after it; download builds its
     * URLs from it.
     */
    private TestServer server;
    /**
     * Controller for the downloader's in-process service; it stays null until the first download
     * call, which is why tearDown checks it before destroying it.
     */
    private ServiceController<FileDownloadService.SharedMainProcessService> service;
    /**
     * Callback log with one entry per DownloadCallback call, written as "success <path>", "error
     * <message>" or "cancel"; tests compare its toString, so both order and count matter.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws IOException {
        // The service is only created inside download, so a test that fails before reaching it
        // leaves this null.
        if (service != null) {
            service.destroy();
        }
        server.close();
    }

    /** Runs the main looper, moving its clock on (the downloader and the unzip timer post delayed messages). */
    private boolean reported() throws InterruptedException {
        // Up to 1000 rounds, each moving the looper clock on by 20 ms and sleeping 10 ms of real
        // time so background download threads can progress; the loop stops as soon as calls has an
        // entry, at worst after about 20 s of looper time.
        for (int i = 0; i < 1000 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // False only when every round passed with no callback.
        return !calls.isEmpty();
    }

    /**
     * Builds an in-memory zip holding one entry with the given name and UTF-8 content.
     */
    private static byte[] zip(String name, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the zip's central directory, so toByteArray must run after the
        // try block or the archive would be incomplete.
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * Opens the dialog for path on the test server, saving to save and unzipping to unzip, with a
     * callback that appends to calls.
     */
    private void download(WelcomeActivity activity, String path, String save, String unzip) {
        String url = server.server().url(path).toString();
        DownloadDialog.show(activity, "下载课本", save, unzip, url, new DownloadDialog.DownloadCallback() {
            @Override
            public void onSuccess(String p, String u) {
                calls.add("success " + p);
            }

            @Override
            public void onError(String msg) {
                calls.add("error " + msg);
            }

            @Override
            public void onDownloadCancel() {
                calls.add("cancel");
            }
        });
        TestServer.idle();
        if (service == null) {
            // The app's download service runs in the app process; Robolectric does not start it by itself.
            service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        }
    }

    @Test
    public void downloadsUnzipsAndReports() throws Exception {
        // The archive holds unit1/page.txt, which must come back with the same text after
        // unzipping.
        byte[] body = zip("unit1/page.txt", "hello book");
        // Content-Range carries the total after the slash: for a 200-byte body it reads "bytes
        // 0-199/200", and the size text later ends in "/200 B".
        server.reply("/res/book.zip", new MockResponse().setBody(new Buffer().write(body))
                .setHeader("Content-Range", "bytes 0-" + (body.length - 1) + "/" + body.length));
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        File dir = activity.getCacheDir();
        // Gives the cache dir 1000 total, free and available blocks so the free-space check
        // passes.
        ShadowStatFs.registerStats(dir, 1000, 1000, 1000); // the downloader checks the free space
        String save = new File(dir, "book.zip").getPath();
        String unzip = new File(dir, "book").getPath();

        download(activity, "/res/book.zip", save, unzip);
        // The dialog is found by its fragment tag and must exist as soon as download returns.
        DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DownloadDialog");
        assertEquals("下载课本", ((TextView) d.getDialog().findViewById(R.id.download_title_tv)).getText().toString());
        // Taken while the dialog is still shown, since the final check expects the fragment to be
        // gone.
        TextView fileSize = (TextView) d.getDialog().findViewById(R.id.download_filesize_tv);

        assertTrue(reported());
        // Exactly one callback, a success carrying the unzip directory rather than the archive
        // path.
        assertEquals("[success " + unzip + "]", calls.toString());
        assertEquals("hello book", new String(Files.readAllBytes(new File(unzip, "unit1/page.txt").toPath()), StandardCharsets.UTF_8));
        // The archive is deleted once it has been unpacked.
        assertFalse(new File(save).exists());
        assertEquals("/" + body.length + " B", fileSize.getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DownloadDialog"));
    }

    @Test
    public void aFailedDownloadReportsAnErrorAndCloses() throws Exception {
        // A 404 with an empty body makes the download fail.
        server.reply("/res/missing.zip", 404, "");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String save = new File(activity.getCacheDir(), "missing.zip").getPath();

        download(activity, "/res/missing.zip", save, null);

        assertTrue(reported());
        // The reported message is the unzip-failure text even though the server answered 404, so
        // the assertion is tied to that wording.
        assertEquals("[error 解压失败，请重试~]", calls.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DownloadDialog"));
    }
}
