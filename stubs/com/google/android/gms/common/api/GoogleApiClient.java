package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' GoogleApiClient (not served here, and the sign-in service
 * can't be had): connecting succeeds on this machine, reported to the callbacks once the main
 * looper runs, as a real connection would be.
 */
public class GoogleApiClient {

	private final ConnectionCallbacks mConnectionCallbacks;
	private boolean mConnected;

	private GoogleApiClient(final ConnectionCallbacks pConnectionCallbacks) {
		mConnectionCallbacks = pConnectionCallbacks;
	}

	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mConnected = true;
				// This connection always succeeds, with a null hint; a real client can fail and
				// report it to its failure listener.
				mConnectionCallbacks.onConnected(null);
			}
		});
	}

	public void disconnect() {
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public interface ConnectionCallbacks {

		void onConnected(Bundle pConnectionHint);
	}

	public static class Builder {

		private ConnectionCallbacks mConnectionCallbacks;

		public Builder(final Context pContext) {
		}

		public Builder addConnectionCallbacks(final ConnectionCallbacks pConnectionCallbacks) {
			mConnectionCallbacks = pConnectionCallbacks;
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(mConnectionCallbacks);
		}
	}
}
