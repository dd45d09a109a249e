package com.evsalin.sdk.lib.and;

/**
 * A renderer of an ad; the {@link EvsalinView} hands it the host's life cycle events.
 */
public interface EvsalinAdRenderer {

	public void vEvsalinCleanup();

	public void onAdmStart();

	public void onAdmStop();

	public void onAdmDestroy();

	public void onAdmCreate();

	public void onAdmResume();

	public void onAdmPause();

	public void onAdmBackPressed();

	public boolean showinterstitial();
}
