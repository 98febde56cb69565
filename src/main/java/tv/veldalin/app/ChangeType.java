/*
 * Marks whether an item change event adds an item or updates one.
 */
package tv.veldalin.app;

enum ChangeType {
    ADD,
    UPDATE
}
