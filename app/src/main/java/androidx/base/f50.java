/*
 * Builds a centre-cropped ImageView for each banner page. On bind it loads the large image, or the
 * normal image when the large one is empty. It then sets a click listener that branches on the ad
 * flag.
 */
package androidx.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selbenix.app.bean.Vod;
import com.selbenix.app.tool.Utils;
import com.selbenix.app.view.activity.PlayerActivity;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One page of the home banner: the video's large image. A tap opens the video in the player, or
 * an ad's link outside the app.
 */
public class f50 implements MZViewHolder<Vod> {
    /**
     * Set by createView and reused by onBind for this holder's page.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, Vod vod) {
        Utils.loadImage(null, imageView, TextUtils.isEmpty(vod.getMaxImgUrl()) ? vod.getImgUrl() : vod.getMaxImgUrl());
        // The listener is set again on every bind, so a click uses the Vod of the current
        // position.
        imageView.setOnClickListener(v -> {
            if (!vod.isAd()) {
                PlayerActivity.launchPlayer(context, vod.getHost(), vod.getUrl());
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vod.getUrl()));
                // Checking for a handler first avoids ActivityNotFoundException when no app can
                // open the ad link.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        });
    }
}
