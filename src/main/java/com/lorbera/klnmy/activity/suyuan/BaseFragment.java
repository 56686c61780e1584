/*
 * An empty Fragment subclass that adds no behaviour of its own.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
