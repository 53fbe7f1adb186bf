/*
 * Shows a string in a MediumTextView inside a bottom sheet. Text set before the view exists is
 * kept and applied when the view is created.
 */
package com.selbenix.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selbenix.app.R;
import com.selbenix.app.view.view.mediumtextview.MediumTextView;

public class ContentHtmlDialog extends BottomSheetDialogFragment {

    public MediumTextView textView;
    private String content;

    /**
     * Stores the text and, if the view already exists, updates it at once.
     */
    public void setContent(String str) {
        content = str;
        if (textView != null) {
            textView.setText(content);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_content_html, container);
        textView = view.findViewById(R.id.medium_text_view);
        textView.setText(content);
        return view;
    }
}
