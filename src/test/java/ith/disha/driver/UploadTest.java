package ith.disha.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.android.volley.Response;

import ith.disha.driver.rest.RCR1;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

/** Job 10: a parking image goes to the upload server. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final StandIn standIn = new StandIn();
    File image;

    @Before
    public void setUp() throws Exception {
        // The server keys uploads by file name, and the asserts look them up by that name.
        image = folder.newFile("parking_DS5001.jpg");
        // Eight bytes whose exact content and count the asserts compare.
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 13, 10, 0, 45, 45, (byte) 0xD9});
    }

    @Test
    public void uploadSyncPutsTheFileOnTheServer() {
        // uploadSync blocks until the server answers.
        retrofit.client.Response response = new RCR1().getService().uploadSync(new TypedFile("image/jpeg", image));
        assertEquals(200, response.getStatus());
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, 13, 10, 0, 45, 45, (byte) 0xD9}, standIn.server.uploads.get("parking_DS5001.jpg"));
    }

    @Test
    public void uploadReportsToItsCallback() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        new RCR1().getService().upload(new TypedFile("image/jpeg", image), new Callback<Response>() {
            @Override
            public void success(Response body, retrofit.client.Response response) {
                // On success the callback records the HTTP status.
                answer.set(response.getStatus());
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the callback stores the error, which ends the wait so assertEquals
                // fails with that error instead of timing out.
                answer.set(error);
            }
        });
        // The callback is delivered on the main thread, so the looper runs until it has set
        // answer.
        StandIn.idleUntil(() -> answer.get() != null);
        assertEquals(200, answer.get());
        // All eight bytes must have arrived.
        assertEquals(8, standIn.server.uploads.get("parking_DS5001.jpg").length);
    }
}
