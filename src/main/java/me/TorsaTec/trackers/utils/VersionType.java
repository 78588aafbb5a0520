/*
 * Names the server implementation version that the plugin detects on enable.
 */
package me.TorsaTec.trackers.utils;

public enum VersionType {
	v1_14_R1;
}
