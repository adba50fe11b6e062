/*
 * Fragment base that turns the view lifecycle into three hooks: onFragmentViewCreated at most once
 * per view, onFragmentResume on every resume, and onFragmentDestroyView before the view is torn
 * down. The init flag and the saved state bundle belong to one view: both are set in
 * onViewCreated, used by initViewOnce, and reset in onDestroyView.
 */
package base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment with a lazy view hook. With the "LAZY" argument set, onFragmentViewCreated runs on the
 * first resume (when a pager or a show makes the page current) instead of right after the view is
 * created. onFragmentResume always follows it.
 */
public abstract class BaseFragment extends Fragment {

    private static final String LAZY = "LAZY";

    /**
     * Stops a second onFragmentViewCreated call for the same view, because onViewCreated and every
     * onResume both try it.
     */
    private boolean viewInitialized;
    private Bundle viewState;

    protected static Bundle createArgs(boolean lazy) {
        Bundle args = new Bundle();
        args.putBoolean(LAZY, lazy);
        return args;
    }

    private boolean isLazy() {
        Bundle args = getArguments();
        return args != null && args.getBoolean(LAZY, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInitialized = false;
        viewState = savedInstanceState;
        if (!isLazy()) initViewOnce(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) initViewOnce(getView());
        onFragmentResume();
    }

    @Override
    public void onDestroyView() {
        onFragmentDestroyView();
        viewInitialized = false;
        // The saved state belongs to the old view; dropping it keeps a recreated view from
        // receiving stale state.
        viewState = null;
        super.onDestroyView();
    }

    private void initViewOnce(View view) {
        if (viewInitialized) return;
        viewInitialized = true;
        onFragmentViewCreated(view, viewState);
    }

    protected void onFragmentViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentDestroyView() {
    }
}
