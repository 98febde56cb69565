/*
 * Outcome kinds for an action; OK means no failure is reported.
 */
package tv.veldalin.app;

enum ResultCode {
    OK,
    SeverReply,
    NetWork,
    BadData
}
