// Stand-in for youmi's ad configuration: ActivityContext only keeps one.
package net.youmi.android.core.model;

public class AdConfig {
}
