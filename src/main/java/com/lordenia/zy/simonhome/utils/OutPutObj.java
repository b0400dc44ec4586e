/*
 * Serializes a whole list as one object into a file named by title at the root of external
 * storage, and returns true only when the write completes.
 */
package com.lordenia.zy.simonhome.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class OutPutObj<T> {
    public boolean writeListIntoSDcard(String title, List<T> data) {
        //获取SD卡的目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();

            File file = new File(sdCardDir, title);
            try (FileOutputStream fos = new FileOutputStream(file);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                // The list and every element in it must be serializable; otherwise writeObject
                // throws and the method returns false.
                oos.writeObject(data);
                oos.flush();
                Log.i("yiyi", "写入成功");
                return true;
            } catch (Exception e) {
                Log.i("yiyi", e.getMessage());
                return false;
            }

        } else {
            return false;
        }
    }
}
