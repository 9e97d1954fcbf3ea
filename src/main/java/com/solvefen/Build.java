package com.solvefen;

import android.content.Context;

import com.solvefen.util.Logger;

public class Build {
	public Context context;
	public int logoLayoutId;
	public boolean isTest;
	public boolean needShow;
	public UpdateLib.CheckListener checkListener;
	public UpdateLib.EventCallback eventCallback;

	/**
	 * Only Builder.build calls this. With a null builder nothing is copied, so fields keep Java
	 * defaults: needShow false and logoLayoutId 0, unlike the builder's true and -1.
	 */
	private Build(Builder builder) {
		if (builder != null) {
			this.isTest = builder.isTest;
			this.eventCallback = builder.eventCallback;
			this.checkListener = builder.checkListener;
			this.needShow = builder.needShow;
			this.logoLayoutId = builder.logoLayoutId;
			this.context = builder.context;
		} else
			Logger.log("builder can't be null!");
	}

	/**
	 * Each setter returns this so calls can be chained before build().
	 */
	public static class Builder {
		private Context context = null;
		/**
		 * Stays -1 unless setLogoLayoutId is called, the same default UpdateInfo uses.
		 */
		private int logoLayoutId = -1; // logo layout id
		private boolean isTest = false; // whether is test
		private boolean needShow = true;// whether need show
		private UpdateLib.CheckListener checkListener = null; // check listener
		private UpdateLib.EventCallback eventCallback = null; // update event callback

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * create Build info
		 * 
		 * @return Build
		 */
		public Build build() {
			// Values are copied now; setter calls on this builder afterwards do not change the
			// returned Build.
			return new Build(this);
		}

		/**
		 * Determine whether the current call is for testing
		 * 
		 * @param isTest
		 *            whether is test
		 * @return Builder
		 */
		public Builder isTest(boolean isTest) {
			this.isTest = isTest;
			return this;
		}

		/**
		 * 
		 * @param needShow
		 *            whether to display the update information after
		 *            getting it
		 * @return builder
		 */
		public Builder needShow(boolean needShow) {
			this.needShow = needShow;
			return this;
		}

		/**
		 * 
		 * @param checkListener
		 *            if you want to follow the update process, this method
		 *            can be called
		 * @return builder
		 */
		public Builder setCheckListener(UpdateLib.CheckListener checkListener) {
			this.checkListener = checkListener;
			return this;
		}

		/**
		 * 
		 * @param eventCallback
		 *            callback for the update dialog events
		 * @return builder
		 */
		public Builder setEventCallback(UpdateLib.EventCallback eventCallback) {
			this.eventCallback = eventCallback;
			return this;
		}

		/**
		 * 
		 * @param logoLayoutId
		 *            layout resource id used for the logo
		 * @return builder
		 */
		public Builder setLogoLayoutId(int logoLayoutId) {
			this.logoLayoutId = logoLayoutId;
			return this;
		}

	}
}
