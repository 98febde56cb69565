/*
 * Lists the profile pager tabs in page order; each ordinal is a page index.
 */
package tv.veldalin.app;

enum ProfileTab {
    Impression,
    Label
}
