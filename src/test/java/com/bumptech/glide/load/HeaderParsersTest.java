/*
 * Runs ImageHeaderParserUtils under Robolectric on all three source forms. The inputs are a JPEG
 * with a known orientation, a PNG written by ImageIO, and text that no parser knows. The stream
 * and buffer cases put CLUELESS ahead of DefaultImageHeaderParser, so a pass shows the source was
 * rewound between parsers. The descriptor cases use glideOnly.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HeaderParsersTest {
    /** A JPEG header whose EXIF says orientation 6 (rotate 90). */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xD9};
    /**
     * Twelve ASCII bytes that neither parser recognises.
     */
    static final byte[] UNKNOWN = "not an image".getBytes();

    /**
     * A default-sized pool, used for the stream wrapper and passed on to the parsers.
     */
    final ArrayPool pool = new LruArrayPool();

    /** A parser that reads a few bytes and knows nothing, so the next parser must start at the mark again. */
    static final ImageHeaderParser CLUELESS = new ImageHeaderParser() {
        // If the utils did not restore the position, DefaultImageHeaderParser would start reading
        // 4 bytes into a stream, or 1 byte into a buffer.
        public ImageType getType(InputStream is) throws IOException { is.read(new byte[4]); return ImageType.UNKNOWN; }
        public ImageType getType(ByteBuffer buffer) { buffer.get(); return ImageType.UNKNOWN; }
        public int getOrientation(InputStream is, ArrayPool pool) throws IOException { is.read(new byte[4]); return -1; }
        public int getOrientation(ByteBuffer buffer, ArrayPool pool) { buffer.get(); return -1; }
    };
    final List<ImageHeaderParser> parsers = Arrays.asList(CLUELESS, new DefaultImageHeaderParser());
    /** Robolectric's lseek leaves a real descriptor where it is, so only one parser may read one. */
    final List<ImageHeaderParser> glideOnly = Collections.singletonList(new DefaultImageHeaderParser());

    /**
     * With markSupported false, the utils must wrap the stream in RecyclableBufferedInputStream,
     * so these tests cover that path.
     */
    private static InputStream withoutMark(byte[] data) {
        return new FilterInputStream(new ByteArrayInputStream(data)) {
            @Override
            public boolean markSupported() { return false; }
        };
    }

    /**
     * Writes data to a temporary file and opens it read-only, wrapped in the rewinder the
     * descriptor methods take.
     */
    private ParcelFileDescriptorRewinder descriptor(byte[] data) throws IOException {
        File file = File.createTempFile("header", ".img");
        Files.write(file.toPath(), data);
        return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    @Test
    public void orientationOfAJpegFromAStreamABufferAndADescriptor() throws IOException {
        // One assertion per source form; in the first two, CLUELESS reads before the real parser
        // does.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, withoutMark(JPEG), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, ByteBuffer.wrap(JPEG), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(glideOnly, descriptor(JPEG), pool));
    }

    @Test
    public void typeOfAPng() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 2×2 RGB image encoded as PNG in memory, giving real PNG bytes without a resource file.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(parsers, withoutMark(png.toByteArray()), pool));
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(png.toByteArray())));
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderParserUtils.getType(glideOnly, descriptor(png.toByteArray()), pool));
    }

    @Test
    public void dataNoParserKnowsGivesMinusOneAndUnknown() throws IOException {
        // ByteArrayInputStream supports mark, so, unlike the other stream cases, this stream is
        // used without a wrapper.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, new ByteArrayInputStream(UNKNOWN), pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (InputStream) null, pool));
        // An empty list gives -1 even for the JPEG, since the loop never runs.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(Collections.emptyList(), ByteBuffer.wrap(JPEG), pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(UNKNOWN)));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, (InputStream) null, pool));
    }
}
