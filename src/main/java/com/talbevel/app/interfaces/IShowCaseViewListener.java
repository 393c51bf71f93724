/*
 * Callbacks between a screen and its host: drawer filter clicks, key-down handling that returns a
 * boolean, showcase drawer events, and left drawer clicks.
 */
package com.talbevel.app.interfaces;

import androidx.drawerlayout.widget.DrawerLayout;

public interface IShowCaseViewListener
{
    public void onfilterclicked(boolean isFilter, DrawerLayout drawerlayout);

    public boolean onFragmentKeyDown();

    public void getShowCaseDrawerEvent(int lastVisited, boolean isShow);

    public void onLeftDrawerClicked(boolean isRight);
}
