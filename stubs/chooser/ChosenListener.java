// Stand-in for the folder chooser library's callback: receives the chosen folder.
package chooser;

import java.io.File;

public interface ChosenListener {
    void onChoosePath(String path, File file);
}
