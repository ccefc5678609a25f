/*
 * Builds the second system-info page once per view creation. ActivityManager fills a MemoryInfo
 * with total and available RAM, and StatFs measures the partition holding the data directory.
 * Formatter.formatFileSize then turns each byte count into a short size string with units for the
 * current locale. Nothing refreshes afterwards, so the numbers are as of when the view was made.
 */
package app.deviceinfo.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import howto.getcall.history.R;

/**
 * Second system-info page: a one-time snapshot of memory and data-partition storage.
 */
public class SystemInfoSecondFragment extends Fragment {

    public SystemInfoSecondFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_system_info_page2, container, false);
        Context context = getActivity();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // getFreeBytes counts every free block, including ones reserved from ordinary apps, so it
        // can exceed what getAvailableBytes would report.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        ((TextView) rootView.findViewById(R.id.ram_total_val)).setText(Formatter.formatFileSize(context, memoryInfo.totalMem));
        ((TextView) rootView.findViewById(R.id.ram_avail_val)).setText(Formatter.formatFileSize(context, memoryInfo.availMem));
        ((TextView) rootView.findViewById(R.id.storage_total_val)).setText(Formatter.formatFileSize(context, statFs.getTotalBytes()));
        ((TextView) rootView.findViewById(R.id.storage_free_val)).setText(Formatter.formatFileSize(context, statFs.getFreeBytes()));
        return rootView;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
