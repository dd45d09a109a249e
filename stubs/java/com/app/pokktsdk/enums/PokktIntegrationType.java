/*
 * Stand-in for the Pokkt SDK's integration types (com.app.pokktsdk.enums.PokktIntegrationType).
 */
package com.app.pokktsdk.enums;

public enum PokktIntegrationType {
	INTEGRATION_TYPE_ALL
}
