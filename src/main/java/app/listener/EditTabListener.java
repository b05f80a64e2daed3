package app.listener;

import app.state.AppState;

import com.google.android.material.tabs.TabLayout;
import com.my.profileborder.activity.EditBorderActivity;

/**
 * Tab callback for the editor. Only b acts; a and c do nothing.
 */
public class EditTabListener implements TabLayout.c_2 {
    public EditTabListener(EditBorderActivity borderActivity) {
    }
    @Override
    public void a(TabLayout.f_2 tab) {
    }
    @Override
    public void b(TabLayout.f_2 tab) {
        // Stored in shared static state, so it outlives this screen.
        AppState.tabPosition = tab.d;
    }
    @Override
    public void c(TabLayout.f_2 tab) {
    }
}
