/*
 * Builds a photo picker and uploads sponsor logos, team logos and player photos to Firebase
 * Storage. Each upload picks a folder under data/ and names the file as entity id, slash, a name
 * built from the entity, then the local file's extension. It then starts putFile and hands the
 * caller's listeners to the task. A null entity or file returns early, and neither listener is
 * called.
 */
package app.bootstrap;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import app.model.Organization;
import app.model.Player;
import app.model.Team;
import app.util.Logger;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

import pl.aprilapps.easyphotopicker.EasyImage;

public class LogoUploader {

    private static final String LOG_TAG = Logger.getTag(LogoUploader.class);

    /**
     * Returns null for a null activity. Otherwise it builds an EasyImage with the app name from
     * AppResourceIds.app_name and the builder flags as chained below.
     */
    public static EasyImage createPhotoPicker(final Activity activity) {
        if (activity == null) {
            return null;
        }

        return new EasyImage.Builder(activity)
                .b(false)
                .a(activity.getString(AppResourceIds.app_name))
                .a(false)
                .a();
    }

    private static StorageReference getRootRef() {
        // Each call asks FirebaseStorage for the root reference of the default bucket; the three
        // folder helpers below build on it.
        return FirebaseStorage.getInstance().getReference();
    }

    private static StorageReference getSponsorsRef() {
        StorageReference rootRef = getRootRef();
        return rootRef.child("data/sponsors");
    }

    private static StorageReference getTeamsRef() {
        StorageReference rootRef = getRootRef();
        return rootRef.child("data/teams");
    }

    private static StorageReference getPlayersRef() {
        StorageReference rootRef = getRootRef();
        return rootRef.child("data/players");
    }

    public static void uploadSponsorLogo(final Organization sponsor, final File logoFile, final OnSuccessListener<UploadTask.TaskSnapshot> onSuccessListener, final OnFailureListener onFailureListener) {
        if (sponsor == null || logoFile == null) {
            return;
        }

        StorageReference sponsorsRef = getSponsorsRef();
        final Uri file = Uri.fromFile(logoFile);
        String extension = fileExtension(file);
        String logoNameWithoutExtension = sponsorLogoName(sponsor);

        // Example: sponsor id "42", title "Blue Stars" and file "logo.png" give
        // data/sponsors/42/Blue_Stars_logo.png.
        StorageReference fileRef = sponsorsRef.child(sponsor.getId() + "/" + logoNameWithoutExtension + extension);
        // The upload runs asynchronously: this method returns before it finishes, and results come
        // only through the two listeners.
        UploadTask uploadTask = fileRef.putFile(file);
        uploadTask
                .addOnFailureListener(onFailureListener)
                .addOnSuccessListener(onSuccessListener);
    }

    public static void uploadTeamLogo(final Team team, final File logoFile, final OnSuccessListener<UploadTask.TaskSnapshot> onSuccessListener, final OnFailureListener onFailureListener) {
        if (team == null || logoFile == null) {
            return;
        }

        StorageReference teamsRef = getTeamsRef();
        final Uri file = Uri.fromFile(logoFile);
        String extension = fileExtension(file);
        String logoNameWithoutExtension = teamLogoName(team);

        StorageReference fileRef = teamsRef.child(team.getId() + "/" + logoNameWithoutExtension + extension);
        UploadTask uploadTask = fileRef.putFile(file);
        uploadTask
                .addOnFailureListener(onFailureListener)
                .addOnSuccessListener(onSuccessListener);
    }

    public static void uploadPlayerPhoto(final Player player, final File photoFile, final OnSuccessListener<UploadTask.TaskSnapshot> onSuccessListener, final OnFailureListener onFailureListener) {
        if (player == null || photoFile == null) {
            return;
        }

        StorageReference playersRef = getPlayersRef();
        final Uri file = Uri.fromFile(photoFile);
        String extension = fileExtension(file);
        String logoNameWithoutExtension = playerPhotoName(player);

        // First name "Ann Marie", last name "Lee", id "7" and a file name with no dot give
        // data/players/7/Lee-Ann_Marie.jpg.
        StorageReference fileRef = playersRef.child(player.getId() + "/" + logoNameWithoutExtension + extension);
        UploadTask uploadTask = fileRef.putFile(file);
        uploadTask
                .addOnFailureListener(onFailureListener)
                .addOnSuccessListener(onSuccessListener);
    }

    private static String sponsorLogoName(final Organization sponsor) {
        if (sponsor == null) {
            return null;
        }

        StringBuilder name = new StringBuilder();
        // A null title is appended as "null", which gives "null_logo".
        name.append(sponsor.getTitle());
        name.append("_");
        name.append("logo");

        // Only spaces are replaced; all other characters go into the storage path as they are.
        return name.toString().replace(" ", "_");
    }

    private static String teamLogoName(final Team team) {
        if (team == null) {
            return null;
        }

        StringBuilder name = new StringBuilder();
        name.append(team.getName());
        name.append("_");
        name.append("logo");

        return name.toString().replace(" ", "_");
    }

    private static String playerPhotoName(final Player player) {
        if (player == null) {
            return null;
        }

        String firstName = player.getFirstName();
        String lastName = player.getLastName();

        // Each part is inserted at index 0, so the last name ends up first: "Ann_Marie", then
        // "-Ann_Marie", then "Lee-Ann_Marie". If both names are empty the result is "", and the
        // extension alone becomes the file name.
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) {
            name.insert(0, firstName.replace(" ", "_"));
        }
        if (!TextUtils.isEmpty(lastName)) {
            if (name.length() > 0) {
                name.insert(0, "-");
            }
            name.insert(0, lastName.replace(" ", "_"));
        }

        return name.toString();
    }

    private static String fileExtension(final Uri logoFile) {
        if (logoFile == null) {
            return null;
        }

        String fileExtension;

        String lastSegment = logoFile.getLastPathSegment();
        int dotIndex = lastSegment.lastIndexOf(".");
        // The extension keeps its dot: "pic.jpeg" gives ".jpeg", a name ending in a dot gives ".",
        // and a name with no dot gives "".
        fileExtension = dotIndex >= 0 ? lastSegment.substring(dotIndex) : "";

        // Only the no-dot case falls back to ".jpg".
        if (TextUtils.isEmpty(fileExtension)) {
            fileExtension = ".jpg";
        }
        return fileExtension;
    }

}
