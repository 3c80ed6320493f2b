// Stand-in for IndexableRecyclerView 1.3 SimpleHeaderAdapter (me.yokeyword.indexablerv, not served): a fixed
// section shown above the sorted list under its own index and title, its items drawn by the given adapter.
package me.yokeyword.indexablerv;

import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> {

    final IndexableAdapter<T> mAdapter;
    final String mIndex;
    final String mIndexTitle;
    final List<T> mDatas;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        mAdapter = adapter;
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas;
    }
}
