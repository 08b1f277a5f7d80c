package fi.torranex.mtvuutiset.managers.location;

/**
 * Interface to abstract core location providing operations that are needed throughout
 * the location fetching process.
 */
public interface LocationGetterService {
    /**
     * The implementation of this method provides platform dependent initialization.
     */
    public void init();

    /**
     * This method asks from location getter service to start locating. Returns true
     * if the service wasn't already locating, or/and when locating was successfully started.
     * The implementation of this method provides platform dependent start logic.
     *
     * @param forced Whether the started locating session is set force mode or not.
     * Useful to indicate that the user really wants fetch a new location fix and has
     * done it by interacting the program.
     * @return True, if locating was started, false otherwise.
     */
    public boolean startLocating(boolean forced);

    /**
     * This method asks from location getter service to stop locating. Returns true
     * if the service was indeed locating, and when locating was successfully stopped.
     * The implementation of this method should provide platform dependent stop logic.
     *
     * @return True, if locating was stopped, false otherwise.
     */
    public boolean stopLocating();
}
