/*
 * A full-screen, focusable PopupWindow that displays itself from its constructor, anchored on the
 * given view's window.
 */
package com.meltaro.chukchukrail.others;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.meltaro.chukchukrail.R;
import com.squareup.picasso.Picasso;

/**
 * Shows an image over the whole screen as soon as it is made: the given bitmap, or else the image
 * at imageUrl loaded by Picasso. The layout needs iv_photo and btn_close, which dismisses it.
 */
public class PhotoFullPopupWindow extends PopupWindow {

    public PhotoFullPopupWindow(Context context, int layout, View view, String imageUrl, Bitmap bitmap) {
        // The layout is inflated with no parent, so the popup's MATCH_PARENT size sets its size
        // rather than the root's layout params; focusable true lets it take key events such as
        // Back.
        super(LayoutInflater.from(context).inflate(layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView photo = getContentView().findViewById(R.id.iv_photo);
        if (bitmap != null) {
            photo.setImageBitmap(bitmap);
        } else {
            Picasso.get().load(imageUrl).into(photo);
        }
        getContentView().findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The view only supplies the window token, so it must already be attached to a window.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
