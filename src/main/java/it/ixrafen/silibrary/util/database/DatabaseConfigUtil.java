package it.ixrafen.silibrary.util.database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    public static void main(String[] args) throws Exception {

        File configFile = new File("src/main/res/raw/ormlite_config.txt");

        // Writes the ORMLite table configuration into the raw resource file that DatabaseHelper
        // loads through R.raw.ormlite_config, so it must be rerun whenever a model class changes.
        // The path is relative to the project root, where the tool is run (see README).
        writeConfigFile(configFile);


    }
}
