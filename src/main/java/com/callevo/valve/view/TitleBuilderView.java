/*
 * Configures a title bar that lives in another layout: the constructor looks up four views once
 * and keeps them, and each setter writes text, an image or a click listener into one of them and
 * returns the same builder so calls can be chained. Content setters also make their view visible,
 * while listener setters leave visibility unchanged, so a button is shown by setting its image or
 * text, not its listener.
 */
package com.callevo.valve.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.valve.R;

/**
 * Title-bar builder (not itself a View). It finds the views of layout_title_bar in the activity or
 * in a root view, and each fluent setter shows the view it sets. Missing views are skipped.
 */
public class TitleBuilderView {
    private final ImageView left_imageview, right_imageview1;
    private final TextView middle_textview, right_textview;

    /**
     * Uses the window's decor view so the search covers the whole activity window, not just one
     * content subtree.
     */
    public TitleBuilderView(Activity activity) {
        this(activity.getWindow().getDecorView());
    }

    /**
     * findViewById yields null for any id absent under root; such a field stays null for the
     * builder's whole life, which is why every setter tests it first.
     */
    public TitleBuilderView(View root) {
        left_imageview = root.findViewById(R.id.title_left_imageview);
        middle_textview = root.findViewById(R.id.title_middle_textview);
        right_textview = root.findViewById(R.id.title_right_textview);
        right_imageview1 = root.findViewById(R.id.title_right_imageview1);
    }

    public TitleBuilderView setLeftImageRes(int resId) {
        if (left_imageview != null) {
            left_imageview.setImageResource(resId);
            left_imageview.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBuilderView setMiddleTitleText(String text) {
        if (middle_textview != null) {
            middle_textview.setText(text);
            middle_textview.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBuilderView setLeftTextOrImageListener(View.OnClickListener listener) {
        if (left_imageview != null) {
            left_imageview.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilderView setRightText(String text) {
        if (right_textview != null) {
            right_textview.setText(text);
            right_textview.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBuilderView setRightTextListener(View.OnClickListener listener) {
        if (right_textview != null) {
            right_textview.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBuilderView setRightImageRes1(int resId) {
        if (right_imageview1 != null) {
            right_imageview1.setImageResource(resId);
            right_imageview1.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBuilderView setRightImage1Listener(View.OnClickListener listener) {
        if (right_imageview1 != null) {
            right_imageview1.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * May return null when the root had no such view.
     */
    public ImageView getRight_imageview1() {
        return right_imageview1;
    }
}
