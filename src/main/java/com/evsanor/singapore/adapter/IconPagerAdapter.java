package com.evsanor.singapore.adapter;

/**
 * A page icon source. Valid indexes run from 0 to getCount() - 1.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
	int getIconResId(int index);

    /**
     * Get the number of pages in the adapter
     * 适配器中的页数
     */
    int getCount();
}
