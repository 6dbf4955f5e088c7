// Stand-in for android-gif-drawable's GifInfoHandle: decodes the GIF file with the JDK's javax.imageio GIF reader.
package pl.droidsonroids.gif;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * Unlike the library's class, which decodes through native code, this one reads the whole file
 * into memory and keeps size, pixels and delay in public fields.
 */
public class GifInfoHandle {
    private final ImageReader reader;
    public final int width, height, frameCount;
    /** The current composited frame, ARGB, width * height. */
    public final int[] pixels;
    /** Delay of the current frame in ms. */
    public int delay;
    public boolean clearBeforeNext;

    public GifInfoHandle(String path) throws IOException {
        reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(new MemoryCacheImageInputStream(new ByteArrayInputStream(Files.readAllBytes(Paths.get(path)))));
        try {
            frameCount = reader.getNumImages(true);
            IIOMetadata stream = reader.getStreamMetadata();
            String w = attr(stream.getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor", "logicalScreenWidth");
            String h = attr(stream.getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor", "logicalScreenHeight");
            width = w != null && Integer.parseInt(w) > 0 ? Integer.parseInt(w) : reader.getWidth(0);
            height = h != null && Integer.parseInt(h) > 0 ? Integer.parseInt(h) : reader.getHeight(0);
            pixels = new int[width * height];
            renderFrame(0);
        } catch (IOException | RuntimeException e) {
            throw new IOException("Not a readable GIF: " + path, e);
        }
    }

    /** Draws frame i over the previous one (frames must come in order, 0 restarts); sets delay. */
    public void renderFrame(int i) throws IOException {
        // A restoreToBackgroundColor frame clears the whole canvas here, not only its own
        // rectangle, and restoreToPrevious is not handled, unlike the library's native decoder.
        if (i == 0 || clearBeforeNext) {
            Arrays.fill(pixels, 0);
        }
        BufferedImage img = reader.read(i);
        org.w3c.dom.Node meta = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
        int x = Integer.parseInt(attr(meta, "ImageDescriptor", "imageLeftPosition"));
        int y = Integer.parseInt(attr(meta, "ImageDescriptor", "imageTopPosition"));
        int w = Math.min(img.getWidth(), width - x), h = Math.min(img.getHeight(), height - y);
        int[] row = new int[Math.max(w, 0)];
        for (int r = 0; r < h; r++) {
            img.getRGB(0, r, w, 1, row, 0, w);
            for (int col = 0; col < w; col++) {
                if (row[col] >>> 24 != 0) {
                    pixels[(y + r) * width + x + col] = row[col];
                }
            }
        }
        String d = attr(meta, "GraphicControlExtension", "delayTime");
        delay = d == null ? 100 : Math.max(20, Integer.parseInt(d) * 10);
        clearBeforeNext = "restoreToBackgroundColor".equals(attr(meta, "GraphicControlExtension", "disposalMethod"));
    }

    private static String attr(org.w3c.dom.Node root, String node, String name) {
        for (org.w3c.dom.Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeName().equals(node)) {
                String v = ((IIOMetadataNode) n).getAttribute(name);
                return v.isEmpty() ? null : v;
            }
        }
        return null;
    }
}
