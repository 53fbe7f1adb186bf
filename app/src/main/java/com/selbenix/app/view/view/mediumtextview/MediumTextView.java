/*
 * Shows an HTML string as styled text with tappable links: setText(String) parses the HTML in
 * compact mode and the link movement method makes the links respond; null shows nothing.
 */
package com.selbenix.app.view.view.mediumtextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示 HTML 内容（简介、专题说明）的文字控件，链接可点
 */
public class MediumTextView extends AppCompatTextView {

    public MediumTextView(Context context) {
        this(context, null);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setText(String html) {
        super.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
    }
}
