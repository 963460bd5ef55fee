/*
 * StickyHeaderAdapter that also acts as a SectionIndexer by keeping the wrapped source cast to
 * SectionIndexer; the three section lookups forward to x with their own index.
 */
package com.velvilor.wallet.framework.widget.stickylistheaders;

import android.content.Context;
import android.widget.SectionIndexer;

import com.security.inner.jffcjpl.x;

import app.net.StickyAdapterSource;

class SectionIndexAdapter extends StickyHeaderAdapter implements SectionIndexer {
    public SectionIndexer sectionIndexer;

    public SectionIndexAdapter(Context context, StickyAdapterSource adapter) {
        super(context, adapter);
        // The cast throws ClassCastException during construction when the source adapter does not
        // implement SectionIndexer.
        this.sectionIndexer = (SectionIndexer) adapter;
    }

    @Override
    public int getPositionForSection(int section) {
        return x.i(1552, this, section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return x.i(1553, this, position);
    }

    @Override
    public Object[] getSections() {
        return (Object[]) x.l(1554, this);
    }
}
