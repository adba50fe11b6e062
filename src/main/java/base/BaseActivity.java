/*
 * Base class for screens. By default getContentView returns the root view under the content frame,
 * and subclasses may override it. The toolbar's home item finishes the activity.
 */
package base;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. Subclasses create their binding after super.onCreate, so nothing here
 * reads getContentView during onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The root view the screen set as its content; by default the first child of the content
     * frame.
     */
    protected View getContentView() {
        ViewGroup content = findViewById(android.R.id.content);
        // getChildAt returns null when no content has been set yet, so callers get null before
        // setContentView.
        return content == null ? null : content.getChildAt(0);
    }

    /**
     * The toolbar's Up arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
