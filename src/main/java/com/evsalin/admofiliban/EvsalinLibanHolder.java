package com.evsalin.admofiliban;

/**
 * Final and without members, so it can be neither extended nor used for anything but its name.
 */
public final class EvsalinLibanHolder {
}
