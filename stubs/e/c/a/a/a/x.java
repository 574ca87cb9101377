// Stand-in for the obfuscated folder chooser library's callback: receives the chosen folder.
package e.c.a.a.a;

import java.io.File;

public interface x {
    void a(String path, File file);
}
