package talverel.oneffectanda.nimationmaker.model;

import android.net.Uri;

import e.a.a.c_2;

/**
 * Plain mutable holder; every field stays null until a caller assigns it.
 */
public class Model_class {
    public String file_path;
    public c_2 name;
    public Uri uri;
}
