/*
 * Selects the tab on a tap, switching its icon and label color, then notifies the tab's external
 * listener with the tab; taps on an already selected tab are ignored.
 */
package com.app.widget;

import android.view.View;

class ToggleTabClickListener
        implements View.OnClickListener
{
    final ToggleTabView tab;

    ToggleTabClickListener(ToggleTabView toggleTabView)
    {
        this.tab = toggleTabView;
    }

    public void onClick(View v)
    {
        if (!this.tab.selected) {
            this.tab.selected = true;
            this.tab.iconView.setBackgroundResource(this.tab.selectedIcon);
            this.tab.labelView.setTextColor(this.tab.selectedColor);
            if (this.tab.externalClickListener != null)
                this.tab.externalClickListener.onClick(this.tab);
        }
    }
}
