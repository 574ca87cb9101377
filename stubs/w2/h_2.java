// Stand-in for the obfuscated folder chooser library: a dialog that walks folders and returns the chosen one.
package w2;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.Arrays;

import e.c.a.a.a.x;

public final class h_2 {
    private final Context context;
    private boolean showHidden;
    private boolean allowChoose;
    private File folder;
    private x callback;
    private AlertDialog dialog;

    public h_2(Context context) {
        this.context = context;
    }

    /** Lists folders only (this chooser never lists files); shows hidden folders when asked. */
    public h_2 B(boolean dirsOnly, boolean showHidden) {
        this.showHidden = showHidden;
        return this;
    }

    /** Whether the shown folder itself can be chosen. */
    public h_2 z(boolean allowChoose) {
        this.allowChoose = allowChoose;
        return this;
    }

    public h_2 C(String startPath) {
        folder = new File(startPath);
        return this;
    }

    public h_2 A(x callback) {
        this.callback = callback;
        return this;
    }

    /** Builds the dialog for the current folder: ".." goes up, a folder goes into it. */
    public h_2 i() {
        File[] listed = folder.listFiles(f -> f.isDirectory() && (showHidden || !f.isHidden()));
        File[] folders = listed == null ? new File[0] : listed;
        Arrays.sort(folders, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        String[] names = new String[folders.length + 1];
        names[0] = "..";
        for (int n = 0; n < folders.length; n++) names[n + 1] = folders[n].getName();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(folder.getAbsolutePath())
                .setItems(names, (d, which) -> {
                    File next = which == 0 ? folder.getParentFile() : folders[which - 1];
                    if (next != null) folder = next;
                    i().w();
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (allowChoose) {
            builder.setPositiveButton("Choose", (d, which) -> callback.a(folder.getAbsolutePath(), folder));
        }
        dialog = builder.create();
        return this;
    }

    public void w() {
        dialog.show();
    }
}
