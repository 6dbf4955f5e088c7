// Stand-in for androidndkgif's GifEncoder: plain Java, the "native" methods hand the frames to the JDK's javax.imageio GIF writer.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes animated GIFs through an ImageIO GIF writer instead of the library's native encoder. Each
 * writer is kept in a static map under a counter handle. nativeInit ignores width, height and
 * encodingType, so each frame's size comes from its own bitmap and no encoding mode can be chosen.
 */
public class GifEncoder {
    private static final String FORMAT = "javax_imageio_gif_image_1.0";
    private static final Map<Long, ImageWriter> WRITERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    /** Handle of the open GIF, 0 when none. */
    public long instance;
    /** Thread count hint, passed to nativeInit (unused here). */
    public int threadCount;
    public int width;
    public int height;

    /** Opens a GIF file for writing; returns its handle, or 0 when the file can't be created. */
    public long nativeInit(int width, int height, String path, int encodingType, int threadCount) {
        try {
            File file = new File(path);
            file.delete();
            ImageOutputStream out = new FileImageOutputStream(file);
            ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            long handle = NEXT_HANDLE.getAndIncrement();
            WRITERS.put(handle, writer);
            return handle;
        } catch (IOException e) {
            return 0L;
        }
    }

    /** The JDK's GIF writer builds its own palette; dithering is not configurable, so this is a no-op. */
    public void nativeSetDither(long handle, boolean useDither) {
    }

    public boolean nativeEncodeFrame(long handle, Bitmap bmp, int delayMs) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] argb = new int[w * h];
        bmp.getPixels(argb, 0, w, 0, 0, w, h);
        return encodeFrame(handle, argb, w, h, delayMs);
    }

    private static boolean encodeFrame(long handle, int[] argb, int w, int h, int delayMs) {
        ImageWriter writer = WRITERS.get(handle);
        if (writer == null) {
            return false;
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, argb, 0, w);
        try {
            IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
            IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(FORMAT);
            IIOMetadataNode gce = child(root, "GraphicControlExtension");
            gce.setAttribute("disposalMethod", "restoreToBackgroundColor");
            gce.setAttribute("userInputFlag", "FALSE");
            if (gce.getAttribute("transparentColorFlag").isEmpty()) {
                gce.setAttribute("transparentColorFlag", "FALSE");
                gce.setAttribute("transparentColorIndex", "0");
            }
            gce.setAttribute("delayTime", Integer.toString(Math.max(0, delayMs / 10)));
            IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
            loop.setAttribute("applicationID", "NETSCAPE");
            loop.setAttribute("authenticationCode", "2.0");
            loop.setUserObject(new byte[]{1, 0, 0});
            child(root, "ApplicationExtensions").appendChild(loop);
            meta.setFromTree(FORMAT, root);
            writer.writeToSequence(new IIOImage(image, null, meta), null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static IIOMetadataNode child(IIOMetadataNode root, String name) {
        for (int i = 0; i < root.getLength(); i++) {
            if (root.item(i).getNodeName().equals(name)) {
                return (IIOMetadataNode) root.item(i);
            }
        }
        IIOMetadataNode node = new IIOMetadataNode(name);
        root.appendChild(node);
        return node;
    }

    public void nativeClose(long handle) {
        ImageWriter writer = WRITERS.remove(handle);
        if (writer == null) {
            return;
        }
        try {
            writer.endWriteSequence();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        } finally {
            try {
                ((ImageOutputStream) writer.getOutput()).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            writer.dispose();
        }
    }
}
