/*
 * Event with no payload, posted when the status reply reports a notification.
 */
package tv.veldalin.app;

public class NotifyEvent {
}
