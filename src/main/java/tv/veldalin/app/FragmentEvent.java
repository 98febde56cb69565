/*
 * Carries a fragment, how to show it and an index, which MainEventHandler passes to
 * MainActivity.switchFragment.
 */
package tv.veldalin.app;

import android.support.v4.app.Fragment;

public class FragmentEvent {

    public Fragment fragment;
    public final FragmentAction action;
    public final int index;

    /**
     * Defaults to adding the fragment with index -1.
     */
    public FragmentEvent(Fragment fragment) {
        this(fragment, FragmentAction.Add, -1);
    }

    public FragmentEvent(Fragment fragment, FragmentAction action, int index) {
        this.fragment = fragment;
        this.action = action;
        this.index = index;
    }

}
