/*
 * Pager callback that writes each newly selected page index into the viewer activity's position
 * field. The delete handler reads that field as the current image; scroll events are ignored.
 */
package app.listener;

import androidx.viewpager.widget.ViewPager;

import com.my.profileborder.activity.CreationViewerActivity;

public class CreationPageListener implements ViewPager.OnPageChangeListener {
    public final CreationViewerActivity viewerActivity;
    public CreationPageListener(CreationViewerActivity viewerActivity) {
        this.viewerActivity = viewerActivity;
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        viewerActivity.position = i;
    }
}
