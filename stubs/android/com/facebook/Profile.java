package com.facebook;

// Stand-in for Facebook sign-in, not Facebook's SDK: the signed-in player is the one that the
// system properties facebook.id and facebook.name name, or nobody when facebook.id is unset.

public class Profile {

	/**
	 * Only id and first name; the SDK's Profile has more name fields.
	 */
	private final String id;
	private final String firstName;

	private Profile(String id, String firstName) {
		this.id = id;
		this.firstName = firstName;
	}

	public static Profile getCurrentProfile() {
		String id = System.getProperty("facebook.id");
		return id == null ? null : new Profile(id, System.getProperty("facebook.name", ""));
	}

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}
}
