/*
 * Parses a full user profile in which every key is optional and absent keys keep their defaults.
 * memo and note start as empty strings, and status starts at 0. Two images are derived: faceUrl
 * gives an avatar name and path under App.thumbDir, and profileImage gives a name and path under
 * App.pictureDir. In both cases a last segment of "null" clears the derived fields. Registration
 * and last-activity times are scaled from seconds to milliseconds, and aboutMe is trimmed and
 * stripped of newlines.
 */
package com.e.article;

import com.jalmetro.yizhong.App;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for UserProfile
 */
public class UserProfile {

    public int userId;
    public String username;
    public String memo = "";
    public String nickname;
    /**
     * Set from the JSON "gender" key, and false when that key is absent.
     */
    public boolean male;
    public long registeredAt;
    public long lastActive;
    public String faceUrl;
    public String avatarFileName;
    public String avatarUrl;
    public String avatarPath;
    public String aboutMe;
    public String company;
    public String province;
    public String city;
    public String area;
    public String street;
    public int relation;

    /**
     * fromJson never sets note or status, so they keep these initial values.
     */
    public String note = "";
    public int status = 0;
    public int topicFavoriteCount;
    public int topicCount;
    public int atCount;
    public int followCount;
    public int fansCount;
    public int roleId;
    public String roleType;
    public String profileImage;
    public String profileImageName;
    public String profileImageUrl;
    public String profileImagePath;

    public static UserProfile fromJson(JSONObject json) throws JSONException {
	UserProfile p = new UserProfile();
	if (json.has("uid")) {
	    p.userId = json.getInt("uid");
	}
	if (json.has("username")) {
	    p.username = json.getString("username");
	}
	if (json.has("nickname")) {
	    p.nickname = json.getString("nickname");
	}
	if (json.has("regdate")) {
	    // Converts seconds to milliseconds, so 1400000000 becomes 1400000000000.
	    p.registeredAt = json.getLong("regdate") * 1000;
	}
	if (json.has("lastactivity")) {
	    p.lastActive = json.getLong("lastactivity") * 1000;
	}
	if (json.has("faceUrl")) {
	    p.faceUrl = json.getString("faceUrl");
	}
	if (p.faceUrl != null) {
	    p.avatarFileName = p.faceUrl.substring(p.faceUrl.lastIndexOf('/') + 1);
	    p.avatarPath = new File(App.thumbDir, p.avatarFileName)
		    .getAbsolutePath();
	    p.avatarUrl = p.faceUrl;
	    // "face/null" clears the file name, path and URL, while faceUrl keeps the raw text.
	    if (p.avatarFileName.equals("null")) {
		p.avatarFileName = p.avatarPath = p.avatarUrl = null;
	    }
	}

	if (json.has("topicCount")) {
	    p.topicCount = json.getInt("topicCount");
	}
	if (json.has("atCount")) {
	    p.atCount = json.getInt("atCount");
	}
	if (json.has("followCount")) {
	    p.followCount = json.getInt("followCount");
	}
	if (json.has("fansCount")) {
	    p.fansCount = json.getInt("fansCount");
	}
	if (json.has("aboutme")) {
	    p.aboutMe = json.getString("aboutme");
	}
	if (p.aboutMe != null) {
	    // Trims the ends, then removes every newline. "  Hi\nthere \n" trims to "Hi\nthere" and
	    // becomes "Hithere". A carriage return inside the text is kept.
	    p.aboutMe = p.aboutMe.trim().replace("\n", "");
	}
	if (json.has("company")) {
	    p.company = json.getString("company");
	}
	if (json.has("province")) {
	    p.province = json.getString("province");
	}
	if (json.has("city")) {
	    p.city = json.getString("city");
	}
	if (json.has("area")) {
	    p.area = json.getString("area");
	}
	if (json.has("street")) {
	    p.street = json.getString("street");
	}
	if (json.has("gender")) {
	    // getBoolean throws JSONException when the value is not a boolean or a "true"/"false"
	    // string, and that aborts the whole profile.
	    p.male = json.getBoolean("gender");
	}
	if (json.has("relation")) {
	    p.relation = json.getInt("relation");
	}
	if (json.has("roleId")) {
	    p.roleId = json.getInt("roleId");
	}
	if (json.has("roleType")) {
	    p.roleType = json.getString("roleType");
	}
	if (json.has("profileImage")) {
	    p.profileImage = json.getString("profileImage");
	}
	if (p.profileImage != null) {
	    p.profileImageName = p.profileImage.substring(p.profileImage.lastIndexOf('/')+1);
	    // Profile images are cached in App.pictureDir, not in thumbDir like avatars.
	    p.profileImagePath = new File(App.pictureDir, p.profileImageName).getAbsolutePath();
	    p.profileImageUrl = p.profileImage;
	    // A "null" profile image name clears all three derived image fields, as is done for the
	    // avatar.
	    if (p.profileImageName.equals("null")) {
		p.profileImageName = p.profileImagePath = p.profileImageUrl = null;
	    }
	}
	if (json.has("topicFavoriteCount")) {
	    p.topicFavoriteCount = json.getInt("topicFavoriteCount");
	}

	return p;
    }
}
