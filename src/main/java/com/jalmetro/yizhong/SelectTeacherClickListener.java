/*
 * Selects the teacher user type: it sets userType to 2 and shows the selected icon only on the
 * teacher tab.
 */
package com.jalmetro.yizhong;

import android.view.View;

class SelectTeacherClickListener implements View.OnClickListener {
    final RegisterPasswordView owner;
    SelectTeacherClickListener(RegisterPasswordView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected changes nothing. Each tab's icon is found by
        // id 888 within that tab.
        if (owner.userType != 2) {
            owner.userType = 2;
            owner.studentTab.findViewById(888).setBackground(
                    owner.unselectedIcon);
            owner.teacherTab.findViewById(888)
                    .setBackground(owner.selectedIcon);
            owner.otherTab.findViewById(888)
                    .setBackground(owner.unselectedIcon);
        }
    }
}
