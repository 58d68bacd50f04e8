package com.caltania.hometrain.stubs;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.w3c.dom.Element;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * The phone's video decoder under Robolectric (a shadow named in robolectric.properties): a media
 * retriever set to a clip file decodes it, as a phone's decoder does. The clips the stand-in
 * camera films are animated GIFs, the moving pictures the JVM decodes: the retriever answers their
 * duration and the frame shown at a time. A file that is no such clip gets Robolectric's answers.
 */
@Implements(MediaMetadataRetriever.class)
public class ClipDecoder extends ShadowMediaMetadataRetriever {

    private final List<Bitmap> frames = new ArrayList<>();
    /** The millisecond each frame shows from, and after the last, the clip's end. */
    private final List<Long> starts = new ArrayList<>();

    @Implementation
    protected void setDataSource(String path) {
        super.setDataSource(path);
        frames.clear();
        starts.clear();
        starts.add(0L);
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            reader.setInput(in);
            for (int i = 0; i < reader.getNumImages(true); i++) {
                IIOMetadataNode gif = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                Element control = (Element) gif.getElementsByTagName("GraphicControlExtension").item(0);
                long delay = control == null ? 0 : Long.parseLong(control.getAttribute("delayTime")) * 10;
                BufferedImage image = reader.read(i);
                int width = image.getWidth();
                int height = image.getHeight();
                frames.add(Bitmap.createBitmap(image.getRGB(0, 0, width, height, null, 0, width), width, height, Bitmap.Config.ARGB_8888));
                starts.add(starts.get(i) + delay);
            }
        } catch (IOException notAClip) {
            frames.clear();
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        if (frames.isEmpty() || keyCode != MediaMetadataRetriever.METADATA_KEY_DURATION) {
            return super.extractMetadata(keyCode);
        }
        return String.valueOf(starts.get(frames.size()));
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (frames.isEmpty()) {
            return super.getFrameAtTime(timeUs, option);
        }
        int shown = 0;
        while (shown + 1 < frames.size() && starts.get(shown + 1) * 1000 <= timeUs) {
            shown++;
        }
        return frames.get(shown).copy(Bitmap.Config.ARGB_8888, false);
    }
}
