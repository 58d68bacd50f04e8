// Stand-in for the ZXingLite library (not served), written for this app.
package com.king.zxing.analyze;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.DecodeConfig;

/**
 * Decodes a picture with zxing core: first the configured scan area, then, if nothing is found
 * there, the whole picture.
 */
public class MultiFormatAnalyzer implements Analyzer<Result> {

    private final DecodeConfig config;

    public MultiFormatAnalyzer(DecodeConfig config) {
        this.config = config != null ? config : new DecodeConfig();
    }

    @Override
    public Result analyze(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Result result = null;
        int size = (int) (Math.min(width, height) * config.getAreaRectRatio());
        if (!config.isFullAreaScan() && size > 0) {
            int left = (width - size) / 2 + config.getAreaRectHorizontalOffset();
            int top = (height - size) / 2 + config.getAreaRectVerticalOffset();
            left = Math.max(0, Math.min(left, width - size));
            top = Math.max(0, Math.min(top, height - size));
            result = decode(source.crop(left, top, size, size));
        }
        return result != null ? result : decode(source);
    }

    private Result decode(LuminanceSource source) {
        try {
            // Only a HybridBinarizer pass is made; the library's analyzer, with multi-decode on by
            // default, also retries with a GlobalHistogramBinarizer.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), config.getHints());
        } catch (ReaderException e) {
            return null;
        }
    }
}
