/*
 * Carries one update prompt's settings and passes them between components as a Parcelable, as
 * UpdateActivity does when it reads this from intent extras. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: updateType, title, updateMsg, frequency,
 * buttonColor, link, logoLayoutId.
 */
package com.solvefen;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {
	private int updateType;// 1 is a force update
	private String title;// the update window title
	private String updateMsg;// update msg
	private int frequency;// update frequency
	private String buttonColor;// update button bg color
	private String link;// the update link
	/**
	 * Defaults to -1, the same default as Builder's logoLayoutId, when no logo layout is set.
	 */
	private int logoLayoutId = -1;// logo layout


	public int getLogoLayoutId() {
		return logoLayoutId;
	}

	public void setLogoLayoutId(int logoLayoutId) {
		this.logoLayoutId = logoLayoutId;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public String getButtonColor() {
		return buttonColor;
	}

	public String getLink() {
		return link;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdateMsg() {
		return updateMsg;
	}

	/**
	 * Only updateType 1 counts as forced; any other value, including the default 0, does not.
	 */
	public boolean isForceUpdate() {
		return updateType == 1;
	}

	public void setButtonColor(String buttonColor) {
		this.buttonColor = buttonColor;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateMsg(String updateMsg) {
		this.updateMsg = updateMsg;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(updateType);
		out.writeString(title);
		out.writeString(updateMsg);
		out.writeInt(frequency);
		out.writeString(buttonColor);
		out.writeString(link);
		out.writeInt(logoLayoutId);
	}

	/**
	 * CREATOR rebuilds instances through the Parcel constructor, and newArray returns an array of
	 * nulls of the given size.
	 */
	public static final Parcelable.Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {

		@Override
		public UpdateInfo createFromParcel(Parcel source) {
			return new UpdateInfo(source);
		}

		@Override
		public UpdateInfo[] newArray(int size) {
			return new UpdateInfo[size];
		}
	};

	public UpdateInfo(Parcel p) {
		updateType = p.readInt();
		title = p.readString();
		updateMsg = p.readString();
		frequency = p.readInt();
		buttonColor = p.readString();
		link = p.readString();
		logoLayoutId = p.readInt();
	}

	public UpdateInfo() {
	}
}
