package tv.veldalin.app;

/**
 * Empty class with no fields or methods.
 */
class ShareMarker {
}
