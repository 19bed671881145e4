/* Stand-in for Material's ShapeableImageView: only the member this app calls. */
package com.google.android.material.imageview;

import android.content.Context;
import android.widget.ImageView;

public class ShapeableImageView extends ImageView {
    public ShapeableImageView(Context context) {
        super(context);
    }
}
