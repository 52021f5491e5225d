/*
 * Static helpers that create and configure common views in one call. Each takes a context and
 * optional layout params, applies only the settings given and returns the new view; null params or
 * listeners and a background resource of -1 mean leave that setting alone. The layout, label and
 * image helpers given a listener also mark the view clickable.
 */
package com.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewFactory
{
    /**
     * Returns a CenteredBackgroundButton as a plain Button; bgImage is set as its background
     * resource unless it is -1.
     */
    public static Button createIconButton(Context context, ViewGroup.LayoutParams layoutParams, int bgImage, View.OnClickListener clickListener)
    {
        CenteredBackgroundButton button = new CenteredBackgroundButton(context);
        if (layoutParams != null)
            button.setLayoutParams(layoutParams);
        if (bgImage != -1)
            button.setBackgroundResource(bgImage);
        if (clickListener != null)
            button.setOnClickListener(clickListener);
        return button;
    }

    /**
     * Text color and size are always applied; the int textSize goes to setTextSize, which reads it
     * in sp, so 14 means 14sp.
     */
    public static Button createTextButton(Context context, ViewGroup.LayoutParams layoutParams, String buttonText, int textColor, int textSize, int bgImage, View.OnClickListener clickListener)
    {
        Button button = new Button(context);
        if (layoutParams != null)
            button.setLayoutParams(layoutParams);
        if (buttonText != null)
            button.setText(buttonText);
        button.setTextColor(textColor);
        button.setTextSize(textSize);
        if (bgImage != -1)
            button.setBackgroundResource(bgImage);
        if (clickListener != null) {
            button.setOnClickListener(clickListener);
        }
        return button;
    }

    /**
     * The background color is always set; a value of 0 gives a transparent background.
     */
    public static LinearLayout createLinearLayout(Context context, ViewGroup.LayoutParams layoutParams, int orientation, int backgroundColor, View.OnClickListener clickListener)
    {
        LinearLayout layout = new LinearLayout(context);
        if (layoutParams != null)
            layout.setLayoutParams(layoutParams);
        layout.setOrientation(orientation);
        layout.setBackgroundColor(backgroundColor);
        if (clickListener != null) {
            layout.setClickable(true);
            layout.setOnClickListener(clickListener);
        }
        return layout;
    }

    /**
     * Like the layout helpers, it always sets the background color and takes no text or listener.
     */
    public static TextView createTextView(Context context, ViewGroup.LayoutParams layoutParams, int backgroundColor)
    {
        TextView view = new TextView(context);
        if (layoutParams != null)
            view.setLayoutParams(layoutParams);
        view.setBackgroundColor(backgroundColor);
        return view;
    }

    /**
     * text is set only when non-null, and textSize only when above zero, so 0 keeps the TextView's
     * default size; color is always applied.
     */
    public static TextView createLabel(Context context, ViewGroup.LayoutParams layoutParams, String text, int color, float textSize, View.OnClickListener clickListener)
    {
        TextView label = new TextView(context);
        if (layoutParams != null)
            label.setLayoutParams(layoutParams);
        if (text != null)
            label.setText(text);
        if (textSize > 0.0F)
            label.setTextSize(textSize);
        label.setTextColor(color);
        if (clickListener != null) {
            label.setClickable(true);
            label.setOnClickListener(clickListener);
        }
        return label;
    }

    /**
     * The resource is set as the background rather than as the image content, so it stretches to
     * the view's bounds.
     */
    public static ImageView createImageView(Context context, ViewGroup.LayoutParams layoutParams, int bgImage, View.OnClickListener clickListener)
    {
        ImageView image = new ImageView(context);
        if (layoutParams != null)
            image.setLayoutParams(layoutParams);
        if (bgImage != -1)
            image.setBackgroundResource(bgImage);
        if (clickListener != null) {
            image.setClickable(true);
            image.setOnClickListener(clickListener);
        }
        return image;
    }

    /**
     * Despite its parameter name, the third argument goes to setOrientation, so 0 gives a
     * horizontal row and 1 a vertical column.
     */
    public static LinearLayout createColumnLayout(Context context, ViewGroup.LayoutParams layoutParams, int gravity, View.OnClickListener clickListener)
    {
        LinearLayout layout = new LinearLayout(context);
        if (layoutParams != null)
            layout.setLayoutParams(layoutParams);
        layout.setOrientation(gravity);
        if (clickListener != null) {
            layout.setClickable(true);
            layout.setOnClickListener(clickListener);
        }
        return layout;
    }

    /**
     * Same pattern as createLinearLayout for a FrameLayout, with the background color always set
     * and the listener optional.
     */
    public static FrameLayout createFrameLayout(Context context, ViewGroup.LayoutParams layoutParams, int backgroundColor, View.OnClickListener clickListener) {
        FrameLayout layout = new FrameLayout(context);
        if (layoutParams != null)
            layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(backgroundColor);
        if (clickListener != null) {
            layout.setClickable(true);
            layout.setOnClickListener(clickListener);
        }
        return layout;
    }
}
