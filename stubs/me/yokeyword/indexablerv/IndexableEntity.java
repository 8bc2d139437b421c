// Stand-in for IndexableRecyclerView's IndexableEntity (me.yokeyword.indexablerv): an item that
// names the text it is indexed by and receives its pinyin.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
