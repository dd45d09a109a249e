/*
 * Callback contract: implementers receive an integer code and an optional argument object.
 */
package com.pririvan.cricketfever;

public interface IObserver{
	public void notify(int code, Object argument);
}
