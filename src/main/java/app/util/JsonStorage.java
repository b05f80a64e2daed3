/*
 * Turns the server's photo list into Photo objects and stores raw JSON text in a json_files folder
 * under the app's data directory. parseImages gives each photo a local path in the profile picture
 * folder, named after the image with ".png" added. saveJson and readJson use the same file name
 * with ".json" added. Errors are printed, not thrown: a failed parse or read returns null, and a
 * failed save leaves nothing behind.
 */
package app.util;

import android.content.Context;

import app.model.Photo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStorage {
    /**
     * Parses a JSON array string into a list of photos.
     * @param json JSON string to be parsed
     * @return the parsed photos, or null if the JSON is invalid
     */
    public static ArrayList<Photo> parseImages(String json) {
        ArrayList<Photo> photos = new ArrayList<>();

        // Asking for the directory also creates the profile picture folder if it is missing.
        ProfilePicStorage profilePicStorage = new ProfilePicStorage();
        String profilePicPath = new File(profilePicStorage.getProfilePicDirectory()).getAbsolutePath();

        try{
            JSONArray jsonArray=new JSONArray(json);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                Photo photo = new Photo();
                // getString throws on a missing key, which makes the whole parse return null
                // rather than skip the one entry.
                photo.fullUrl =jsonObject.getString("Img_full_url");
                photo.name =jsonObject.getString("Img_name");
                // The value is not stored, but a missing IsHorizontal key still fails the parse.
                String horizontalString=jsonObject.getString("IsHorizontal");
                photo.thumbnailUrl=jsonObject.getString("thumbnail_img");

                String imageName = jsonObject.getString("Img_name");
                // An entry whose name resolves outside the folder, such as "../x", is skipped; a
                // name like "a/b" resolves to a subfolder and is kept.
                if (!isInsideDirectory(profilePicPath, new File(profilePicPath, imageName + ".png"))) {
                    continue;
                }
                photo.localPath = profilePicPath + File.separator + imageName + ".png";

                photos.add(photo);
            }
        }catch (JSONException err){
            err.printStackTrace();
            return null;
        }


        return photos;
    }

    private static boolean isInsideDirectory(String baseDir, File file) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            // Requiring the separator stops a sibling such as "Profile Pic2" from matching by
            // prefix; the base folder itself does not count as inside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getJsonDirectory(Context context){
        // <app data directory>/json_files (on a device /data/data/<package>/json_files); mkdir
        // creates only this last level.
        String path =  context.getApplicationInfo().dataDir + "/" + "json_files";
        File dir = new File(path);
        if(!dir.exists())
            dir.mkdir();
        return dir.getAbsolutePath();

    }

    public static void saveJson(Context context, String jsonStr, String fileName){
        try {
            String dir = getJsonDirectory(context);
            // FileWriter replaces any existing file with the same name.
            FileWriter file = new FileWriter(dir+ "/" + fileName + ".json");
            file.write(jsonStr);
            file.flush();
            file.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String readJson(Context context, String fileName) {
        String jsonStr = null;

        try {
            // The path is built here without creating the folder, so a missing folder or file just
            // returns null.
            String path =  context.getApplicationInfo().dataDir + "/" + "json_files";
            File file = new File(path + "/" + fileName+ ".json");
            FileInputStream stream = new FileInputStream(file);
            // available() is taken as the file size and a single read fills the array; the bytes
            // are decoded with the platform's default charset.
            byte[] dataArr = new byte[stream.available()];
            stream.read(dataArr);
            stream.close();
            jsonStr = new String(dataArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }


}
