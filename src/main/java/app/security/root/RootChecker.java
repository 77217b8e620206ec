/*
 * Reports whether the device looks rooted by running two checks in order: a file-existence test
 * over each path in e.a, then a scan of this process's mount table. The mount scan runs only when
 * no path exists, and either check finding something makes a() return true.
 */
package app.security.root;

import com.netease.htprotect.b.c;
import com.netease.htprotect.b.e;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class RootChecker extends c.a {
    @Override
    public final boolean a() {
        boolean rooted = false;
        for (String path : e.a) {
            if (new File(path).exists()) {
                rooted = true;
                break;
            }
        }
        if(!rooted){
           rooted = checkSu();
        }
        return rooted;
    }

    // Looks for a magisk entry among the mounts of this process
    private boolean checkSu(){
        boolean found = false;
        // Any exception is caught and dropped, so a mount table that cannot be opened or read
        // counts as not rooted.
        try {
            FileInputStream f = new FileInputStream("/proc/self/mounts");
            BufferedReader reader = new BufferedReader(new InputStreamReader(f));
            String line = "";
            while ((line = reader.readLine()) != null) {
                if (line.contains("magisk")) {
                    found=true;
                    break;
                }
            }
            f.close();
        } catch (Exception e){
            // ignore
        }
        return found;
    }

}
