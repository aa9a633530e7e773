package com.lanrelor.android.Touchwars;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashMap;

public final class ScoreStorage {
    public static String storageDir = Environment.getExternalStorageDirectory().getPath();

    @SuppressLint("UseSparseArrays")
    public static HashMap loadScores()
    {
        HashMap ret = null;
        try
        {
            File dataFile = new File(storageDir + "/TouchWarData" + "/scores.data");
            FileInputStream dataReader = new FileInputStream(dataFile);
            try {
                //The table holds only Integer keys and values: refuse any other class in the file
                ObjectInputStream inputStream = new ObjectInputStream(dataReader) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!Arrays.asList("java.util.HashMap", "java.lang.Integer", "java.lang.Number").contains(desc.getName()))
                            throw new InvalidClassException(desc.getName(), "not part of the score table");
                        return super.resolveClass(desc);
                    }
                };
                ret = (HashMap) inputStream.readObject();

                inputStream.close();
            } finally {
                dataReader.close();
            }
        }
        catch (Exception e)
        {
            Log.e("Loading file", "Error trying to load the score table");
            e.printStackTrace();
        }

        if(ret==null) {
			/*Create default table.
			For this game we are interested in storing only 3 records, one for each game mode.
			The key will be the duration of the game in ms,
			while value will be the score
			*/
            ret = new HashMap();
            ret.put(10*1000, 0);
            ret.put(30*1000, 0);
            ret.put(60*1000, 0);

            saveScores(ret);
        }

        return  ret;
    }

    public static void saveScores(HashMap highScores)
    {
        try
        {
            //Does the data folder exist?
            File dataDir = new File(storageDir + "/TouchWarData");
            if(dataDir.exists())
            {
                //Does it contain files?
                String[] children = dataDir.list();
                if (children != null && children.length > 0) {
                    //let's delete the other files, keeping the table until the new one is written
                    for (int i = 0; i < children.length; i++) {
                        if (!children[i].equals("scores.data"))
                            new File(dataDir, children[i]).delete();
                    }
                }
            } else {
                // if the folder do not exist, let's create
                dataDir.mkdir();
            }

            File dataFile = new File(storageDir + "/TouchWarData" + "/scores.data");
            File newFile = new File(dataFile.getPath() + ".new");
            FileOutputStream fos = new FileOutputStream(newFile);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(highScores);
                oos.flush();

                oos.close();
            } finally {
                fos.close();
            }
            if (!newFile.renameTo(dataFile))
                throw new IOException("Could not replace " + dataFile);
        }
        catch (Exception e)
        {
            Log.e("Saving file", "Error trying to write the score table in the file system");
            e.printStackTrace();
        }
    }
}
