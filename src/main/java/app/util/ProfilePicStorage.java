/*
 * Gives the "Profile Pic" folder under external storage, creating it and any missing parents on
 * each call. The path is returned whether or not the folder could be created. The static constant
 * holds the same path, but getProfilePicDirectory builds it again.
 */
package app.util;

import android.os.Environment;

import java.io.File;

public class ProfilePicStorage {

    private static final String ProfilePicDirectory = Environment.getExternalStorageDirectory() +
            File.separator + "Profile Pic";

    public ProfilePicStorage(){

    }


    public String getProfilePicDirectory() {

        String ProfilePicDirectory = Environment.getExternalStorageDirectory().toString() +
                File.separator + "Profile Pic";

        // Creates Directory if there is no 'Profile Pic' folder
        File profilePicFolder = new File(ProfilePicDirectory);
        if (!profilePicFolder.exists()) {
            profilePicFolder.mkdirs();
        }

        //Returns the ProfilePicDirectory
        return ProfilePicDirectory;
    }

}
