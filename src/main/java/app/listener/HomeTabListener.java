package app.listener;

import app.state.AppState;

import com.google.android.material.tabs.TabLayout;
import com.my.profileborder.activity.HomeActivity;

/**
 * Tab callback for the home screen. Only onTabSelected acts; the other two do nothing.
 */
public class HomeTabListener implements TabLayout.OnTabSelectedListener {
    public HomeTabListener(HomeActivity homeActivity) {
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stored in shared static state, which the editor's tab listener also writes.
        AppState.selectedTab = tab.getPosition();
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
