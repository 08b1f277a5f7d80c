/*
 * Plain message carrying three integer indexes that are set once in the constructor and read only
 * through getters; it holds no logic and places no range check on the values.
 */
package fi.torranex.mtvuutiset.messages;

public class CategoryChangedEvent {
    private int categoryIndex;
    private int realIndex;
    private int referrerIndex;

    public CategoryChangedEvent(int categoryIndex, int realIndex, int referrerIndex) {
        this.categoryIndex = categoryIndex;
        this.realIndex = realIndex;
        this.referrerIndex = referrerIndex;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public int getRealIndex() {
        return realIndex;
    }

    public int getReferrerIndex() {
        return referrerIndex;
    }

}
