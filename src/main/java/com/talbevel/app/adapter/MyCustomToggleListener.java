package com.talbevel.app.adapter;

import android.app.Activity;
import android.view.Gravity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Toolbar toggle of Home's left drawer that also knows the right drawer (the course list), so
 * screens can ask whether either drawer is open and close both.
 */
public class MyCustomToggleListener extends ActionBarDrawerToggle {

    private final DrawerLayout drawerLayout;
    private final DrawerLayout drawerLayoutRight;

    public MyCustomToggleListener(Activity activity, DrawerLayout drawerLayout, DrawerLayout drawerLayoutRight,
                                  Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.drawerLayout = drawerLayout;
        this.drawerLayoutRight = drawerLayoutRight;
    }

    /**
     * True while the left drawer or the right drawer is open.
     */
    public boolean isAnyDrawerVisible() {
        return (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START))
                || (drawerLayoutRight != null && drawerLayoutRight.isDrawerOpen(Gravity.END));
    }

    /**
     * Closes both drawers.
     */
    public void hideDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        if (drawerLayoutRight != null) {
            drawerLayoutRight.closeDrawer(Gravity.END);
        }
    }
}
