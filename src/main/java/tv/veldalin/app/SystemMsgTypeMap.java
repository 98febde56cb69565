/*
 * Empty package-private class with no members or behaviour.
 */
package tv.veldalin.app;

class SystemMsgTypeMap {
}
