/*
 * Reads the orientation or image type of one image from a file descriptor, a stream or a byte
 * buffer by handing the same data to a list of parsers in turn. Each public method wraps its
 * source in an OrientationReader or a TypeReader whose one call runs a single parser and then puts
 * the source back at its start. getOrientationInternal and getTypeInternal loop over the list and
 * stop at the first real answer. Because each reader restores the source after its parser, every
 * parser in the list reads from the same starting point, however far the one before it read.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Asks each parser in list order and returns the first answer that is not -1 or UNKNOWN. The build
 * puts this class in place of Glide's own of the same name.
 */
public final class ImageHeaderParserUtils
{
    /**
     * One parser's attempt on a source, which the implementation must leave rewound, so the loop
     * in getOrientationInternal can call it once per parser without knowing what kind of source it
     * holds.
     */
    private interface OrientationReader
    {
        int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
    }

    /**
     * The type counterpart of OrientationReader, used by getTypeInternal under the same rewind
     * rule.
     */
    private interface TypeReader
    {
        ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Each parser gets a new stream on the descriptor. The finally block runs after every parser,
     * even when the parser throws.
     */
    public static int getOrientation(
            List<ImageHeaderParser> list,
            final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool arrayPool)
            throws IOException
    {
        return getOrientationInternal(
                list,
                new OrientationReader()
                {
                    public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException
                    {
                        // Starts as null so the finally block can tell whether opening got as far
                        // as a stream that needs releasing.
                        RecyclableBufferedInputStream is = null;

                        // rewindAndGet is also called before opening, so the first parser starts
                        // from the rewound descriptor too.
                        try
                        {
                            is = new RecyclableBufferedInputStream(
                                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                                    arrayPool
                            );

                            return parser.getOrientation(is, arrayPool);
                        }
                        finally
                        {
                            // release hands the stream's buffer back to arrayPool for the next
                            // parser's stream.
                            if (is != null)
                                is.release();

                            // Called again after each attempt, so the next parser gets the
                            // descriptor in the same state.
                            rewinder.rewindAndGet();
                        }
                    }
                }
        );
    }

    /**
     * Uses one shared stream with mark and reset instead of reopening. On return the stream is
     * back at the mark, because the reset in finally runs before the result leaves
     * getOrientationAndRewind, so the caller can read the image from its start again.
     */
    public static int getOrientation(
            List<ImageHeaderParser> list,
            InputStream is,
            final ArrayPool arrayPool)
            throws IOException
    {
        // A null stream gives -1, the same result as no parser recognising the data.
        if (is == null)
            return -1;

        // Every parser must start reading at the same position, which needs mark and reset. A
        // stream that does not support mark is wrapped.
        if (!is.markSupported())
            is = new RecyclableBufferedInputStream(is, arrayPool);

        // The read limit is 5,242,880 bytes. If a parser reads more than that, reset may no longer
        // return to the mark.
        is.mark(5 * 1024 * 1024);

        // A final copy is needed because the anonymous reader captures it, and the parameter is
        // may have been reassigned to the wrapper above.
        final InputStream markedStream = is;

        return getOrientationInternal(
                list,
                new OrientationReader()
                {
                    public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException
                    {
                        try
                        {
                            return parser.getOrientation(markedStream, arrayPool);
                        }
                        finally
                        {
                            // Runs in finally, so the next parser starts at the mark even after an
                            // exception.
                            markedStream.reset();
                        }
                    }
                }
        );
    }

    /**
     * The buffer needs no mark and has no read limit: ByteBufferUtil.rewind puts it back after
     * each parser, whatever that parser read.
     */
    public static int getOrientation(
            List<ImageHeaderParser> list,
            final ByteBuffer buffer,
            final ArrayPool arrayPool)
            throws IOException
    {
        // A null buffer returns -1 before any parser runs, as with a null stream.
        if (buffer == null)
            return -1;

        return getOrientationInternal(
                list,
                new OrientationReader()
                {
                    public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException
                    {
                        try
                        {
                            return parser.getOrientation(buffer, arrayPool);
                        }
                        finally
                        {
                            // Runs after every parser, whatever the result.
                            ByteBufferUtil.rewind(buffer);
                        }
                    }
                }
        );
    }

    /**
     * Returns the first result that is not -1. It returns -1 for an empty list or when nothing
     * matches. An IOException from one parser stops the loop.
     */
    private static int getOrientationInternal(List<ImageHeaderParser> list, OrientationReader parser) throws IOException
    {
        // The size is read once, and parsers are taken by index in list order.
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser currentParser = list.get(i);
            // Each call both asks and rewinds, so when orientation is tested the source is already
            // ready for list.get(i + 1).
            int orientation = parser.getOrientationAndRewind(currentParser);

            // Only -1 means no answer, and any other value ends the loop. For example, with
            // parsers [a, b, c] where a gives -1 and b gives 6, a is tried, the source is rewound,
            // b returns 6, and c is never asked.
            if (orientation != -1)
                return orientation;
        }

        return -1;
    }

    /**
     * Follows the same steps as the descriptor getOrientation, except that parser.getType takes no
     * pool.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> list,
            final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool arrayPool)
            throws IOException
    {
        return getTypeInternal(
                list,
                new TypeReader()
                {
                    public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException
                    {
                        RecyclableBufferedInputStream is = null;

                        try
                        {
                            is = new RecyclableBufferedInputStream(
                                    new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                                    arrayPool
                            );

                            return parser.getType(is);
                        }
                        finally
                        {
                            if (is != null)
                                is.release();

                            // Rewinds after every parser, so the next stream opened on the
                            // descriptor starts in the same state.
                            rewinder.rewindAndGet();
                        }
                    }
                }
        );
    }

    /**
     * The type is found the same way as the orientation from a stream. A null stream gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> list,
            InputStream is,
            final ArrayPool arrayPool)
            throws IOException
    {
        if (is == null)
            return ImageHeaderParser.ImageType.UNKNOWN;

        if (!is.markSupported())
            is = new RecyclableBufferedInputStream(is, arrayPool);

        // Uses the same 5 MB read limit as the orientation stream path.
        is.mark(5 * 1024 * 1024);

        // A final copy for the anonymous reader to capture, since is may have been replaced by the
        // wrapper.
        final InputStream markedStream = is;

        return getTypeInternal(
                list,
                new TypeReader()
                {
                    public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException
                    {
                        try
                        {
                            return parser.getType(markedStream);
                        }
                        finally
                        {
                            // Runs in finally, so a parser that throws still leaves the stream at
                            // the mark.
                            markedStream.reset();
                        }
                    }
                }
        );
    }

    /**
     * There is no ArrayPool parameter because this path neither wraps the buffer nor calls a
     * parser method that takes a pool.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> list,
            final ByteBuffer buffer)
            throws IOException
    {
        if (buffer == null)
            return ImageHeaderParser.ImageType.UNKNOWN;

        return getTypeInternal(
                list,
                new TypeReader()
                {
                    public ImageHeaderParser.ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException
                    {
                        try
                        {
                            return parser.getType(buffer);
                        }
                        finally
                        {
                            ByteBufferUtil.rewind(buffer);
                        }
                    }
                }
        );
    }

    /**
     * Works like getOrientationInternal(): the first type that is not UNKNOWN wins, and otherwise
     * the result is UNKNOWN.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> list, TypeReader parser) throws IOException
    {
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser currentParser = list.get(i);
            ImageHeaderParser.ImageType type = parser.getTypeAndRewind(currentParser);

            // UNKNOWN plays the role -1 has for orientation: any other type ends the loop at once.
            if (type != ImageHeaderParser.ImageType.UNKNOWN)
                return type;
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
