// Stand-in for CameraX's camera-view library (not served), written for this app.
package androidx.camera.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A frame that, once given a controller, shows what the camera sees (the picture file named by the
 * system property "hometrain.camera.picture"), as a viewfinder does.
 */
public class PreviewView extends FrameLayout {

    private CameraController controller;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(CameraController controller) {
        this.controller = controller;
        String picture = System.getProperty("hometrain.camera.picture");
        if (picture != null) {
            ImageView viewfinder = new ImageView(getContext());
            viewfinder.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewfinder.setImageBitmap(BitmapFactory.decodeFile(picture));
            addView(viewfinder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    public CameraController getController() {
        return controller;
    }
}
