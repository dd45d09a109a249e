/*
 * An empty marker interface with no members; GameBoxAgent implements it.
 */
package com.game.common;

public interface SdkInterface {

}
