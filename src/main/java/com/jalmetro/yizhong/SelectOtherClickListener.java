/*
 * Selects the "other" user type: it sets userType to 0 and shows the selected icon only on the
 * other tab.
 */
package com.jalmetro.yizhong;

import android.view.View;

class SelectOtherClickListener implements View.OnClickListener {
    final RegisterPasswordView owner;
    SelectOtherClickListener(RegisterPasswordView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected changes nothing. Each tab's icon is found by
        // id 888 within that tab.
        if (owner.userType != 0) {
            owner.userType = 0;
            owner.studentTab.findViewById(888).setBackground(
                    owner.unselectedIcon);
            owner.teacherTab.findViewById(888).setBackground(
                    owner.unselectedIcon);
            owner.otherTab.findViewById(888).setBackground(
                    owner.selectedIcon);
        }
    }
}
