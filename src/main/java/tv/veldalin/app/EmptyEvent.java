/*
 * Declares an event type that carries no fields.
 */
package tv.veldalin.app;

public class EmptyEvent {
}
