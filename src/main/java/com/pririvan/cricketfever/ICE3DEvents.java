package com.pririvan.cricketfever;

// Event codes handed to the native engine (the engine's own values are unknown).
public class ICE3DEvents {
	public static final int MOUSE_DOWN_EVENT = 1;
	public static final int MOUSE_UP_EVENT = 2;
	public static final int MOUSE_DRAG_EVENT = 3;
	public static final int MOUSE_HOVER_EVENT = 4;
	public static final int APP_PAUSE_EVENT = 5;
	public static final int APP_RESUME_EVENT = 6;
	public static final int APP_SIZE_EVENT = 7;
}
