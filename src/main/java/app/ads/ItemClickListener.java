/*
 * Callback the tile and animation adapters use to report a tapped view and its position.
 */
package app.ads;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View v , int pos);
}
