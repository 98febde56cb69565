/*
 * Event with no payload whose handlers empty the friends list and log out.
 */
package tv.veldalin.app;

public class ClearFriendsEvent {
}
