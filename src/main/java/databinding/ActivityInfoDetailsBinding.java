/*
 * Inflates activity_info_details and looks up its toolbar and list once, so an activity reaches
 * them through fields. getRoot gives the LinearLayout to pass to setContentView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavia.issave.storysaver.photovideo.downloader.R;

/** The view binding of layout/activity_info_details.xml. */
public final class ActivityInfoDetailsBinding {
    private final LinearLayout rootView;

    public final ToolbarLayoutBinding toolbar;

    public final RecyclerView recyclerView;

    private ActivityInfoDetailsBinding(LinearLayout rootView, ToolbarLayoutBinding toolbar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityInfoDetailsBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root gets no layout params until the
        // caller attaches it.
        View root = inflater.inflate(R.layout.activity_info_details, null, false);
        // The cast requires the layout's root to be a LinearLayout. requireViewById throws if
        // toolbar or recyclerView is missing.
        return new ActivityInfoDetailsBinding((LinearLayout) root,
                ToolbarLayoutBinding.bind(root.requireViewById(R.id.toolbar)), root.requireViewById(R.id.recyclerView));
    }
}
