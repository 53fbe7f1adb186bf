/*
 * Shows a Movie.Video's name, source name, year, area, language, type, cast, director, description
 * and poster in a bottom sheet. The video may be given before or after the view is created.
 * setVideo fills the views at once when they exist; otherwise onCreateView fills them from the
 * stored video. Fields with no value are hidden rather than shown with an empty label.
 */
package com.selbenix.app.view.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.base.ConfigStore;
import androidx.base.FullScreenHelper;
import androidx.base.UrlUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.teltezo.app.bean.Movie;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selbenix.app.R;

public class DetailContentDialog extends BottomSheetDialogFragment {

    private ImageView thumbView;
    private TextView nameView;
    private TextView yearView;
    private TextView siteView;
    private TextView areaView;
    private TextView langView;
    private TextView typeView;
    private TextView actorView;
    private TextView directorView;
    private TextView desView;
    private Movie.Video video;

    /**
     * 标签后接黑色的内容，供 Html.fromHtml 解析
     */
    private String formatLabel(String label, String value) {
        // Only the value is coloured, and the label keeps the view's own colour. A null value
        // gives an empty coloured segment.
        return label + "<font color=\"#000000\">" + (value == null ? "" : value) + "</font>";
    }

    /**
     * Removes everything from a '<' to the nearest '>' and then every whitespace character.
     * Example: "<p>A  good\nfilm</p>" becomes "Agoodfilm", and null becomes "".
     */
    private String cleanText(String value) {
        return value == null ? "" : value.replaceAll("\\<.*?\\>", "").replaceAll("\\s", "");
    }

    /**
     * Null, empty and whitespace-only values hide the row with GONE so it takes no space.
     * Otherwise the row is made visible again, since an earlier video may have hidden it.
     */
    private void setInfoText(TextView textView, String label, String value) {
        if (value == null || value.trim().isEmpty()) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(Html.fromHtml(formatLabel(label, value)));
    }

    public void setVideo(Movie.Video video) {
        this.video = video;
        // nameView is null before onCreateView and after onDestroyView. In those cases the video
        // is only stored here and shown when the view is next created.
        if (nameView == null) return;
        nameView.setText(video.name);
        // The site row shows the name of the source registered in ConfigStore under the video's
        // sourceKey.
        setInfoText(siteView, "来源：", ConfigStore.getInstance().getSource(video.sourceKey).getName());
        // A year of 0 is treated as unknown and hides the row.
        setInfoText(yearView, "年份：", video.year == 0 ? "" : String.valueOf(video.year));
        setInfoText(areaView, "地区：", video.area);
        setInfoText(langView, "语言：", video.lang);
        setInfoText(typeView, "类型：", video.type);
        setInfoText(actorView, "演员：", video.actor);
        setInfoText(directorView, "导演：", video.director);
        setInfoText(desView, "内容简介：", cleanText(video.des));

        // The poster URL passes through UrlUtils.fixUrl first. A placeholder shows while the image
        // loads, and the error image shows if loading fails.
        if (!TextUtils.isEmpty(video.pic)) {
            Glide.with(this)
                    .load(UrlUtils.fixUrl(video.pic))
                    .transform(new RoundedCorners(FullScreenHelper.dp2px(getContext(), 10.0F))) //圆角
                    .centerCrop()
                    .placeholder(R.drawable.img_loading_placeholder)//预加载图片
                    .error(R.mipmap.img_error)
                    .into(thumbView);
        } else {
            // Without a picture, the placeholder stays as the poster.
            thumbView.setImageResource(R.drawable.img_loading_placeholder);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_content_detail, container);
        thumbView = rootView.findViewById(R.id.ivThumb);
        nameView = rootView.findViewById(R.id.tvName);
        yearView = rootView.findViewById(R.id.tvYear);
        siteView = rootView.findViewById(R.id.tvSite);
        areaView = rootView.findViewById(R.id.tvArea);
        langView = rootView.findViewById(R.id.tvLang);
        typeView = rootView.findViewById(R.id.tvType);
        actorView = rootView.findViewById(R.id.tvActor);
        directorView = rootView.findViewById(R.id.tvDirector);
        desView = rootView.findViewById(R.id.tvDes);

        // Nothing is filled until setVideo has been called, and setVideo fills the views once they
        // exist.
        if (video != null) {
            nameView.setText(video.name);
            setInfoText(siteView, "来源：", ConfigStore.getInstance().getSource(video.sourceKey).getName());
            setInfoText(yearView, "年份：", video.year == 0 ? "" : String.valueOf(video.year));
            setInfoText(areaView, "地区：", video.area);
            setInfoText(langView, "语言：", video.lang);
            setInfoText(typeView, "类型：", video.type);
            setInfoText(actorView, "演员：", video.actor);
            setInfoText(directorView, "导演：", video.director);
            setInfoText(desView, "内容简介：", cleanText(video.des));

            if (!TextUtils.isEmpty(video.pic)) {
                Glide.with(this)
                        .load(UrlUtils.fixUrl(video.pic))
                        .transform(new RoundedCorners(FullScreenHelper.dp2px(getContext(), 10.0F))) //圆角
                        .centerCrop()
                        .placeholder(R.drawable.img_loading_placeholder)//预加载图片
                        .error(R.mipmap.img_error)
                        .into(thumbView);
            } else {
                thumbView.setImageResource(R.drawable.img_loading_placeholder);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing nameView is what makes setVideo skip view updates after the view is gone.
        nameView = null;
    }
}
