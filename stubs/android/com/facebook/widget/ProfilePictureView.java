package com.facebook.widget;

// Stand-in for Facebook's profile picture view, not Facebook's SDK: it fetches no picture and shows
// a plain placeholder square, labelled with the profile id it is given.

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(59, 89, 152));
	}

	/**
	 * Only labels; the SDK view loads that id's picture.
	 */
	public void setProfileId(String profileId) {
		setContentDescription(profileId);
	}
}
