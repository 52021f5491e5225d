/*
 * Builds one weighted tab of an icon above a bold label, with a selected and a normal look. The
 * initial state comes from the constructor. A tap selects it through ToggleTabClickListener, which
 * also calls the external listener, while only deselect returns it to the normal look.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

public class ToggleTabView extends LinearLayout
{
    int selectedIcon;
    View.OnClickListener externalClickListener;
    ImageView iconView;
    TextView labelView;
    private int normalIcon;
    private final int normalColor = Color.rgb(216, 216, 216);
    final int selectedColor = Color.rgb(170, 0, 1);
    boolean selected = false;
    /**
     * Created during field initialization with this; it only stores the reference, so the tab's
     * fields can still be set later in the constructor.
     */
    private View.OnClickListener clickListener = new ToggleTabClickListener(this);

    public ToggleTabView(Context context, String title, int normalIcon, int selectedIcon, View.OnClickListener listener, boolean selected)
    {
        super(context);
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.externalClickListener = listener;

        // Width wraps, height matches the parent, and weight 1 shares the row's spare width
        // equally among sibling tabs of the same weight.
        setLayoutParams(ViewUtils.createWeightedLinearParams(-2, -1, 1.0F));
        setOrientation(1);
        setGravity(1);
        setPadding(0, ViewUtils.dpToPx(6.0F), 0, ViewUtils.dpToPx(6.0F));
        setClickable(true);
        this.externalClickListener = listener;
        setOnClickListener(this.clickListener);
        this.selected = selected;

        this.iconView = new ImageView(context);
        this.iconView.setLayoutParams(ViewUtils.createLayoutParams(-2, -2));

        if (this.selected)
            this.iconView.setBackgroundResource(selectedIcon);
        else {
            this.iconView.setBackgroundResource(normalIcon);
        }
        addView(this.iconView);

        this.labelView = new TextView(context);
        this.labelView.setLayoutParams(ViewUtils.createLayoutParams(-2, -2));
        this.labelView.setText(title);
        this.labelView.setTypeface(App.boldTypeface);
        this.labelView.setTextSize(10.0F);

        if (this.selected)
            this.labelView.setTextColor(this.selectedColor);
        else {
            this.labelView.setTextColor(this.normalColor);
        }
        addView(this.labelView);
    }

    /**
     * The icon is reset only if the tab was selected, but the label color is reset on every call.
     */
    public void deselect()
    {
        if (this.selected) {
            this.selected = false;
            this.iconView.setBackgroundResource(this.normalIcon);
        }

        this.labelView.setTextColor(this.normalColor);
    }
}
