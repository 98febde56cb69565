/*
 * Tells MainActivity.switchFragment whether to replace or add a fragment.
 */
package tv.veldalin.app;

public enum FragmentAction {
    Replace,
    Add
}
