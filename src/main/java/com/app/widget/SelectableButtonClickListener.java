/*
 * Handles taps on a SelectableButton. Only an unselected button reacts: it becomes selected, turns
 * red and passes itself to its external listener when one is set.
 */
package com.app.widget;

import android.graphics.Color;
import android.view.View;

class SelectableButtonClickListener implements View.OnClickListener {
	final SelectableButton button;

	SelectableButtonClickListener(SelectableButton selectableButton) {
		button = selectableButton;
	}

	@Override
	public void onClick(View view) {
		if (!button.clicked) {
			button.clicked = true;

			button.setTextColor(Color.rgb(170, 0, 1));

			if (button.externalListener != null)
				button.externalListener.onClick(button);
		}
	}
}
