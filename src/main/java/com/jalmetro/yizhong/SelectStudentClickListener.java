/*
 * Selects the student user type: it sets userType to 1 and shows the selected icon only on the
 * student tab.
 */
package com.jalmetro.yizhong;

import android.view.View;

class SelectStudentClickListener implements View.OnClickListener {
    final RegisterPasswordView owner;
    SelectStudentClickListener(RegisterPasswordView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected changes nothing. Each tab's icon is found by
        // id 888 within that tab.
        if (owner.userType != 1) {
            owner.userType = 1;
            owner.studentTab.findViewById(888)
                    .setBackground(owner.selectedIcon);
            owner.teacherTab.findViewById(888).setBackground(
                    owner.unselectedIcon);
            owner.otherTab.findViewById(888)
                    .setBackground(owner.unselectedIcon);
        }
    }
}
