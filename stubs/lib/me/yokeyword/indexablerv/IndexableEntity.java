// Stand-in for IndexableRecyclerView 1.3 IndexableEntity (me.yokeyword.indexablerv, not served): an item of an
// indexed list, indexed by the text it returns.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /**
     * The text the item is sorted and indexed by (its pinyin for Chinese text).
     */
    String getFieldIndexBy();

    /**
     * Receives the pinyin of getFieldIndexBy() once the list has worked it out.
     */
    void setFieldPinyinIndexBy(String pinyin);
}
