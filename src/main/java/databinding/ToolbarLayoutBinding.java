/*
 * Holds the title and back button of a toolbar_layout view that has already been inflated.
 * ActivityInfoDetailsBinding calls bind with its toolbar view.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralsavia.issave.storysaver.photovideo.downloader.R;

/** The view binding of layout/toolbar_layout.xml. */
public final class ToolbarLayoutBinding {
    public final TextView title;

    public final Button backButton;

    private ToolbarLayoutBinding(TextView title, Button backButton) {
        this.title = title;
        this.backButton = backButton;
    }

    public static ToolbarLayoutBinding bind(View rootView) {
        // Throws if either id is absent under rootView.
        return new ToolbarLayoutBinding(rootView.requireViewById(R.id.title), rootView.requireViewById(R.id.backButton));
    }
}
