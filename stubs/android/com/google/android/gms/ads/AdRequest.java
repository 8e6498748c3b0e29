package com.google.android.gms.ads;

// Stand-in for the ad service's request, not the ad SDK: it carries nothing, as AdView loads no ads.

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	private AdRequest() {
	}

	public static final class Builder {

		/**
		 * Drops the id; the SDK builder keeps it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
