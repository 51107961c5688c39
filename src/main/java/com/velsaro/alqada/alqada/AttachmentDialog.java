/*
 * Shows a confirm dialog for the link in its arguments. Confirming gives the link to every
 * AttachmentFragment in the same fragment manager, which downloads at once or first asks for
 * storage permission. The link is stored on the fragment before that, so the fragment's permission
 * result can use it.
 */
package com.velsaro.alqada.alqada;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Asks to download the attachment in its "link" argument. The download is AttachmentFragment's:
 * it asks for the storage permission when it is missing, and its result starts the download.
 */
public class AttachmentDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read when the dialog is built, so the arguments must carry "link"; the listener below
        // captures it.
        final String link = getArguments().getString("link");
        return new AlertDialog.Builder(getActivity())
                .setTitle("المرفق")
                .setMessage("تحميل الملف ؟")
                .setPositiveButton("تحميل", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each matching fragment gets the download; with none, tapping only closes
                        // the dialog.
                        for (Fragment fragment : getFragmentManager().getFragments()) {
                            if (fragment instanceof AttachmentFragment) {
                                download((AttachmentFragment) fragment, link);
                            }
                        }
                    }
                })
                .setNegativeButton("إلغاء", null)
                .create();
    }

    private void download(AttachmentFragment attachmentFragment, String link) {
        attachmentFragment.fileLinkForPermission = link;
        // Below API 23 storage permission is granted at install, so only M and later check at
        // runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asked through the fragment, so the permission result is delivered to that fragment,
            // not to this dialog.
            attachmentFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    AttachmentFragment.PERMISSION_STORAGE_CODE);
        } else {
            attachmentFragment.startDownloading(link);
        }
    }
}
