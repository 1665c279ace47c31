package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import j1.b_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import p1.w_2;

/**
 * Asks each parser in list order and returns the first answer that is not -1 or UNKNOWN.
 */
public final class a_2
{
    private interface g_2
    {
        int a(ImageHeaderParser parser) throws IOException;
    }

    private interface h_2
    {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Each parser gets a new stream on the descriptor. The finally block runs after every parser,
     * even when the parser throws.
     */
    public static int a(
            List<ImageHeaderParser> list,
            final ParcelFileDescriptorRewinder rewinder,
            final b_2 arrayPool)
            throws IOException
    {
        return d(
                list,
                new g_2()
                {
                    public int a(ImageHeaderParser parser) throws IOException
                    {
                        w_2 is = null;

                        try
                        {
                            is = new w_2(
                                    new FileInputStream(rewinder.a().getFileDescriptor()),
                                    arrayPool
                            );

                            return parser.b(is, arrayPool);
                        }
                        finally
                        {
                            if (is != null)
                                is.s();

                            // Called again after each attempt, so the next parser gets the
                            // descriptor in the same state.
                            rewinder.a();
                        }
                    }
                }
        );
    }

    public static int b(
            List<ImageHeaderParser> list,
            InputStream is,
            final b_2 arrayPool)
            throws IOException
    {
        // A null stream gives -1, the same result as no parser recognising the data.
        if (is == null)
            return -1;

        // Every parser must start reading at the same position, which needs mark and reset. A
        // stream that does not support mark is wrapped.
        if (!is.markSupported())
            is = new w_2(is, arrayPool);

        // The read limit is 5,242,880 bytes. If a parser reads more than that, reset may no longer
        // return to the mark.
        is.mark(5 * 1024 * 1024);

        final InputStream markedStream = is;

        return d(
                list,
                new g_2()
                {
                    public int a(ImageHeaderParser parser) throws IOException
                    {
                        try
                        {
                            return parser.b(markedStream, arrayPool);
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

    public static int c(
            List<ImageHeaderParser> list,
            final ByteBuffer buffer,
            final b_2 arrayPool)
            throws IOException
    {
        if (buffer == null)
            return -1;

        return d(
                list,
                new g_2()
                {
                    public int a(ImageHeaderParser parser) throws IOException
                    {
                        try
                        {
                            return parser.c(buffer, arrayPool);
                        }
                        finally
                        {
                            // Runs after every parser, whatever the result.
                            b2.a_2.d(buffer);
                        }
                    }
                }
        );
    }

    /**
     * Returns the first result that is not -1. It returns -1 for an empty list or when nothing
     * matches. An IOException from one parser stops the loop.
     */
    private static int d(List<ImageHeaderParser> list, g_2 parser) throws IOException
    {
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser currentParser = list.get(i);
            int orientation = parser.a(currentParser);

            if (orientation != -1)
                return orientation;
        }

        return -1;
    }

    public static ImageHeaderParser.ImageType e(
            List<ImageHeaderParser> list,
            final ParcelFileDescriptorRewinder rewinder,
            final b_2 arrayPool)
            throws IOException
    {
        return h(
                list,
                new h_2()
                {
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException
                    {
                        w_2 is = null;

                        try
                        {
                            is = new w_2(
                                    new FileInputStream(rewinder.a().getFileDescriptor()),
                                    arrayPool
                            );

                            return parser.d(is);
                        }
                        finally
                        {
                            if (is != null)
                                is.s();

                            rewinder.a();
                        }
                    }
                }
        );
    }

    /**
     * The type is found the same way as the orientation in b(). A null stream gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType f(
            List<ImageHeaderParser> list,
            InputStream is,
            final b_2 arrayPool)
            throws IOException
    {
        if (is == null)
            return ImageHeaderParser.ImageType.UNKNOWN;

        if (!is.markSupported())
            is = new w_2(is, arrayPool);

        is.mark(5 * 1024 * 1024);

        final InputStream markedStream = is;

        return h(
                list,
                new h_2()
                {
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException
                    {
                        try
                        {
                            return parser.d(markedStream);
                        }
                        finally
                        {
                            markedStream.reset();
                        }
                    }
                }
        );
    }

    public static ImageHeaderParser.ImageType g(
            List<ImageHeaderParser> list,
            final ByteBuffer buffer)
            throws IOException
    {
        if (buffer == null)
            return ImageHeaderParser.ImageType.UNKNOWN;

        return h(
                list,
                new h_2()
                {
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException
                    {
                        try
                        {
                            return parser.a(buffer);
                        }
                        finally
                        {
                            b2.a_2.d(buffer);
                        }
                    }
                }
        );
    }

    /**
     * Works like d(): the first type that is not UNKNOWN wins, and otherwise the result is
     * UNKNOWN.
     */
    private static ImageHeaderParser.ImageType h(List<ImageHeaderParser> list, h_2 parser) throws IOException
    {
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser currentParser = list.get(i);
            ImageHeaderParser.ImageType type = parser.a(currentParser);

            if (type != ImageHeaderParser.ImageType.UNKNOWN)
                return type;
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
