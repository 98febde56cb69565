/*
 * Selects a main page, with an optional Bundle of extras such as profile_page.
 */
package tv.veldalin.app;

import android.os.Bundle;

public class PageSelectEvent {
    public final PageType page;
    public final Bundle extras = new Bundle();

    public PageSelectEvent(PageType page) {
        this.page = page;
    }

}
