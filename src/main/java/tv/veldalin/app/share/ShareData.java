/*
 * Holder for one share's title, text, URL and icon; each field starts as an empty string rather
 * than null.
 */
package tv.veldalin.app.share;

public class ShareData {

public String title  = "";
public String text   = "";
public String url    = "";
public String icon   = "";
}
