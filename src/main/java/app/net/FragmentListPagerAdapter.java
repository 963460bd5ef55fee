/*
 * Shows a caller-supplied list of fragments in a ViewPager. Count and items are read live from the
 * public list, so the caller can change the list and then call notifyDataSetChanged. That call
 * arms a counter so that the next getItemPosition calls answer POSITION_NONE, which makes the
 * pager drop and recreate those pages.
 */
package app.net;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    private int pendingRefreshCount = 0;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Keying by the fragment's hash code means a new fragment placed at an old position gets a
        // new id, so FragmentPagerAdapter does not reuse the old fragment found under that
        // position's tag.
        return fragments.get(position).hashCode();
    }

    // After notifyDataSetChanged, report every page as changed once so the pages are rebuilt.
    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // For example, with 3 fragments the next three getItemPosition calls return POSITION_NONE,
        // and later calls fall back to the default answer.
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }


}
