/*
 * Integer tags naming the source of an input event: key, trackball, touch, orientation or
 * accelerometer.
 */
package com.pririvan.cricketfever;

class InputEvent {
	public static final int KEY_INPUT = 0x00000000;
	public static final int TRACKBALL_INPUT = 0x00000001;
	public static final int TOUCH_INPUT = 0x00000002;
	public static final int ORIENTATION_INPUT = 0x00000003;
	public static final int ACCELEROMETER_INPUT = 0x00000004;
};
