// Stand-in for the support library's fragment, over android.app.Fragment.
package android.support.v4.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {

    @Override
    public final void onAttach(Context context) {
        // The framework calls onAttach(Activity) from here, so a(Activity) runs before a(Context).
        super.onAttach(context);
        a(context);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** Attached to a context. */
    public void a(Context context) {
    }

    /** Attached to its host activity. */
    public void a(Activity activity) {
    }

    /** The fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final Context j() {
        return getContext();
    }

    public final j k() {
        return (j) getActivity();
    }

    /** Attached to a host. */
    public final boolean p() {
        return isAdded();
    }

    /** Already added to its host. */
    public final boolean s() {
        return isAdded();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
