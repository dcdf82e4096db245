/*
 * Checks the order in which the channel is resolved: manifest metadata named CHANNEL first, then a
 * channel stored in the APK's signing block, else "empty". It also checks that a channel set later
 * is saved to AppPrefs and survives a reload. The apk helper writes a small file, and the test
 * points the application's sourceDir at it.
 */
package net.obdera.video.app2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import java.io.File;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import net.obdera.video.stub.StubApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = StubApp.class)
public class ChannelManagerTest {

    /** An APK tail as Walle writes it: a signing block holding {"channel": ...}, then the end of central directory. */
    private static String apk(String channel) throws Exception {
        byte[] json = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
        // block counts the bytes after its leading size: the 8-byte pair length, the 4-byte ID and
        // the JSON, then the 8-byte trailing size and the 16-byte magic. For "hxyy_huawei" the
        // JSON is 25 bytes, so block is 61 and the buffer is 8 + 61 + 22 = 91 bytes.
        long block = 12 + json.length + 24;
        ByteBuffer b = ByteBuffer.allocate((int) (8 + block + 22)).order(ByteOrder.LITTLE_ENDIAN);
        b.putLong(block).putLong(4 + json.length).putInt(0x71777777).put(json).putLong(block)
                .putLong(0x20676953204b5041L).putLong(0x3234206b636f6c42L).putInt(0x06054b50);
        // Skipping 12 bytes lands on the end record's central-directory offset. Writing 8 + block
        // there (69 in the example) makes the signing block end exactly where the central
        // directory is said to start. The last two bytes, the comment length, stay zero.
        b.position(b.position() + 12);
        b.putInt((int) (8 + block));
        File file = File.createTempFile("app", ".apk");
        file.deleteOnExit();
        Files.write(file.toPath(), b.array());
        return file.getPath();
    }

    @Test
    public void manifestThenApkElseEmptyAndServerOverrides() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChannelManager channels = ChannelManager.getInstance();
        assertEquals("empty", channels.getChannelOrDefault());
        assertEquals("empty", channels.resolveChannel(app));

        app.getApplicationInfo().sourceDir = apk("hxyy_huawei");
        // The part before the underscore is dropped.
        assertEquals("huawei", channels.resolveChannel(app));
        channels.loadChannel(app);
        assertEquals("huawei", channels.getChannelOrDefault());

        Bundle meta = new Bundle();
        meta.putString("CHANNEL", "xiaomi");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // Manifest metadata now wins over the channel in the APK.
        assertEquals("xiaomi", channels.resolveChannel(app));

        channels.setChannel("official");
        // Setting "empty" or "" after a real channel leaves the stored one in place, and a later
        // loadChannel does not replace it either.
        channels.setChannel("empty");
        channels.setChannel("");
        assertEquals("official", channels.getChannelOrDefault());
        assertEquals("official", AppPrefs.getInstance().getChannel());
        channels.loadChannel(app);
        assertEquals("official", channels.getChannelOrDefault());
    }
}
