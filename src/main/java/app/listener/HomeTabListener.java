package app.listener;

import app.state.AppState;

import com.google.android.material.tabs.TabLayout;
import com.my.profileborder.activity.HomeActivity;

/**
 * Tab callback for the home screen. Only b acts; a and c do nothing.
 */
public class HomeTabListener implements TabLayout.c_2 {
    public HomeTabListener(HomeActivity homeActivity) {
    }
    @Override
    public void a(TabLayout.f_2 tab) {
    }
    @Override
    public void b(TabLayout.f_2 tab) {
        // Stored in shared static state, which the editor's tab listener also writes.
        AppState.tabPosition = tab.d;
    }
    @Override
    public void c(TabLayout.f_2 tab) {
    }
}
