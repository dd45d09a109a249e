package com.evsalin.admofiliban;

/**
 * Constantes statiques relatives a la gestion des permissions
 */
public final class PermissionConstants {

	/**
	 * GCM C2D_MESSAGE permissions are named after the app package, as this one is.
	 */
	public static final String PERMISSION_C2D_MESSAGE = "com.evsalin.admofiliban.permission.C2D_MESSAGE";

}
