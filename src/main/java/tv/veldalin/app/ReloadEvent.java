/*
 * Event with a string value; its handlers reload friends and reset the main page.
 */
package tv.veldalin.app;

public class ReloadEvent {
    public final String value;

    public ReloadEvent(String value) {
        this.value = value;
    }

}
