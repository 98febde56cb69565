/*
 * Enum with a single constant, Main.
 */
package tv.veldalin.app;

public enum Section {
	Main,
}
