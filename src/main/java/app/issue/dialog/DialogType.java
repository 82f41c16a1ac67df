package app.issue.dialog;

/**
 * Kind of dialog the issue reporter asks the user with.
 */
public enum DialogType {

    /**
     * An androidx.appcompat AlertDialog, shown over an AppCompatActivity.
     */
    APP_COMPAT
}
