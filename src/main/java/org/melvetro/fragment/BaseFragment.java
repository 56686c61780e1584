package org.melvetro.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the app's support-library fragments.
 */
public class BaseFragment extends Fragment {

    /** Shows msg in a short toast when the fragment is attached. */
    public void errorMsg(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
