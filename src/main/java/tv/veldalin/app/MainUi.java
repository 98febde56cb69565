/*
 * Main screen with four bottom tabs: dynamic, my, friends and settings. Each page is inflated from
 * a ViewStub the first time it is selected and afterwards only has its visibility changed. Tab
 * buttons carry their index as a tag. selectedIndex records the shown page, and switchPage hides
 * the old page before showing the new one. A red-point reminder marks the "my" tab;
 * MainUiRedPointTask drives it through the shared handler, and the handler's queued task is
 * removed when the view leaves the window. On inflate the view also registers MainUiEventHandler
 * under Section.Main and starts loading friends.
 */
package tv.veldalin.app;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.veldalin.app.R;

import java.util.ArrayList;

public class MainUi extends LinearLayout implements View.OnClickListener
{
    /**
     * Created on the thread that builds the view. redPointTask is removed from it in
     * onDetachedFromWindow.
     */
    final Handler handler = new Handler();
    final Runnable redPointTask = new MainUiRedPointTask(this);

    /**
     * Holds the four tab button views in index order 0 to 3, matching their tags and the cases in
     * getTabView.
     */
    private final ArrayList tabButtons = new ArrayList();
    private View dynamicView;
    private View myView;
    private View friendsView;
    private View settingsView;

    private View redPointReminder;

    /**
     * -1 means no page has been shown yet, so the first switchPage has nothing to hide.
     */
    private int selectedIndex = -1;

    public MainUi(Context context)
    {
        super(context);
    }

    public MainUi(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MainUi(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        int[] tabButtonIds = {R.id.dynamic_button, R.id.my_button, R.id.friends_button, R.id.settings_button};
        for (int i = 0; i < tabButtonIds.length; i++)
        {
            int tabId = tabButtonIds[i];
            View tabView = findViewById(tabId);
            tabView.setOnClickListener(this);
            // setSelectedTab reads this index back to choose the page.
            tabView.setTag(i);
            tabButtons.add(tabView);
        }

        redPointReminder = findViewById(R.id.red_point_reminder);
        // redPointReminder must be looked up before the task runs, because updateRedPoint uses it.
        redPointTask.run();

        // Only the dynamic page is inflated at startup; the other pages wait until their tab is
        // first selected.
        setSelectedPage(0);

        EventBus.register(new MainUiEventHandler(this), Section.Main);
        FriendManager.getInstance().startLoadFriends();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // The poll stops with the window it belongs to.
        handler.removeCallbacks(redPointTask);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.dynamic_button:
            case R.id.my_button:
            case R.id.friends_button:
            case R.id.settings_button:
                // Tapping the tab that is already selected does nothing.
                if (!view.isSelected())
                {
                    setSelectedTab(view);
                }
        }

        // Tapping the "my" tab hides the red point once that page has been switched to.
        if (view.getId() == R.id.my_button && isRedPointShown())
        {
            updateRedPoint(false);
        }
    }

    private View getTabButton(int index)
    {
        return (View) tabButtons.get(index);
    }

    /**
     * Returns null for an index outside 0 to 3. Each field caches its inflated page, so each stub
     * is inflated at most once; the stub id can no longer be found after inflation.
     */
    private View getTabView(int index)
    {
        View tabView = null;
        switch (index)
        {
            case 0:
                if (dynamicView == null)
                {
                    dynamicView = ((ViewStub) findViewById(R.id.dynamic_view_stub)).inflate();
                }
                tabView = dynamicView;
                break;
            case 1:
                if (myView == null)
                {
                    myView = ((ViewStub) findViewById(R.id.my_view_stub)).inflate();
                }
                tabView = myView;
                break;
            case 2:
                if (friendsView == null)
                {
                    friendsView = ((ViewStub) findViewById(R.id.friends_view_stub)).inflate();
                }
                tabView = friendsView;
                break;
            case 3:
                if (settingsView == null)
                {
                    settingsView = ((ViewStub) findViewById(R.id.settings_view_stub)).inflate();
                }
                tabView = settingsView;
                break;
        }
        return tabView;
    }

    private void setSelectedTab(View buttonView)
    {
        buttonView.setSelected(true);
        switchPage((Integer) buttonView.getTag());
    }

    /**
     * The index must be 0 to 3; any other value makes the list lookup throw.
     */
    final void setSelectedPage(int index)
    {
        getTabButton(index).setSelected(true);
        switchPage(index);
    }

    /**
     * Example: with selectedIndex 0 and index 2, button 0 is deselected, the dynamic page is
     * hidden, the friends stub is inflated and shown, and selectedIndex becomes 2.
     */
    private void switchPage(int index)
    {
        if (selectedIndex != index)
        {
            if (selectedIndex != -1)
            {
                getTabButton(selectedIndex).setSelected(false);
                getTabView(selectedIndex).setVisibility(View.GONE);
            }

            getTabView(index).setVisibility(View.VISIBLE);
            selectedIndex = index;
        }
    }

    /**
     * A show request takes effect only while the "my" page is not on screen, either never inflated
     * or hidden. A hide request always applies.
     */
    void updateRedPoint(boolean show)
    {
        if (redPointReminder != null)
        {
            if (show && (myView == null || myView.getVisibility() != View.VISIBLE))
            {
                redPointReminder.setVisibility(View.VISIBLE);
            }
            else if (!show)
            {
                redPointReminder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expects redPointReminder to have been found in onFinishInflate.
     */
    final boolean isRedPointShown()
    {
        return redPointReminder.getVisibility() == View.VISIBLE;
    }
}
