/*
 * Lists the main pages; each ordinal is used as a MainUi page index.
 */
package tv.veldalin.app;

enum PageType {
    TIME_LINE,
    MY,
    FRIENDS,
    SETTINGS
}
