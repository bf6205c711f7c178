/*
 * Builds a dialog with no title from a loaded Facebook native ad. Its content is one vertical
 * column, filled top to bottom in the order of the add calls: AdChoices icon, ad icon, title,
 * body, cover image, then the call-to-action button. Images come only from ImagePreloader's cache,
 * so an image not fetched yet shows empty. Clicks on the button go through the ad service, not
 * through this class.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

/**
 * Shows a loaded native ad: its title, text, images and call-to-action. Closing it tells the
 * listener and AdEventTracker.
 */
public class NativeAdDialog extends Dialog {
    public NativeAdDialog(Activity activity, NativeAd nativeAd, final AdEventListener listener) {
        super(activity);
        // Must come before setContentView; the window rejects feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // These are raw pixels, not dp.
        layout.setPadding(32, 32, 32, 32);
        addImage(layout, nativeAd.getAdChoicesIcon());
        addImage(layout, nativeAd.getAdIcon());
        addText(layout, nativeAd.getAdTitle(), 20);
        addText(layout, nativeAd.getAdBody(), 14);
        addImage(layout, nativeAd.getAdCoverImage());
        Button action = new Button(activity);
        action.setText(nativeAd.getAdCallToAction());
        layout.addView(action);
        // The ad service handles the click and reports it through the ad's listener.
        nativeAd.registerViewForInteraction(action);
        setContentView(layout);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    // The dialog is not an AdProvider, so null is passed; listeners must accept a
                    // null provider here.
                    listener.onDismissScreen(null);
                }
                AdEventTracker.onClose();
            }
        });
    }

    private void addImage(LinearLayout layout, NativeAd.Image image) {
        ImageView view = new ImageView(getContext());
        // ImagePreloader.get gives null until the fetch finishes, and a null bitmap leaves the
        // view blank.
        view.setImageBitmap(ImagePreloader.get(image.getUrl()));
        layout.addView(view);
    }

    private void addText(LinearLayout layout, String text, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // An int size given to setTextSize is read as sp, so 20 and 14 scale with the user's font
        // setting.
        view.setTextSize(size);
        layout.addView(view);
    }
}
