/*
 * An empty interface with no members; no type shown here implements it.
 */
package com.game.common.utils;

public interface NoProGuard {

}
