package app.net;

import android.widget.ListAdapter;

/**
 * 带吸顶分组头的列表数据源
 */
public interface StickyAdapterSource extends ListAdapter {
}
