// Stand-in for youmi's debug logger: the same log as Logger.
package net.youmi.android.util.log;

public class DebugLogger extends Logger {
}
