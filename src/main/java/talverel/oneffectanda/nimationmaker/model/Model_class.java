/*
 * Plain mutable holder with public fields for a file path, a GifDrawable and a Uri.
 */
package talverel.oneffectanda.nimationmaker.model;

import android.net.Uri;

import pl.droidsonroids.gif.GifDrawable;

public class Model_class {
    public String file_path;
    public GifDrawable gifDrawable;
    public Uri uri;
}
