package tv.veldalin.app;

/**
 * Each value is a resource ID, not the limit it names. Read the actual number with
 * Resources.getInteger(id). Passing the constant itself as a limit would give a bound of
 * 2131230720 or more.
 */
public final class R$integer
{
    /**
     * The lower and upper limits are separate IDs. Reading one does not read the other, so a range
     * check has to resolve both.
     */
    public static final int comment_sent_lower_limit = 2131230720;
    public static final int comment_sent_upper_limit = 2131230721;
    public static final int default_sent_upper_limit = 2131230722;
    public static final int impression_list_upper_limit = 2131230723;
    public static final int impression_sent_lower_limit = 2131230724;
    public static final int impression_sent_upper_limit = 2131230725;
    public static final int label_sent_lower_limit = 2131230726;
    public static final int label_sent_upper_limit = 2131230727;

    public R$integer()
    {
    }
}
