/*
 * Declares a string constant naming the app's custom maps-receive permission.
 */
package com.ralvivan;

public final class Manifest {
	public static final class permission {
		public static final String MAPS_RECEIVE="com.ralvivan.permission.MAPS_RECEIVE";
	}
}
