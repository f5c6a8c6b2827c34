/*
 * Shows a long-duration toast built from a custom layout that holds a text view and an optional
 * image. The constructor only stores the activity, image id and message. Nothing is inflated until
 * show() is called, so each show() call builds a fresh view and a new Toast.
 */
package com.dordato.action.udaipur.customcontrols;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordato.action.udaipur.R;
import com.dordato.action.udaipur.util.CommonUtil;

/**
 * This is the custom toast class implementation
 */
public class CustomToast {
    private Activity mContext;
    private String mMessage;
    private int mImageResourceId;

    /**
     * Passing this value as the image id hides the image instead of loading a resource; for
     * example, new CustomToast(activity, NO_IMAGE, "Saved") shows the text alone.
     */
    public static final int NO_IMAGE = -1;

    /**
     * Instantiates a new custom toast.
     *
     * @param pContext         the context object
     * @param pImageResourceId the image resource id
     * @param pMessage         the toast message
     */
    public CustomToast(Activity pContext, int pImageResourceId, String pMessage) {
        this.mContext = pContext;
        this.mImageResourceId = pImageResourceId;
        this.mMessage = pMessage;
    }

    public void show() {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The activity's view with id toast_layout_root is passed to the inflater as the parent
        // for the inflated toast layout.
        View layout = inflater.inflate(R.layout.custom_toast_layout,
                (ViewGroup) mContext.findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(mMessage);

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        // Any id other than -1 is treated as a drawable to display. GONE rather than INVISIBLE
        // frees the image's space, so the text can use it.
        if (mImageResourceId != NO_IMAGE) {
            image.setImageResource(mImageResourceId);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }

        CommonUtil.applyGujaratiFontForKey(text, mContext);

        Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
