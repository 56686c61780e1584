package com.lorbera.klnmy.service;

import com.lorbera.klnmy.fragment.E00_MyFragment;

/**
 * Downloads the 友农溯源 traceability app (extra "url") and opens the system installer with it, as
 * UpdateService does for this app. When the service ends the my tab may offer the download again.
 */
public class DownloadSuYuanService extends UpdateService {

    @Override
    public void onDestroy() {
        E00_MyFragment.isDownloading = false;
        super.onDestroy();
    }
}
