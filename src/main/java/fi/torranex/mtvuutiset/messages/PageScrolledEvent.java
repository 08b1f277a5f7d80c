package fi.torranex.mtvuutiset.messages;

public class PageScrolledEvent {

    // did the page scroll up or down
    private final boolean scrolledUp;

    /**
     * true means an upward scroll and false a downward one; there is no neutral value.
     */
    public PageScrolledEvent(boolean scrolledUp) {
        this.scrolledUp = scrolledUp;
    }

    public boolean isScrolledUp() {
        return scrolledUp;
    }
}
