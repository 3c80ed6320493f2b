// Stand-in for IndexableRecyclerView 1.3 EntityWrapper (me.yokeyword.indexablerv, not served): one row of an
// indexed list, either an index title or an item.
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    String index;
    String indexTitle;
    String pinyin;
    T data;
    int originalIndex = -1;
    int itemType = TYPE_CONTENT;
    SimpleHeaderAdapter<?> header;
}
