/*
 * Handles a click on a creation row by starting the View_gif activity with the model's file path
 * under "path" and its URI under "uri". It uses the owning adapter's context to start the
 * activity. The model is fixed at construction, so each row's listener opens only its own item.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import talverel.oneffectanda.nimationmaker.activity.View_gif;
import talverel.oneffectanda.nimationmaker.model.Model_class;

public class OpenGifListener implements View.OnClickListener{


    public final CreationAdapter adapter;
    public final Model_class model;

    public OpenGifListener(CreationAdapter adapter, Model_class model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context , View_gif.class);
        intent.putExtra("path" , model.file_path);
        intent.putExtra("uri" , model.uri);

        adapter.context.startActivity(intent);
    }
}
