package app.listener;

import app.state.AppState;

import com.google.android.material.tabs.TabLayout;
import com.my.profileborder.activity.EditBorderActivity;

/**
 * Tab callback for the editor. Only onTabSelected acts; the other two do nothing.
 */
public class EditTabListener implements TabLayout.OnTabSelectedListener {
    public EditTabListener(EditBorderActivity borderActivity) {
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Stored in shared static state, so it outlives this screen.
        AppState.selectedTab = tab.getPosition();
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
